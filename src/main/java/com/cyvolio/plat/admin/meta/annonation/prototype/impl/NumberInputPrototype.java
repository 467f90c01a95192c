/*
 * Input prototype rendered by "__number" for the numeric fields that InputPrototypeRegister maps
 * here; int, long and float convert through inheritance.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

/**
 * 数字型原型，用于处理数字型的属性，即int,long,double,float的属性
 * 
 * 
 */
public class NumberInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__number";
	}
	
	
}
