/*
 * Runtime field annotation naming the IInputPrototype class that InputPrototypeRegister returns
 * for the field; params is free text that defaults to the empty JSON object "{}".
 */
package com.cyvolio.plat.admin.meta.annonation;

import com.cyvolio.plat.admin.meta.annonation.prototype.IInputPrototype;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Prototype {
	Class<? extends IInputPrototype> type();
	String params() default "{}";
}
