/*
 * Parses the single queryParam string the front end sends into QueryParams. Entries are separated
 * by commas and each is name:value split at the first colon, with names matched case-insensitively
 * against the Constants keys. Show fields are "|"-separated names; search and save fields are
 * "|"-separated name=value pairs whose names have __o_o_ turned back into dots and whose values
 * are URL-decoded as UTF-8.
 */
package com.cyvolio.plat.admin.web;

import com.cyvolio.plat.admin.meta.Constants;
import com.cyvolio.plat.admin.util.LogManager;
import com.cyvolio.plat.admin.util.PropertyUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 用于解析前台传入的参数，
 * 参数                  含义：
 * page                  第几页
 * rows                  每页多少条记录
 * __ShowFieldNames:     需要返回的字段名称，这些字段的名称将会被作为Json的返回值
 * __SearchFieldNames    查询的字段以及值
 * __SaveFieldNames      需要保存的字段以及值
 * 例：,__ShowFieldNames:seqId|title|jumpUrl|publishDate|__titleOptions|recommendLevel|__autoPickOptions|author__o_o_name|author__o_o_authors__o_o_real|__createTime|updateTime,__SearchFieldNames:title=12|,
 */
public class QueryParamDecoder{
	private static Logger logger = LogManager.getLogger();

	public static QueryParams decoder(String param){
		QueryParams result = new QueryParams() ;
		// A null input returns a QueryParams the decoder has set nothing on.
		if( param != null ){
			Map<String,String> values = new HashMap<String,String>() ;
			// Splitting happens before URL decoding, so a comma inside a value survives only when
			// sent encoded as %2C.
			for( String field : param.split(",") ){
				
				int index = field.indexOf(":") ;
				// Entries without a colon, or starting with one, are ignored, as are names
				// matching no key.
				if( index > 0 ){
					String name = field.substring(0, index) ;
					String value = field.substring(index+1) ;

					if( logger.isDebugEnabled() ) {
						logger.debug("name:"+name+",value:"+value);
					}
					
					if( name.equalsIgnoreCase(Constants.Order)){
						result.setDesc(value.equalsIgnoreCase("desc")) ;
					}
					else if( name.equalsIgnoreCase(Constants.SortBy)){
						result.setSort(value);
					}
					else if( name.equalsIgnoreCase(Constants.PageNo)){
						// A non-numeric page or size throws NumberFormatException out of the
						// decoder.
						result.setPage(Integer.valueOf(value)) ;
					}
					else if( name.equalsIgnoreCase(Constants.PageSize)){
						result.setPageSize(Integer.valueOf(value)) ;
					}
					else if( name.equalsIgnoreCase(Constants.ShowFieldNames)){
						List<String> fields = new ArrayList<String>();
						// Trailing empty pieces are dropped by split and blank ones by the check
						// below, so "a|b|" yields [a, b].
						for( String s : value.split("\\|")){
							if( !s.trim().isEmpty() ) {
								fields.add(PropertyUtil.decodeFieldName(s));
							}
						}
						result.setShowFields(fields);
					}
					else if( name.equalsIgnoreCase(Constants.SearchFieldNames)){
						Map<String,String> fields = new HashMap<String,String>() ;
						for( String s : value.split("\\|")){
							if( !s.trim().isEmpty() ) {
								int i = s.indexOf("=" ) ;
								// Pairs without "=" or with an empty name are skipped; only the
								// first "=" splits, so "title=a=b" maps title to "a=b".
								if( i > 0 ){
									String n = s.substring(0, i) ;
									String v = s.substring(i+1) ;
									// Empty search values are dropped, so "title=|" adds no
									// filter; save fields below keep empty values, so a field can
									// be saved as an empty string.
									if( !v.isEmpty() ) {
										fields.put(PropertyUtil.decodeFieldName(n),decodeParamValue(v));
									}
								}
							}
						}
						result.setFilterParam(fields);
					}
					else if( name.equalsIgnoreCase(Constants.SaveFieldNames)){
						Map<String,String> fields = new HashMap<String,String>() ;
						for( String s : value.split("\\|")){
							if( !s.trim().isEmpty() ) {
								int i = s.indexOf("=" ) ;
								if( i > 0 ){
									String n = s.substring(0, i) ;
									String v = s.substring(i+1) ;
									fields.put(PropertyUtil.decodeFieldName(n),decodeParamValue(v));
								}
							}
						}
						result.setSaveFields(fields);
					}
					else if( name.equalsIgnoreCase(Constants.ParamKeyFieldName)){
						
					}
				}
			}
		}
		return result ;
	}
	
	private static String decodeParamValue(String v) {
		try {
			// Turns "+" into a space and %XX escapes into UTF-8 characters; a malformed escape
			// throws and is rethrown unchecked.
			return URLDecoder.decode(v, "UTF-8") ;
		} catch (Exception e) {
			throw new RuntimeException(e) ;
		}
	}
	
	public static void main(String[] args) {
                
        System.out.println(decoder("__ShowFieldNames:seqId|title|jumpUrl|publishDate|,__SearchFieldNames:game=12|")) ;
    }

}
