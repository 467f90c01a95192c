/*
 * Runtime type annotation that lets one entity class carry several MetaOverride entries in its
 * values array.
 */
package com.cyvolio.plat.admin.meta.annonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface MetaOverrides {
	MetaOverride[] values();
}
