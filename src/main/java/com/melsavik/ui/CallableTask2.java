/*
 * Holds an AuthManager, a Callable and a ResultCallback3 together in final fields that are set
 * once by the constructor.
 */
package com.melsavik.ui;

import java.util.concurrent.Callable;

public final class CallableTask2 {
	
    public final AuthManager auth;
    public final Callable callable;
    public final ResultCallback3 resultCallBack;
    
    public CallableTask2(AuthManager auth, Callable callable, ResultCallback3 resultCallBack){
        this.auth=auth;
		this.callable=callable;
		this.resultCallBack=resultCallBack;
	}

}
