/*
 * Runtime marker on a field or type whose text MetaDataReader uses as that level's label when it
 * builds field captions.
 */
package com.cyvolio.plat.admin.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标签，用在界面控件标签上
 *
 */
@Target({ElementType.FIELD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Caption {
	public String  value();
}
