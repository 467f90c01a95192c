/*
 * Resolves a dotted property path such as "author.name" to the chain of reflected fields along it,
 * searching each class and then its superclasses, and converts dotted paths to and from a flat key
 * form where each dot becomes __o_o_. EntityService and QueryParamDecoder use the flat form for
 * JSON keys and request field names.
 */
package com.cyvolio.plat.admin.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PropertyUtil {
	public static Field[] getField(Class clasz,String fieldName) {
		Class c = clasz ;
		List<Field> result = new ArrayList<Field>() ;
		for( String s : fieldName.split("\\.")) {
			// If a segment is found in no class up to Object, c ends at Object and every later
			// segment is skipped, so the result can be shorter than the path or empty.
			while( !c.equals(Object.class)){
				Field[] fields = c.getDeclaredFields() ;
				boolean find = false ;
				for( Field f : fields ) {
					if( f.getName().equals(s)){
						// The next segment is looked up in this field's declared type; for
						// "author.name", name is searched in the type of author.
						c = f.getType() ;
						result.add(f);
						find = true ;
						break ;
					}
				}
				if( !find) {
					c = c.getSuperclass();
				}
				else {
					break ;
				}
			}
		}
		return result.toArray(new Field[0]);
	}
	
	public static String encodeFieldName( String fieldName ) {
		return fieldName.replaceAll("\\.", "__o_o_");
	}
	
	public static String decodeFieldName( String fieldName ) {
		return fieldName.replaceAll("__o_o_", "\\.") ;
	}
	
	public static void main(String[] args) throws Throwable{
		System.out.println( Arrays.toString("abc.d".split("\\.")) );
		
		System.out.println(PropertyUtil.encodeFieldName("fff.r"));
		
		System.out.println(PropertyUtil.decodeFieldName("fff__o_o_r")); 
	}
}
