/*
 * Response envelope that the services and ExceptionFilter serialize to JSON through its getters as
 * succ, errorCode and data. Success has errorCode 0 with the payload in data; fail carries the
 * caller's nonzero code and a message; fieldIll carries -1 and an array of messages.
 */
package com.cyvolio.plat.admin.web;

import java.io.Serializable;

public class ResponeResult implements Serializable{
    private boolean succ ;
    private int errorCode ;
    private Object data ;
    
    public static ResponeResult succ() {
        ResponeResult result = new ResponeResult() ;
        // The no-argument success sends an empty string rather than null as data.
        result.data = "" ;
        result.succ = true ; 
        result.errorCode = 0;
        return result ;
    }
    
    public static ResponeResult succ(Object data) {
        ResponeResult result = new ResponeResult() ;
        result.data = data ;
        result.succ = true ; 
        result.errorCode = 0 ;
        return result ;
    }
    
    public static ResponeResult fail( int errorCode , String message) {
        // 0 is reserved for success, so a failure must carry a nonzero code.
        if( errorCode == 0 ) {
            throw new IllegalArgumentException("errorCode must not be 0!") ;
        }
        ResponeResult result = new ResponeResult() ;
        result.data = message ;
        result.succ = false ;
        result.errorCode = errorCode ;
        return result;
    }
    
    public static ResponeResult fieldIll( String... msg ) {
    	ResponeResult result = new ResponeResult() ;
    	// The varargs array becomes data, so the messages serialize as a JSON array.
    	result.data = msg ;
    	result.succ = false ; 
    	result.errorCode = -1 ;
    	return result ;
    }
    
    public boolean isSucc() {
        return succ;
    }
    public int getErrorCode() {
        return errorCode;
    }
    
    public Object getData() {
        return data;
    }
    
    @Override
    public String toString() {
        return "ResponeResult [succ=" + succ + ", errorCode=" + errorCode + ", data=" + data + "]";
    }
    
}
