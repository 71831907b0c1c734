package com.naver.android.appstore.iap;

/**
 * Stand-in for the NAVER in-app purchase SDK's error types (a billing service: not rebuilt).
 */
public enum NIAPHelperErrorType {
	NEED_INSTALL_OR_UPDATE_APPSTORE(1, "The NAVER App Store must be installed or updated."),
	SIGNATURE_VERIFICATION_ERROR(2, "The purchase signature could not be verified."),
	PURCHASE_PROCESS_NOT_WORKED(3, "The NAVER App Store's payment is not available."),
	NETWORK_ERROR(4, "Network error."),
	PRODUCT_ALREADY_OWNED(5, "The product is already owned."),
	PRODUCT_NOT_OWNED(6, "The product is not owned."),
	USER_NOT_LOGGED_IN(7, "The user is not logged in to the NAVER App Store."),
	NON_EXISTENT_PURCHASE(8, "There is no such purchase."),
	ALREADY_CONSUMED(9, "The purchase is already consumed.");

	private final int errorCode;
	private final String errorDetails;

	NIAPHelperErrorType(int errorCode, String errorDetails) {
		this.errorCode = errorCode;
		this.errorDetails = errorDetails;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDetails() {
		return errorDetails;
	}
}
