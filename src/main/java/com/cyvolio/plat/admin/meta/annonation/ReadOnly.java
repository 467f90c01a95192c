/*
 * Runtime marker annotation for fields with no elements, so its presence alone carries the
 * meaning.
 */
package com.cyvolio.plat.admin.meta.annonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ReadOnly {
	
}
