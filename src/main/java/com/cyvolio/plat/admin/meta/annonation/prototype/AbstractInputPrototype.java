/*
 * Default two-way conversion between form text and entity field values, chosen by the field's
 * reflected type. convertFrom turns submitted text into a value for String, int, long, Date, float
 * and boolean fields and for ManyToOne or OneToOne relations. convertTo turns a value back into
 * text over the same cases. Both throw IllegalArgumentException for any other type, so a prototype
 * used on such a field must override them. Subclasses only have to supply the render function
 * name, and dealParam returns its parameter unchanged.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype;

import com.cyvolio.plat.admin.entity.AbstractEntity;
import com.cyvolio.plat.admin.entity.JPAContext;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

/**
 * 对于需要转换为数据库存储的属性的类型,这些属性可以由IInputPrototype接口控制
 * 这里提供了一些默认的convert方法,用来将一些主要属性的类型进行转换
 * 
 */
public abstract class AbstractInputPrototype implements IInputPrototype{

    /**
     * SimpleDateFormat is not thread-safe, so each prototype instance has its own; callers create
     * a prototype per conversion.
     */
    private SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat(
	    "yyyy-MM-dd");

    /**
     * Name of the client-side render function for this input, such as "__text" in
     * TextInputPrototype.
     */
    public abstract String getRenderFunctionName();

    /**
     * 用来对参数进行转换，这样可以使得返回的参数统一一些
     * 默认原样返回
     */
    public String dealParam(String param, Field field) {
	return param;
    }

    @Override
    public Object convertFrom(String str, Field field) {
	if (field.getType().equals(String.class)) {
	    if (str == null) {
		return "";
	    } else {
		return str;
	    }
	}
	// Blank here means null, empty or whitespace-only and gives zero; other text is parsed
	// untrimmed, so "5 " throws NumberFormatException.
	if (field.getType().equals(int.class)) {
	    if (str == null || str.trim().isEmpty()) {
		return 0;
	    } else {
		return Integer.valueOf(str);
	    }
	}
	if (field.getType().equals(long.class)) {
	    if (str == null || str.trim().isEmpty()) {
		return 0;
	    } else {
		return Long.valueOf(str);
	    }
	}

	// Unlike the numeric cases, only null or "" gives the current time, and whitespace-only text
	// still reaches parse; text that fails to parse, such as "abc", yields null.
	if (field.getType().equals(Date.class)) {
	    if (str == null || str.isEmpty()) {
		return new Date();
	    } else {
		try {
		    return yyyy_MM_dd.parse(str);
		} catch (ParseException e) {
		    return null;
		}
	    }
	}
	if (field.getType().equals(float.class)) {
	    if (str == null || str.trim().isEmpty()) {
		return 0;
	    } else {
		return Float.valueOf(str);
	    }
	}
	// Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1" give false.
	if (field.getType().equals(boolean.class)) {
	    if (str == null || str.trim().isEmpty()) {
		return false;
	    } else {
		return Boolean.valueOf(str);
	    }
	}

	// Relation fields carry the related entity's id as text and are loaded through JPAContext; a
	// null or blank string leaves the relation empty.
	if (field.getAnnotation(ManyToOne.class) != null
		|| field.getAnnotation(OneToOne.class) != null) {
	    if (str == null || str.trim().isEmpty()) {
		return null;
	    }
	    // Id text that is not a number throws NumberFormatException here.
	    Long id = Long.valueOf(str);
	    return JPAContext.getEntityFromDefault((Class<AbstractEntity>) field.getType(), id);
	}

	throw new IllegalArgumentException(
		"默认convert函数不支持类型:" + field.getType() + "的转换，请在你所使用的Prototype中覆盖convertFrom函数");
    }
    
    /**
     * Inverse of convertFrom: null becomes "", "0" or "false", and a relation is written as its
     * seqId, the same id text that convertFrom loads back.
     */
    @Override
	public String convertTo(Object obj, Field field) {
		if (field.getType().equals(String.class)) {
			return obj == null ? "" : obj.toString();
		}
		if (field.getType().equals(int.class)) {
			return obj == null ? "0" : (obj + "");
		}
		if (field.getType().equals(long.class)) {
			return (obj + "");
		}
		if (field.getType().equals(Date.class)) {
			// Formats with the same yyyy-MM-dd pattern that convertFrom parses, so the text
			// written here reads back to the same day.
			return obj == null ? "" : yyyy_MM_dd.format(obj);
		}
		if (field.getType().equals(float.class)) {
			return obj == null ? "0" : (obj + "");
		}
		if (field.getType().equals(boolean.class)) {
			return obj == null ? "false" : (((Boolean) obj) ? "true" : "false");
		}
		if (field.getAnnotation(ManyToOne.class) != null
				|| field.getAnnotation(OneToOne.class) != null) {
			return obj == null ? "" : ((AbstractEntity)obj).getSeqId()+"";
		}
		throw new IllegalArgumentException("默认convert函数不支持类型:" + field.getType()
				+ "的转换，请在你所使用的Prototype中覆盖convertTo函数");

	}
}
