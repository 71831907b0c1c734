package com.kakao.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * Stand-in for the Kakao SDK's response handler (the sign-in service is not rebuilt): what 0 calls
 * onStart, 1 onComplete and 2 onError, with arg1 the HTTP status, arg2 the Kakao status and obj the
 * result.
 */
public abstract class KakaoResponseHandler extends Handler {

	public KakaoResponseHandler(Context context) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			onStart();
			break;
		case 1:
			onComplete(msg.arg1, msg.arg2, (JSONObject) msg.obj);
			break;
		case 2:
			onError(msg.arg1, msg.arg2, (JSONObject) msg.obj);
			break;
		}
	}

	public void onStart() {
	}

	public abstract void onComplete(int httpStatus, int kakaoStatus, JSONObject result);

	public abstract void onError(int httpStatus, int kakaoStatus, JSONObject result);
}
