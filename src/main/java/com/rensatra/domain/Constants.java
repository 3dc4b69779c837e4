package com.rensatra.domain;

public class Constants {
	public static final String ACCOUNT_TYPE = "com.melsavik.additio.catalyst";
	/**
	 * This is a placeholder sender ID. It is a non-final field, so it can be assigned at runtime.
	 */
	public static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static String BROADCAST_ACTION = "com.melsavik.additio.ACTION";
}
