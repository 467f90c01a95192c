/*
 * Prototype rendered by "__radio" that uses the inherited type-based conversions.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

public class RadioInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__radio";
	}
}
