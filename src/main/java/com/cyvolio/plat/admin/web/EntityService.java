/*
 * JAX-RS resource under /data that queries, creates, updates and deletes entities of a module
 * class found by name in ModuleRegister. Field lists and values arrive in one encoded queryParam
 * string that QueryParamDecoder turns into QueryParams. Each field path is resolved with
 * PropertyUtil to its last field, and that field's registered input prototype converts between
 * strings and property values through convertTo and convertFrom. Every result is wrapped in
 * ResponeResult and sent as JSON with HTTP 200.
 */
package com.cyvolio.plat.admin.web;

import com.cyvolio.plat.admin.entity.AbstractEntity;
import com.cyvolio.plat.admin.entity.EntityRepository;
import com.cyvolio.plat.admin.meta.Constants;
import com.cyvolio.plat.admin.meta.annonation.View;
import com.cyvolio.plat.admin.meta.annonation.ViewMode;
import com.cyvolio.plat.admin.meta.annonation.Views;
import com.cyvolio.plat.admin.meta.annonation.prototype.InputPrototypeRegister;
import com.cyvolio.plat.admin.util.LogManager;
import com.cyvolio.plat.admin.util.PropertyUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

/**
 * 数据有关访问服务，提供查询，新建，更新，删除。
 */
@Consumes({ "application/json" })
@Produces({ "application/json" })
@Path("/data")
public class EntityService {
	// LogManager names the logger after the class whose static initializer calls it, here
	// EntityService.
	private static Logger logger = LogManager.getLogger() ;
	


