package com.kakao.api;

import android.util.Log;

/**
 * Stand-in for the Kakao SDK's logger (the sign-in service is not rebuilt).
 */
public class Logger {
	private static final Logger instance = new Logger();

	public static Logger getInstance() {
		return instance;
	}

	public void e(Exception e) {
		Log.e("Kakao", e.toString(), e);
	}
}
