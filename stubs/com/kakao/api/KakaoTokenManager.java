package com.kakao.api;

/**
 * Stand-in for the Kakao SDK's token store (the sign-in service is not rebuilt): the tokens and the
 * client credentials that Kakao records.
 */
public class KakaoTokenManager {
	private static final KakaoTokenManager instance = new KakaoTokenManager();

	String accessToken;
	String refreshToken;
	String clientId;
	String clientSecret;

	public static KakaoTokenManager getInstance() {
		return instance;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}
}
