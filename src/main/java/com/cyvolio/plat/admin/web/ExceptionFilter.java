/*
 * Servlet filter that turns any Throwable escaping the rest of the chain into a JSON ResponeResult
 * failure with errorCode 1, after logging it with its stack trace. The message lists the exception
 * and then each cause on its own line, for example "java.lang.RuntimeException: x" followed by
 * "Caused by: java.io.IOException: y", written as UTF-8 JSON.
 */
package com.cyvolio.plat.admin.web;

import com.cyvolio.plat.admin.util.LogManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class ExceptionFilter implements Filter {
	private static Logger logger = LogManager.getLogger() ;

	public void destroy() {

	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {
		try{
			chain.doFilter(req, res);
		}
		catch(Throwable e){
			logger.error("发生异常：",e);
			// 堆栈只写入日志，返回给客户端的只有异常及其原因的信息
			String errorStr = e.toString() ;
			for( Throwable cause = e.getCause() ; cause != null ; cause = cause.getCause() ) {
				errorStr += "\nCaused by: " + cause ;
			}
			
			ResponeResult rs = ResponeResult.fail(1, errorStr) ;
			ObjectMapper map = new ObjectMapper() ;
			String s = map.writeValueAsString(rs) ;
			res.setContentType("application/json;charset=UTF-8");
			res.getWriter().write(s);
		}

	}

	public void init(FilterConfig arg0) throws ServletException {

	}

}
