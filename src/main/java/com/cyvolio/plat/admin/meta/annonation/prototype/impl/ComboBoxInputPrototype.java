/*
 * Combo box input whose options can be loaded from the database. dealParam reads the @Prototype
 * params as JSON. For type "dya_db" it queries the key and text properties of every row of the
 * field's entity and returns them as {"items":[{"id":...,"text":...}]}. Other types, and text that
 * is not JSON, come back unchanged. Conversion is inherited, so a ManyToOne or OneToOne field's
 * selected id is loaded through JPAContext.
 */
package com.cyvolio.plat.admin.meta.annonation.prototype.impl;

import com.cyvolio.plat.admin.entity.JPAContext;
import com.cyvolio.plat.admin.meta.annonation.prototype.AbstractInputPrototype;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Combobox类型原型
 * 用于在作为Combobox使用的属性的处理
 * 用法:
 * <pre>
 * &#64;ManyToOne
 * &#64;Prototype(type=ComboBoxInputPrototype.class,params="[param object]") 
 * private [AbstractEntity] [property];
 * </pre>
 * [param Object]提供Combobox的数据来源如:
 * {"type":"dya_db","keyField":"[keyField]","textField":"[textField]"}
 * 其中keyField可省略，默认为seqId
 * 
 * SQL源例:
 * select [keyField],[textField] from [EntityName]
 * 
 * 其它type或无法解析的参数原样返回
 */
public class ComboBoxInputPrototype extends AbstractInputPrototype {
	@Override
	public String getRenderFunctionName() {
		return "__combobox";
	}

	@Override
	public String dealParam(String param, Field field) {
		ObjectMapper mapper = new ObjectMapper();
		JsonNode rootParam = null;
		try {
			// Text that is not valid JSON, such as a plain word, makes readTree throw
			// JsonProcessingException and is returned as given.
			rootParam = mapper.readTree(param);
		} catch (JsonProcessingException e) {
			return param;
		} catch (IOException e) {
			e.printStackTrace();
		}
		String type = rootParam.get("type").getTextValue();
		// The type match ignores letter case, so "DYA_DB" is accepted as well.
		if (type.equalsIgnoreCase("dya_db")) {
			JsonNode textFields = rootParam.get("textField");
			JsonNode keyFields = rootParam.get("keyField");
			// keyField defaults to seqId when absent, while textField has no default.
			String keyField = "seqId"; 
			if(keyFields!=null){
				keyField = keyFields.getTextValue();
			}
			String textField = textFields.getTextValue();
			// JPQL over the entity named by the field's simple class name; for example, params
			// {"type":"dya_db","textField":"name"} on a GameEntity field give "select seqId,name
			// from GameEntity".
			String sourceQuery = "select "+keyField+ ","+textField+ " from " + field.getType().getSimpleName();
			List resultList = JPAContext.getDefaultEntityManager().createQuery(sourceQuery)
					.getResultList();
			List<Map<String, String>> selectList = new ArrayList<Map<String, String>>();
			Iterator iter = resultList.iterator();
			while (iter.hasNext()) {
				// Selecting two properties yields each row as an Object[] in select order, with
				// the key first and then the text.
				Object[] row = (Object[]) iter.next();
				Map<String, String> item = new HashMap<String, String>();
				item.put("id", row[0].toString());
				item.put("text", row[1].toString());
				selectList.add(item);
			}
			// Wrapping the list under "items" gives JSON such as
			// {"items":[{"id":"1","text":"a"}]}.
			Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
			result.put("items", selectList);
			
			ObjectMapper map = new ObjectMapper();
			try {
				return map.writeValueAsString(result);
			} catch (JsonGenerationException e) {
				throw new RuntimeException(e);
			} catch (JsonMappingException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return param;
	}
	
	
	/**
	 * Standalone entry point that lists the seqId and gameName columns of GameEntity; it needs a
	 * working default EntityManager from JPAContext.
	 */
	public static void main(String[] args) throws Throwable, IOException {
		List resultList = JPAContext.getDefaultEntityManager().createQuery("select seqId,gameName from GameEntity")
				.getResultList();
		List<Map<String, String>> selectList = new ArrayList<Map<String, String>>();
		Iterator iter = resultList.iterator();
		while (iter.hasNext()) {
			Object[] row = (Object[]) iter.next();
			Map<String, String> item = new HashMap<String, String>();
			item.put("id", row[0].toString());
			item.put("text", row[1].toString());
			selectList.add(item);
		}
		Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
		result.put("items", selectList);
		
		
		ObjectMapper map = new ObjectMapper();
		try {
			System.out.println(map.writeValueAsString(result));
		} catch (JsonGenerationException e) {
			throw new RuntimeException(e);
		} catch (JsonMappingException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	

	
}