	/**
	 * 执行查询请求的时候执行，
	 * 根据请求中的参数，
	 * .1.如果是List模式，那么返回值中是根据查询条件返回分页的数据
	 * .2.如果是Edit模式，那么只取seqId返回的是seqId的纪录
	 * @param moduleName
	 * @param viewName
	 * @param queryParam
	 * @param page
	 * @param rows
	 * @param sort
	 * @param order
	 * @return
	 * @throws Exception
	 */
	@GET
	@Path("/{moduleName}/{mode}")
	@Produces({"application/json"})
	public Response queryData(
			@PathParam("moduleName") String moduleName,
			@PathParam("mode") String viewName,
			@QueryParam("queryParam") String queryParam,
			@DefaultValue("1") @QueryParam(Constants.PageNo) String page,
			@DefaultValue("10") @QueryParam(Constants.PageSize) String rows,
			@QueryParam(Constants.SortBy) String sort,
			@DefaultValue("desc") @QueryParam(Constants.Order) String order
			) throws Exception {
		try {
			if( logger.isDebugEnabled() ) {
				logger.debug("queryParam="+queryParam) ;
			}

			EntityRepository rep = new EntityRepository();
			// The decoder returns a QueryParams even for a null queryParam, so the setters below
			// always have an object.
			QueryParams param = QueryParamDecoder.decoder(queryParam);
			
			// These values are set after decoding, so the query parameters override any order,
			// page, size or sort inside queryParam. Defaults are page 1, 10 rows and descending
			// order; a non-numeric page or rows throws here and ends in the fail response below.
			param.setDesc("desc".equalsIgnoreCase(order));
			param.setPage(Integer.valueOf(page));
			param.setPageSize(Integer.valueOf(rows));
			param.setSort(sort) ;
			
			// An unknown module yields null, and a class without @Views yields a null annotation;
			// either makes the next line throw, which the catch below turns into a fail result.
			Class<? extends AbstractEntity> clasz = ModuleRegister.getModuleClass(moduleName);
			
			View[] views = clasz.getAnnotation(Views.class).views() ;
			View view = null; 
			// The first view whose name matches wins; names are compared case-sensitively.
			for( View v : views ){
				if( v.name().equals(viewName)) {
					view = v ;
					break;					
				}
			}
			if( view == null ) {
				throw new IllegalArgumentException("没有找到对应试图:"+viewName) ;
			}
			
			
			if( view.mode().equals(ViewMode.List)){
				logger.info("执行List模式,ViewName:"+viewName) ;
				logger.info("查询"+clasz.getSimpleName()+"过滤器值:"+param.getFilterParam() );
				
				EntityRepository.ListData datas = rep.queryList(clasz, param,view.filterFieldsInList());
				
				ListJsonData result = new ListJsonData();
				result.setTotal(datas.allCount);
				for (AbstractEntity t : datas.data) {
					Map<String, String> row = new HashMap();
					for (String fieldName : param.getShowFields()) {
						Field[] fields = PropertyUtil.getField(clasz, fieldName) ;
						// The last field of the chain gives the type that selects the converter;
						// for "author.name" the chain is [author, name] and name is used.
						Field realField = fields[fields.length-1] ;
						Object p;
						try{
							// A null intermediate property, such as a null author in
							// "author.name", raises NestedNullException and is shown as a null
							// value instead of failing the row.
							p = PropertyUtils.getProperty(t, fieldName);
						}
						catch(NestedNullException e){
							p = null ;
						}
						String propertyValue = convertTo(p,realField);
						// Keys go back to the client in flat form, so "author.name" becomes
						// "author__o_o_name", matching the names it sent.
						row.put(PropertyUtil.encodeFieldName(fieldName), propertyValue);
					}
					// seqId and alreadyDelete are written after the show fields, so they replace
					// any show field with the same key.
					row.put("seqId",t.getSeqId()+"") ;
					row.put("alreadyDelete",t.isAlreadyDelete()+"");
					result.addRow(row);
				}
				return Response.ok(ResponeResult.succ(result)).build();
			}
			else if( view.mode().equals(ViewMode.Edit)) {
				// Edit mode reads the record id from the search fields. The decoder drops empty
				// search values, so a missing or empty seqId reaches Long.valueOf as null, throws
				// NumberFormatException and ends in a fail result.
				String seqId = param.getFilterParam().get("seqId") ;
				logger.info("查询Edit模式,ViewName:"+viewName+",seqId:"+seqId+",需要返回值:"+param.getShowFields()) ;
				
				AbstractEntity entity = rep.getEntity(clasz,Long.valueOf(seqId)) ;
				
				Map<String,String> result = new HashMap<String,String>() ;
				
				for (String fieldName : param.getShowFields() ) {
					Field[] fields = PropertyUtil.getField(clasz, fieldName) ;
					Field realField = fields[fields.length-1] ;
					Object p;
					try{
						p = PropertyUtils.getProperty(entity, fieldName);
					}catch(NestedNullException e){
						p = null ;
					}
					String propertyValue = convertTo(p,realField);
					result.put(PropertyUtil.encodeFieldName(fieldName), propertyValue);
				}
				
				result.put("seqId", entity.getSeqId()+"") ;
				// Tells the client which view produced this record.
				result.put("__ViewName", viewName) ;
				
				return Response.ok(ResponeResult.succ(result)).build();
			}
			else {
				return null ;
			}
			
		} catch (Throwable e) {
			// Any Throwable, Errors included, becomes a failure with errorCode 1 and the
			// exception's toString, still with HTTP 200, so ExceptionFilter never sees exceptions
			// from this method.
			return Response.ok(ResponeResult.fail(1,e.toString())).build();
		}
		
	}
	

	// seqIds is comma-separated, and ids with no stored entity are skipped, so the returned count
	// is the number actually deleted: "3,7,9" with no entity 7 returns 2. Exceptions here are not
	// caught inside the method.
	@DELETE
	@Path("/{moduleName}/")
	@Produces({"application/json"})
	public Response deleteEntitys(
			@PathParam("moduleName") String moduleName,
			@QueryParam("seqIds") String seqIds) throws Exception {
		EntityRepository rep = new EntityRepository();
		
		Class<? extends AbstractEntity> clasz = ModuleRegister.getModuleClass(moduleName);
		
		if( logger.isDebugEnabled() ) {
			logger.debug("删除"+clasz.getSimpleName()+",seqIds:"+seqIds);
		}
		
		String[] ids = seqIds.split(",") ;
		int deleteCount = 0 ;
		for( String id : ids ){
			AbstractEntity entity = rep.getEntity(clasz, Long.valueOf(id)) ;
			if(entity != null) {
				rep.deleteEntity(entity) ;
				deleteCount ++ ;
			}
		}
		
		return Response.ok(ResponeResult.succ(deleteCount)).build();
	}
	
