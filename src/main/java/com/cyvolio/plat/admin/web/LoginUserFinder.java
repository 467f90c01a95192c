/*
 * Holds the logged-in user id per thread; a thread that never called setLoginUserId reads
 * "System", and a value once set stays on that thread until set again.
 */
package com.cyvolio.plat.admin.web;

public class LoginUserFinder {
	private static String SystemUserId = "System"; 
	private static ThreadLocal<String> loginUserId = new ThreadLocal<String>(){

		@Override
		protected String initialValue() {
			return SystemUserId ;
		}
	};
	
	public static String getLoginUserId(){
		return loginUserId.get() ;
	}
	
	public static void setLoginUserId( String userId ){
		loginUserId.set(userId);
	}
}
