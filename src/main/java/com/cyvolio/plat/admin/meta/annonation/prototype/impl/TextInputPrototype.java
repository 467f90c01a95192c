/*
 * Default prototype for String fields, rendered by "__text"; null text converts to an empty
 * string.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

/**
 * 输入原型，用于处理String类型的属性
 *
 *
 */
public class TextInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__text";
	}
}
