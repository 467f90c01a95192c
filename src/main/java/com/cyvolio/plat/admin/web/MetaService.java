/*
 * JAX-RS resource under /meta that returns view metadata for a module. It resolves the module
 * class by name, takes the caption from @Caption or else the simple class name, and asks
 * MetaDataReader for each view named in the "+"-separated path segment, collecting them into one
 * ModuleMetaInfo wrapped in ResponeResult. Exceptions thrown here are not caught inside the
 * method.
 */
package com.cyvolio.plat.admin.web;

import com.cyvolio.plat.admin.entity.AbstractEntity;
import com.cyvolio.plat.admin.meta.Caption;
import com.cyvolio.plat.admin.meta.MetaDataReader;
import com.cyvolio.plat.admin.meta.ModuleMetaInfo;
import com.cyvolio.plat.admin.meta.ViewMetaInfo;
import com.cyvolio.plat.admin.meta.annonation.ViewMode;

import java.sql.SQLException;
import java.util.Arrays;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Consumes({"application/json"})
@Produces({"application/json"})
@Path("/meta")
public class MetaService {
    public MetaService(){
        super();
    }
    
    @GET
    @Path("/{moduleName}/{viewNames}")
    @Produces({"application/json"})
    public Response getMetaInfo( @PathParam("moduleName") String moduleName , @PathParam("viewNames") String viewNames) throws SQLException{
        MetaDataReader reader = new MetaDataReader() ;
        Class<? extends AbstractEntity> moduleClass = ModuleRegister.getModuleClass(moduleName) ;
        // Unknown modules are rejected before any metadata is read.
        if( moduleClass == null ) {
            throw new IllegalArgumentException("没有找到Module："+moduleName) ;
        }
        if( viewNames== null ) {
            throw new RuntimeException("必须设置参数:viewNames") ;
        }
        
        ModuleMetaInfo result = new ModuleMetaInfo() ;
        
        Caption entityCaption = moduleClass.getAnnotation(Caption.class) ;
        if(entityCaption != null ) {
        	result.setCaption(entityCaption.value()) ;
        }
        else {
        	result.setCaption(moduleClass.getSimpleName()) ;
        }
        
        boolean hasListMode = false ;
        // "list+edit" gives two views; segments are trimmed and empty ones, as in "list++edit" or
        // a trailing "+", are skipped.
        for( String view : viewNames.split("\\+") ) {
            view = view.trim() ;
            if( !view .isEmpty()) {
                ViewMetaInfo viewMetaInfo = reader.getMetaInfo(moduleClass,view);
                // At most one List-mode view is allowed per request; the second one throws, after
                // earlier views were already added to result.
                if( viewMetaInfo.getMode().equals(ViewMode.List.toString())) {
                	if( hasListMode ) {
                		throw new IllegalArgumentException("同时只能显示一个List模式的试图") ;
                	}
                	hasListMode = true ;
                }
                result.addViewMetaInfo(viewMetaInfo) ;
            }
        }
        return Response.ok(ResponeResult.succ(result)).build();
    }
    
    public static void main(String[] args) {
        System.out.println(Arrays.toString("a+b".split("\\+")));
    }
}
