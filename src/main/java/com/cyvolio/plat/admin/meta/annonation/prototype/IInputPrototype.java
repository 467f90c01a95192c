/*
 * Contract for a field input type: a render function name, conversion from text to value and back,
 * and parameter preprocessing.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype;

import java.lang.reflect.Field;

public interface IInputPrototype {
    // 渲染函数
    String getRenderFunctionName();

    // 转换函数
    Object convertFrom(String param, Field field);

    String convertTo(Object obj, Field field);

    String dealParam(String param, Field field);
}
