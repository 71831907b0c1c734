package com.kakao.unity.plugin;

/**
 * Stand-in for the Kakao Unity plugin's host interface (the plugin is not rebuilt).
 */
public interface KakaoAndroidInterface {
	void sendMessage(String gameObject, String function, String message);

	void kakaoUnityExtension(String message);
}
