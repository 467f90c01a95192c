/*
 * Picks the IInputPrototype class for an entity field. It uses the class named by the field's
 * @Prototype annotation when there is one, and otherwise infers the class from the field's type.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype;

import com.cyvolio.plat.admin.meta.annonation.Prototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.BooleanInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.DateInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.NumberInputPrototype;
import com.cyvolio.plat.admin.meta.annonation.prototype.impl.TextInputPrototype;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * 原型注册，根据用户配置找到合适的原型
 * 原型用于对Entity的字段的录入进行控制
 * 
 *
 */
public class InputPrototypeRegister {
	/**
	 * Returns a class, not an instance.
	 */
	public static Class<? extends IInputPrototype> getPrototype(Field field) {
		Prototype prototype = field.getAnnotation(Prototype.class);
		// Without @Prototype only String, int, long, float, double, Date and boolean are inferred,
		// and any other type, relation fields included, throws IllegalArgumentException; a Date
		// field, for example, maps to DateInputPrototype.
		if(prototype==null){
			Class<?> typeCls = field.getType();
			if (String.class.equals(typeCls)) {
				return TextInputPrototype.class;
			} else if (int.class.equals(typeCls)
					|| long.class.equals(typeCls)
					|| float.class.equals(typeCls)
					|| double.class.equals(typeCls)) {
				return NumberInputPrototype.class;
			}else if (Date.class.equals(typeCls)) {
				return DateInputPrototype.class;
			}else if (boolean.class.equals(typeCls)) {
				return BooleanInputPrototype.class;
			}  
			throw new IllegalArgumentException("不支持:" + typeCls
					+ ",请在Entity中使用Prototype配置该属性所使用原型");
		}
		try {
			return prototype.type();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
