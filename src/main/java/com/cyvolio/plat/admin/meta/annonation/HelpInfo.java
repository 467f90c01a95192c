/*
 * Runtime field annotation carrying a help text, which reflection reads through its single value
 * element.
 */
package com.cyvolio.plat.admin.meta.annonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HelpInfo {
	String value();
}
