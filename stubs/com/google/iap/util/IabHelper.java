package com.google.iap.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

/**
 * Stand-in for Google Play's in-app billing helper (a billing service: not rebuilt). It answers
 * unpaid: a purchase succeeds only when the store's buy screen returns RESULT_OK with purchase
 * data, which only a test's own call delivers here.
 */
public class IabHelper {
	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private static final int RESULT_OK = 0;
	private static final int RESULT_ERROR = 6;

	private int mRequestCode = -1;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers at once with success, where the real helper first binds to the billing service
		// and can fail.
		listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."), new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		activity.startActivityForResult(new Intent("com.android.vending.billing.BUY").putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode)
			return false;
		mRequestCode = -1;
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		Purchase purchase = null;
		// This stub never checks the signature against the public key, unlike the real helper,
		// which does.
		if (resultCode == Activity.RESULT_OK && purchaseData != null && signature != null) {
			try {
				purchase = new Purchase(purchaseData, signature);
			} catch (JSONException e) {
			}
		}
		if (purchase == null)
			mPurchaseListener.onIabPurchaseFinished(new IabResult(RESULT_ERROR, "Purchase failed."), null);
		else
			mPurchaseListener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
