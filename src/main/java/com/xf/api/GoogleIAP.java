/*
 * Wraps IabHelper to sell six consumable store items and to report each consumption back through
 * AndroidBridge.ResIAP. init builds the helper and starts setup asynchronously; on success it
 * queries the inventory and consumes an already-owned item if it finds one. BuyItem maps a type
 * number to a product id and launches the purchase flow, whose listener consumes the bought item,
 * and the consume listener builds the JSON reply. The host activity must pass its results to
 * onActivityResult so the helper can finish a purchase, and init must come before any other call
 * because every method except Uninit uses the helper.
 */
package com.xf.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.iap.util.IabHelper;
import com.google.iap.util.IabResult;
import com.google.iap.util.Inventory;
import com.google.iap.util.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIAP {

	private static GoogleIAP m_instance;
	
	/**
	 * Null before init and after Uninit; every method except Uninit dereferences it.
	 */
	private IabHelper mHelper;
	private Activity mActivity;
	
	static final String TAG                         = "GoogleIAP";
	/**
	 * Tags the purchase activity result; it must differ from other request codes the host activity
	 * uses so that onActivityResult routes correctly.
	 */
	static final int REQUEST_CODE                   = 1;
	
	/**
	 * BuyItem maps type n to SHOPITEM_0n, e.g. type 3 to SHOPITEM_03; both listeners check the
	 * same six ids.
	 */
	static final String SHOPITEM_01                   = "telvelio_shopitem_01";
	static final String SHOPITEM_02                   = "telvelio_shopitem_02";
	static final String SHOPITEM_03                   = "telvelio_shopitem_03";
	static final String SHOPITEM_04                   = "telvelio_shopitem_04";
	static final String SHOPITEM_05                   = "telvelio_shopitem_05";
	static final String SHOPITEM_06                   = "telvelio_shopitem_06";
	
	public static GoogleIAP Instance() {
		if(m_instance == null) 
		{
			m_instance = new GoogleIAP();
		}
		return m_instance;
	}
	
	public void init(Activity activity) {
		mActivity = activity;
		
		String base64EncodedPublicKey = "CONSTRUCT_YOUR_KEY_AND_PLACE_IT_HERE";
		mHelper = new IabHelper(mActivity, base64EncodedPublicKey);
		
		Log.d(TAG, "IAP Starting setup.");
		// Setup finishes asynchronously; the inventory query starts only on success, and a failed
		// setup is only logged.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		   public void onIabSetupFinished(IabResult result) {
		      Log.d(TAG, "IAP Setup finished.");

		      if (result.isFailure()) {
		    	 Log.e(TAG, "IAP Setup is failed.");
		         return;
		      }

		      Log.d(TAG, "IAP Setup is success.");
		      mHelper.queryInventoryAsync(m_getInventoryListener);
		   }
		});
	}
	
	/**
	 * Disposes the helper and clears the field; a second call finds null and only clears the field
	 * again.
	 */
	public void Uninit() {
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}
	
	/**
	 * Needs a live helper; results the helper does not claim are ignored here.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
	        Log.d(TAG, "onActivityResult handled by IAPUtil.");
	    }
	}
	
	/**
	 * Checks the six ids in order and consumes at most one owned item per query, since each match
	 * returns; e.g. owning items 02 and 05 consumes only 02.
	 */
	IabHelper.QueryInventoryFinishedListener m_getInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
	   public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
	      Log.d(TAG, "IAP Query inventory finished.");

	      if (result.isFailure()) {
	         Log.d(TAG, "IAP Failed to query inventory: " + result);
	         return;
	      }
	         
	      Log.d(TAG, "IAP Query inventory is success.");
	         
	      // check for items we own. Notice that for each purchase, we check
	      // the developer payload to see if it's correct!
	      Purchase couch01 = inventory.getPurchase(SHOPITEM_01);
	      // verifyDeveloperPayload returns true for every purchase, so whether the purchase is
	      // non-null is all that decides.
	      if (couch01 != null && verifyDeveloperPayload(couch01)) {
	         mHelper.consumeAsync(inventory.getPurchase(SHOPITEM_01), m_consumeFinishListener);
	         return;
	      }
	      
	      Purchase couch02 = inventory.getPurchase(SHOPITEM_02);
	      if (couch02 != null && verifyDeveloperPayload(couch02)) {
	    	  mHelper.consumeAsync(inventory.getPurchase(SHOPITEM_02), m_consumeFinishListener);
	    	  return;
	      }

	      Purchase couch03 = inventory.getPurchase(SHOPITEM_03);
	      if (couch03 != null && verifyDeveloperPayload(couch03)) {
	    	  mHelper.consumeAsync(inventory.getPurchase(SHOPITEM_03), m_consumeFinishListener);
	    	  return;
	      }
	      
	      Purchase couch04 = inventory.getPurchase(SHOPITEM_04);
	      if (couch04 != null && verifyDeveloperPayload(couch04)) {
	    	  mHelper.consumeAsync(inventory.getPurchase(SHOPITEM_04), m_consumeFinishListener);
	    	  return;
	      }
	      
	      Purchase couch05 = inventory.getPurchase(SHOPITEM_05);
	      if (couch05 != null && verifyDeveloperPayload(couch05)) {
	    	  mHelper.consumeAsync(inventory.getPurchase(SHOPITEM_05), m_consumeFinishListener);
	    	  return;
	      }
	      
	      Purchase couch06 = inventory.getPurchase(SHOPITEM_06);
	      if (couch06 != null && verifyDeveloperPayload(couch06)) {
	    	  mHelper.consumeAsync(inventory.getPurchase(SHOPITEM_06), m_consumeFinishListener);
	    	  return;
	      }
	      
	      Log.d(TAG, "IAP Initial inventory query finished.");
	   }
	};

	/**
	 * On a failed purchase or failed verification it returns without consuming, so ResIAP is never
	 * called for that attempt; an id outside the six is likewise left unconsumed.
	 */
	IabHelper.OnIabPurchaseFinishedListener m_purchaseFinishListener = new IabHelper.OnIabPurchaseFinishedListener() {
	   public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
	      Log.d(TAG, "IAP Purchase finished: " + result + ", purchase: " + purchase);

	      if (result.isFailure()) {
	         Log.d(TAG, "IAP Error purchasing: " + result);
	         return;
	      }
	      if (!verifyDeveloperPayload(purchase)) {
	         Log.d(TAG, "IAP Error purchasing. Authenticity verification failed.");
	         return;
	      }

	      Log.d(TAG, "IAP Purchasing successful.");

	      if (purchase.getSku().equals(SHOPITEM_01)) {
	    	  mHelper.consumeAsync(purchase, m_consumeFinishListener);
	      } else if (purchase.getSku().equals(SHOPITEM_02)) {
	    	  mHelper.consumeAsync(purchase, m_consumeFinishListener);
	      } else if (purchase.getSku().equals(SHOPITEM_03)) {
	    	  mHelper.consumeAsync(purchase, m_consumeFinishListener);
	      } else if (purchase.getSku().equals(SHOPITEM_04)) {
	    	  mHelper.consumeAsync(purchase, m_consumeFinishListener);
	      } else if (purchase.getSku().equals(SHOPITEM_05)) {
	    	  mHelper.consumeAsync(purchase, m_consumeFinishListener);
	      } else if (purchase.getSku().equals(SHOPITEM_06)) {
	    	  mHelper.consumeAsync(purchase, m_consumeFinishListener);
	      }
	   }
	};
	
	/**
	 * Always replies through ResIAP, including for leftover items consumed after the startup
	 * inventory query with no BuyItem call.
	 */
	IabHelper.OnConsumeFinishedListener m_consumeFinishListener = new IabHelper.OnConsumeFinishedListener() {
	   public void onConsumeFinished(Purchase purchase, IabResult result) {
	      Log.d(TAG, "IAP Consumption finished. Purchase: " + purchase + ", result: " + result);

	      JSONObject ret = new JSONObject();
	      
	      if (result.isSuccess()) {
	         try
			 {
	         	ret.put("status", 0);
	         	// The original purchase JSON is stored as a string value, so it arrives escaped
	         	// inside the outer JSON and needs a second parse.
	         	ret.put("purchaseinfo", purchase.getOriginalJson());
	         	ret.put("signature", purchase.getSignature());
			 }
			 catch(JSONException e)
			 {
			    
			 }
	      }
	      else {
	         try
			 {
	         	// Failure carries only status -1, with no purchase details.
	         	ret.put("status", -1);
			 }
			 catch(JSONException e)
			 {
			    
			 }
	      }

	      AndroidBridge.Instance().ResIAP(ret);
	   }
	};
	
	/**
	 * Both listeners call this before they consume anything.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
	   // Here you can verify that the payload hasn't been modified.
	   // It is recommended that you keep track of which purchase tokens you've
	   // previously issued to the user and compare it to p.getDeveloperPayload()
	   return true;
	}
	
	/**
	 * Types outside 1 to 6 launch nothing and produce no ResIAP reply.
	 */
	public void BuyItem(int type)
	{
		Log.d(TAG, "BuyItem Type: " + type);
		if(type == 1)
			mHelper.launchPurchaseFlow(mActivity, SHOPITEM_01, REQUEST_CODE, m_purchaseFinishListener);
		else if(type == 2)
			mHelper.launchPurchaseFlow(mActivity, SHOPITEM_02, REQUEST_CODE, m_purchaseFinishListener);
		else if(type == 3)
			mHelper.launchPurchaseFlow(mActivity, SHOPITEM_03, REQUEST_CODE, m_purchaseFinishListener);
		else if(type == 4)
			mHelper.launchPurchaseFlow(mActivity, SHOPITEM_04, REQUEST_CODE, m_purchaseFinishListener);
		else if(type == 5)
			mHelper.launchPurchaseFlow(mActivity, SHOPITEM_05, REQUEST_CODE, m_purchaseFinishListener);
		else if(type == 6)
			mHelper.launchPurchaseFlow(mActivity, SHOPITEM_06, REQUEST_CODE, m_purchaseFinishListener);
	}
}
