/*
 * Renders with "__email"; the inherited conversion keeps a String field's text as it is, with null
 * becoming empty.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

/**
 * 电邮类型原型
 * 用于将String类型的属性处理为电邮类型
 * 
 * 
 */
public class EmailInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__email";
	}
}
