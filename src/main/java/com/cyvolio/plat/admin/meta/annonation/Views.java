/*
 * Runtime type annotation that lets one entity class declare several View entries in its views
 * array.
 */
package com.cyvolio.plat.admin.meta.annonation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Views {
    View[] views();
}
