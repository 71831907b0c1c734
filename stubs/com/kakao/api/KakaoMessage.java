package com.kakao.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kakao SDK's message helper (the sign-in service is not rebuilt).
 */
public class KakaoMessage {
	public static JSONObject getDefaultError() {
		JSONObject error = new JSONObject();
		try {
			error.put("status", KakaoDefine.ERROR);
			error.put("message", "Kakao request failed");
		} catch (JSONException e) {
		}
		return error;
	}
}
