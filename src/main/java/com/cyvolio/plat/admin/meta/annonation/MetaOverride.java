/*
 * Entries are grouped in MetaOverrides.values, and every element must be given because none
 * declares a default.
 */
package com.cyvolio.plat.admin.meta.annonation;

import com.cyvolio.plat.admin.meta.Caption;

import javax.validation.constraints.NotNull;

/**
 * 用于实体类属性的调整<br/>
 * 暂时只支持提供name,caption和notNull属性的调整
 */
public @interface MetaOverride {
	String name();
	Caption caption();
	NotNull notNull();
}