	// Reports 1 even when no entity with this seqId exists and nothing was deleted.
	@DELETE
	@Path("/{moduleName}/{seqId}")
	@Produces({"application/json"})
	public Response deleteEntity(
			@PathParam("moduleName") String moduleName,
			@PathParam("seqId") String seqId) throws Exception {
		EntityRepository rep = new EntityRepository();
		
		Class<? extends AbstractEntity> clasz = ModuleRegister.getModuleClass(moduleName);
		
		if( logger.isDebugEnabled() ) {
			logger.debug("删除"+clasz.getSimpleName()+",seqIds:"+seqId);
		}
		
		AbstractEntity entity = rep.getEntity(clasz, Long.valueOf(seqId)) ;
		if(entity != null) {
			rep.deleteEntity(entity) ;
		}
		
		return Response.ok(ResponeResult.succ(1)).build();
	}
	
	// Builds a new instance, applies each save field converted from its string through the field's
	// prototype, stores it, and returns its seqId, read only after createEntity returns.
	@POST
	@Path("/{moduleName}/")
	@Consumes(value = { "application/x-www-form-urlencoded" })
	public Response newEntity( 
			@PathParam("moduleName") String moduleName,
			@FormParam("queryParam") String queryParam
			, @Context HttpServletRequest request
			) throws Exception {
		EntityRepository rep = new EntityRepository();
		
		QueryParams param = QueryParamDecoder.decoder(queryParam);
		
		Class<? extends AbstractEntity> clasz = ModuleRegister.getModuleClass(moduleName);
		
		if( logger.isDebugEnabled() ) {
			logger.debug("新建实体:"+clasz.getSimpleName()+",saveParam:"+param.getSaveFields()	) ;
		}
		
		// Needs an accessible no-argument constructor on the module class.
		AbstractEntity entity = clasz.newInstance() ;
		for( Map.Entry<String,String> e : param.getSaveFields().entrySet() ) {
			Field[] fields = PropertyUtil.getField(clasz, e.getKey() ) ;
			Field realField = fields[fields.length-1] ;
			PropertyUtils.setProperty(entity, e.getKey(), convertFrom(e.getValue(),realField));
		}
		rep.createEntity(entity) ;
		
		return Response.ok(ResponeResult.succ(entity.getSeqId())).build();
	}
	
	// Loads the stored entity and overwrites only the fields present in the save map; other
	// properties keep their loaded values before updateEntity stores it.
	@POST
	@Path("/{moduleName}/{seqId}")
	@Consumes(value = { "application/x-www-form-urlencoded" })
	public Response updateEntity(
			@PathParam("moduleName") String moduleName,
			@PathParam("seqId") String seqId,
			@FormParam("queryParam") String queryParam
			,@Context HttpServletRequest request
			) throws Exception {
		
		EntityRepository rep = new EntityRepository();
		
		if( logger.isDebugEnabled() ) {
			logger.debug("计划更新实体:收到参数"+queryParam ) ;
		}
		
		
		System.out.println(request.getParameter("queryParam"));
		
		QueryParams param = QueryParamDecoder.decoder(queryParam);
		
		Class<? extends AbstractEntity> clasz = ModuleRegister.getModuleClass(moduleName);
		
		if( logger.isDebugEnabled() ) {
			logger.debug("更新实体:"+clasz.getSimpleName()+",seqId:"+seqId+",saveParam:"+param.getSaveFields()	) ;
		}
		
		AbstractEntity entity = rep.getEntity(clasz, Long.valueOf(seqId)) ;
		
		for( Map.Entry<String,String> e : param.getSaveFields().entrySet() ) {
			Field[] fields = PropertyUtil.getField(clasz, e.getKey() ) ;
			Field realField = fields[fields.length-1] ;
			PropertyUtils.setProperty(entity, e.getKey(), convertFrom(e.getValue(),realField));
		}
		
		rep.updateEntity(entity) ;
		
		return Response.ok(ResponeResult.succ(entity.getSeqId())).build();
	}
	
	// A new prototype instance is created for every conversion; reflection failures while creating
	// it are rethrown unchecked.
	private Object convertFrom(String value , Field field) {
		try {
			return InputPrototypeRegister.getPrototype(field).newInstance().convertFrom(value, field);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	private String convertTo( Object property , Field field ) {
		try {
			return InputPrototypeRegister.getPrototype(field).newInstance().convertTo(property, field) ;
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
