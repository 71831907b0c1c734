package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kakao SDK (a sign-in service: not rebuilt). Login goes through KakaoTalk's login
 * screen; no Kakao server can be reached here, so each server request answers INVALID_REQUEST
 * unless a test's own call has set the reply for the next request with setNextReply.
 */
public class Kakao {
	public enum LogLevel {
		Release
	}

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	static final int LOGIN_REQUEST_CODE = 1000;
	private static final String TAG = "Kakao";
	private static JSONObject nextReply;

	private KakaoTokenListener tokenListener;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
		KakaoTokenManager.getInstance().clientId = clientId;
		KakaoTokenManager.getInstance().clientSecret = clientSecret;
	}

	/** Sets what the Kakao server answers to the next request; for tests. */
	public static void setNextReply(JSONObject reply) {
		nextReply = reply;
	}

	public void setLogLevel(LogLevel level) {
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		KakaoTokenManager.getInstance().accessToken = accessToken;
		KakaoTokenManager.getInstance().refreshToken = refreshToken;
		if (tokenListener != null)
			tokenListener.onSetTokens(accessToken, refreshToken);
	}

	public boolean hasTokens() {
		return !TextUtils.isEmpty(KakaoTokenManager.getInstance().accessToken)
				&& !TextUtils.isEmpty(KakaoTokenManager.getInstance().refreshToken);
	}

	public void login(Activity activity, KakaoResponseHandler handler) {
		handler.sendEmptyMessage(0);
		Intent intent = new Intent("com.kakao.talk.LOGIN").setPackage("com.kakao.talk")
				.putExtra("client_id", KakaoTokenManager.getInstance().clientId);
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
			KakaoResponseHandler handler) {
		if (requestCode != LOGIN_REQUEST_CODE)
			return;
		String accessToken = data == null ? null : data.getStringExtra("access_token");
		String refreshToken = data == null ? null : data.getStringExtra("refresh_token");
		if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
			answer(handler, 2, 0, KakaoDefine.KAServerErrorNotAuthorized_access_token, KakaoMessage.getDefaultError());
			return;
		}
		setTokens(accessToken, refreshToken);
		JSONObject result = new JSONObject();
		try {
			result.put("access_token", accessToken);
			result.put("refresh_token", refreshToken);
		} catch (JSONException e) {
		}
		answer(handler, 1, 200, 0, result);
	}

	public void localUser(KakaoResponseHandler handler) {
		request(handler);
	}

	public void friends(KakaoResponseHandler handler) {
		request(handler);
	}

	public void sendMessage(Context context, KakaoResponseHandler handler, String userId, boolean appOnly,
			String message, ArrayList<Map<String, String>> metaInfo) {
		Log.i(TAG, "sendMessage " + userId + ": " + message);
		request(handler);
	}

	public void logout(KakaoResponseHandler handler) {
		if (request(handler))
			setTokens(null, null);
	}

	public void unregister(KakaoResponseHandler handler) {
		if (request(handler))
			setTokens(null, null);
	}

	/** Answers a server request; true when it completed. */
	private boolean request(KakaoResponseHandler handler) {
		JSONObject reply = nextReply;
		nextReply = null;
		if (reply == null) {
			answer(handler, 2, 0, KakaoDefine.INVALID_REQUEST, KakaoMessage.getDefaultError());
			return false;
		}
		answer(handler, 1, 200, 0, reply);
		return true;
	}

	private static void answer(KakaoResponseHandler handler, int what, int httpStatus, int kakaoStatus, JSONObject result) {
		handler.sendMessage(Message.obtain(handler, what, httpStatus, kakaoStatus, result));
	}
}
