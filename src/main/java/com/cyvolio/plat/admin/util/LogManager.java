package com.cyvolio.plat.admin.util;

import org.apache.log4j.Logger;

public class LogManager {
	public LogManager(){
		
	}
	
	public Logger logger ;
	
	public static Logger getLogger(){
		String dispaName = getDispaName();
		System.out.println("安装Logger:"+dispaName);
		return Logger.getLogger(dispaName);
	}
	
	public static Logger getLogger(String name){
		return Logger.getLogger(name);
	}
	
	// Class name of the caller of getLogger(), taken from the stack trace
	private static String getDispaName(){
		try{
			throw new Exception() ;
		}
		catch(Exception e){
			return e.getStackTrace()[2].getClassName() ;
		}
	}

}
