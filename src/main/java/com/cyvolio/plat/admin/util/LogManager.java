package com.cyvolio.plat.admin.util;

import org.apache.log4j.Logger;

public class LogManager {
	public LogManager(){
		
	}
	
	public Logger logger ;
	
	/**
	 * Names the logger after the class that calls this method, so a static field initializer gets
	 * a logger for its own class.
	 */
	public static Logger getLogger(){
		String callerClassName = getCallerClassName();
		System.out.println("安装Logger:"+callerClassName);
		return Logger.getLogger(callerClassName);
	}
	
	public static Logger getLogger(String name){
		return Logger.getLogger(name);
	}
	
	// Class name of the caller of getLogger(), taken from the stack trace
	private static String getCallerClassName(){
		try{
			throw new Exception() ;
		}
		catch(Exception e){
			// Frame 0 is this method and frame 1 is getLogger(), so frame 2 is the caller; this
			// only holds when called directly from getLogger().
			return e.getStackTrace()[2].getClassName() ;
		}
	}

}
