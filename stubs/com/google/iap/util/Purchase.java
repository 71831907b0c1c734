package com.google.iap.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing helper's purchase (a billing service: not rebuilt): the store's
 * purchase JSON, whose productId is the sku, and its signature.
 */
public class Purchase {
	private final String mOriginalJson;
	private final String mSignature;
	private final String mSku;

	public Purchase(String originalJson, String signature) throws JSONException {
		mOriginalJson = originalJson;
		mSignature = signature;
		mSku = new JSONObject(originalJson).getString("productId");
	}

	public String getSku() {
		return mSku;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}
}
