package com.kakao.unity.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the Kakao Unity plugin (the plugin is not rebuilt): it keeps its host and the launch
 * uri, and logs what it is handed.
 */
public class KakaoAndroid {
	public static KakaoAndroidInterface plugin;
	public static Uri uri;

	private static final String TAG = "KakaoAndroid";
	private static final KakaoAndroid instance = new KakaoAndroid();

	public static KakaoAndroid getInstance() {
		return instance;
	}

	public void execute(Activity activity, String message) {
		Log.i(TAG, "execute " + message);
	}

	public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "activityResult " + requestCode + " " + resultCode);
	}
}
