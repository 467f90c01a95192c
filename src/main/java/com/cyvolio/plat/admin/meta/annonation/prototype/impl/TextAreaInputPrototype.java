/*
 * Prototype rendered by "__textarea" with inherited conversion, where a null String becomes empty.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

public class TextAreaInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__textarea";
	}
}
