package com.naver.android.appstore.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for the NAVER App Store's in-app purchase SDK (a billing service: not rebuilt). It
 * answers unpaid: the store's payment cannot be had here, so no payment or consumption succeeds.
 */
public class NIAPHelper {
	public interface OnInitializeFinishedListener {
		void onSuccess();

		void onFail(NIAPHelperErrorType error);
	}

	public interface RequestPaymentListener {
		void onSuccess(Purchase purchase);

		void onFail(NIAPHelperErrorType error);

		void onCancel();
	}

	public interface ConsumeListener {
		void onSuccess(Purchase purchase);

		void onFail(NIAPHelperErrorType error);
	}

	public interface GetPurchasesListener {
		void onSuccess(List<Purchase> purchaseList);

		void onFail(NIAPHelperErrorType error);
	}

	public interface GetProductDetailsListener {
		void onSuccess(List<Product> validProductList, List<InvalidProduct> inValidProductList);

		void onFail(NIAPHelperErrorType error);
	}

	public interface GetSinglePurchaseListener {
		void onSuccess(Purchase purchase);

		void onFail(NIAPHelperErrorType error);
	}

	public NIAPHelper(Context context, String base64PublicKey) {
	}

	public void initialize(OnInitializeFinishedListener listener) {
		listener.onSuccess();
	}

	public void requestPayment(Activity activity, String productCode, String payload, int requestCode,
			RequestPaymentListener listener) {
		listener.onFail(NIAPHelperErrorType.PURCHASE_PROCESS_NOT_WORKED);
	}

	public void consumeAsync(Purchase purchase, ConsumeListener listener) {
		listener.onFail(NIAPHelperErrorType.PRODUCT_NOT_OWNED);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
