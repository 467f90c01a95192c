/*
 * Input prototype for Date fields, rendered by "__date"; the inherited conversion uses the
 * yyyy-MM-dd pattern.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

/**
 * 日期型原型，用于对日期型属性的处理
 * 
 *
 */
public class DateInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__date";
	}
}
