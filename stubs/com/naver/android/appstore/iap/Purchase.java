package com.naver.android.appstore.iap;

/**
 * Stand-in for the NAVER in-app purchase SDK's purchase (a billing service: not rebuilt).
 */
public class Purchase {
	private final String productCode;
	private final String developerPayload;
	private final String originalJson;
	private final String signature;

	public Purchase(String productCode, String developerPayload, String originalJson, String signature) {
		this.productCode = productCode;
		this.developerPayload = developerPayload;
		this.originalJson = originalJson;
		this.signature = signature;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}

	public String getOriginalPurchaseAsJsonText() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}
}
