package com.kakao.api;

/**
 * The app's Kakao client credentials, as registered with Kakao.
 */
public class C {
	/**
	 * These are compile-time constants, so other classes copy them in when they compile; after a
	 * change, rebuild the classes that use them.
	 */
	public static final String CLIENT_ID = "YOUR_KAKAO_CLIENT_ID";
	public static final String CLIENT_SECRET = "YOUR_KAKAO_CLIENT_SECRET";
	public static final String CLIENT_REDIRECT_URI = "YOUR_KAKAO_REDIRECT_URI";
}
