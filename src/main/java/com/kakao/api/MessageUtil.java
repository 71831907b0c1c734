package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import org.json.JSONObject;

public class MessageUtil {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Names the HTTP status, the Kakao status and the result's message.
	 */
	public static void toastForError(Activity activity, int httpStatus, int kakaoStatus, JSONObject result) {
		// optString gives an empty string when the result has no message. A null result throws
		// NullPointerException.
		toast(activity, "httpStatus: " + httpStatus + ", kakaoStatus: " + kakaoStatus + ", " + result.optString("message"));
	}
}
