/*
 * Prototype rendered by "__imageupload", with conversion inherited from the type cases of
 * AbstractInputPrototype.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

import java.lang.reflect.Field;

public class ImageUploadInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__imageupload";
	}
	
	/**
	 * Passes params through untouched, as the inherited version does.
	 */
	@Override
	public String dealParam(String param, Field field) {
		return param;
	}
	
}
