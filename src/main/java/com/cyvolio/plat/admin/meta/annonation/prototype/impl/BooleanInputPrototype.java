/*
 * Input prototype for boolean fields, rendered by "__boolean", that relies on the inherited
 * conversions for parsing and printing.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

/**
 *布尔型原型，用于布尔型属性的处理
 * 
 * 
 */
public class BooleanInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__boolean";
	}
}
