package com.google.gcm;

/**
 * Holds the constants shared by the registration helper and the push service; SENDER_ID must match
 * the project that sends the pushes.
 */
public final class CommonUtils {	
	public final static String INSERT_PAGE = "http://203.0.113.17:8080/rockman/Android/register.php";
	public final static String TAG = "GCM Service";
	public final static String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
