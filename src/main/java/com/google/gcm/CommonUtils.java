package com.google.gcm;

/**
 * Holds the constants shared by the registration helper and the push service; SENDER_ID must match
 * the project that sends the pushes.
 */
public final class CommonUtils {	
	// The system property gcm.insert.page replaces the default address.
	public final static String INSERT_PAGE = System.getProperty("gcm.insert.page", "http://203.0.113.17:8080/rockman/Android/register.php");
	public final static String TAG = "GCM Service";
	public final static String SENDER_ID = "YOUR_GCM_SENDER_ID";
}
