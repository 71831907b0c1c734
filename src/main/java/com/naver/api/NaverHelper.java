/*
 * Gates app use on a license check, then runs in-app purchases of six consumable products through
 * the Naver app store helper and reports results to AndroidBridge as JSON. init must run first to
 * store the activity that is used as context. checkLicense hands its code to processResult, either
 * directly or later through checkingListener. Only a success code builds niapHelper and starts its
 * initialization. BuyItem starts a payment whose activity result must be forwarded through
 * onActivityResult; requestPaymentListener checks the payload and consumes matching products, and
 * consumeListener sends status 0 with the purchase data, or status -1.
 */
package com.naver.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.naver.android.appstore.iap.InvalidProduct;
import com.naver.android.appstore.iap.NIAPHelper;
import com.naver.android.appstore.iap.NIAPHelperErrorType;
import com.naver.android.appstore.iap.Product;
import com.naver.android.appstore.iap.Purchase;
import com.nhn.android.lclient.LicClient;
import com.nhn.android.lclient.LicenseCheckListener;
import com.xf.api.AndroidBridge;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NaverHelper {

	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	/**
	 * Evaluates to 1818 and is passed with every payment request; onActivityResult passes its
	 * request code on to niapHelper.
	 */
	private static final int NIAP_REQUEST_CODE = 18 * 101;

	/**
	 * BuyItem maps shop indexes 1 to 6 onto these codes, and the purchase listeners consume only
	 * purchases whose code equals one of them.
	 */
	static final String SHOPITEM_01 = "1000013260";
	static final String SHOPITEM_02 = "1000013263";
	static final String SHOPITEM_03 = "1000013264";
	static final String SHOPITEM_04 = "1000013265";
	static final String SHOPITEM_05 = "1000013266";
	static final String SHOPITEM_06 = "1000013267";

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards, so
	 * niapHelper and the stored activity persist across calls.
	 */
	public static NaverHelper Instance(){
		if(m_instance == null){
			m_instance = new NaverHelper();
		}
		return m_instance;
	}

	static private NaverHelper m_instance = null;

	protected static final String TAG = "NaverHelper";
	String APP_CODE = "YOUR_APP_CODE";
	private NIAPHelper niapHelper = null;
	private Context context = null;
	private Activity mActivity = null;

	/**
	 * Must come before any other call, because every dialog, license call and payment request uses
	 * context or mActivity, and both start out null.
	 */
	public void init( Activity activity ) {		
		mActivity = activity;
		context = activity;
	}

	public void uninit() {
		// Ends the license client session for the context stored by init.
		LicClient.getInstance().finish(context);
	}

	public void checkLicense() {
		// A return of 1 is not processed here, so checkingListener delivers the code later; any
		// other code goes straight to processResult, so 15206, for instance, shows the app store
		// dialog at once.
		int result = LicClient.getInstance().checkLicense( context, APP_CODE, checkingListener );
		if (result != 1) {
			processResult(result);
		}
	}

	/**
	 * Sends the asynchronous license result through the same processResult used by the synchronous
	 * path.
	 */
	LicenseCheckListener checkingListener = new LicenseCheckListener() {
		@Override
		public void onLicenseCheckCompleted(int resultCode) {
			processResult(resultCode);
		}
	};

	/**
	 * Only code 0 sets up billing, and niapHelper stays null until that happens; the listeners'
	 * null checks skip their work while it is null, and BuyItem calls it directly.
	 */
	private void processResult(int resultCode) {
		switch (resultCode) {
		case 0: // 체크 성공
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", 0);
			} catch ( JSONException e) {
			}
			AndroidBridge.Instance().ResNaverCheckDRM(ret);
			
			// Initialization is asynchronous; its outcome arrives at onInitializeFinishedListener.
			niapHelper = new NIAPHelper(context, BASE64_PUBLIC_KEY);
			niapHelper.initialize(onInitializeFinishedListener);
			break;
		case 15206: // 앱스토어 설치 권유
			onNeedAppStore();
			break;
		case 15901: // 로그인 페이지 호출
			showNeedToLoginPopup();
			break;
		case 67108865: // 라이선스 체크 재시도
			// Starts a new check; if it returns this code again synchronously, checkLicense and
			// processResult call each other again.
			checkLicense();
			break;
		default:
			// Shows the license client's own message for the code, and the dialog's OK button
			// exits.
			showAlertDailog(LicClient.getResultMessage(context, resultCode));
			break;
		}

	}

	/**
	 * Both buttons exit the process, and the positive one opens the install page first.
	 * setCancelable(false) stops the back key from dismissing it. Used for license code 15206 and
	 * for an initialization failure of NEED_INSTALL_OR_UPDATE_APPSTORE.
	 */
	public void onNeedAppStore() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage("앱 실행을 위해서는 네이버 앱스토어설치가 필요합니다.");
		dialog.setCancelable(false);
		dialog.setPositiveButton("앱스토어 설치하러 가기", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				LicClient.openAppStoreInstallPage(context);
				System.exit(0);
			}
		});

		dialog.setNegativeButton("나중에", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				System.exit(0);
			}
		});

		AlertDialog d = dialog.create();
		d.show();
	}

	/**
	 * The positive button asks the license client for a Naver login and leaves the app running;
	 * the negative button exits.
	 */
	public void showNeedToLoginPopup() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setTitle("알림");

		dialog.setMessage("앱 이용권한 확인을 위해 네이버 앱스토어 로그인이 필요합니다. \n로그인 하시겠습니까?"); // 메시지 내용 설정

		dialog.setPositiveButton("로그인 하기", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LicClient.getInstance().requestNaverLogin(context);
			}
		});

		dialog.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
			}
		});
		dialog.show();
	}

	/**
	 * OK always calls System.exit, so each complain call ends the app once the user confirms it.
	 */
	private void showAlertDailog(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);

		dialog.setMessage(message);
		dialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
			}
		});

		dialog.show();
	}

	private void complain(String message) {
		String errorMessage = message + " error has occurred";
		Log.e(TAG, errorMessage);
		showAlertDailog("Error: " + errorMessage);
	}

	/**
	 * Unlike the single-argument version, this adds the error code and details and omits the
	 * "Error: " prefix.
	 */
	private void complain(String message, NIAPHelperErrorType errorType) {
		String errorMessage = message + " error has occurred \ncode : " + errorType.getErrorCode() + ", details : "
				+ errorType.getErrorDetails();
		Log.e(TAG, errorMessage);
		showAlertDailog(errorMessage);
	}

	NIAPHelper.OnInitializeFinishedListener onInitializeFinishedListener = new NIAPHelper.OnInitializeFinishedListener() {

		@Override
		public void onSuccess() {
			if (niapHelper != null) {
				Log.d(TAG, "initialize finished.");
			}
		}

		@Override
		public void onFail(NIAPHelperErrorType error) {
			if (error == NIAPHelperErrorType.NEED_INSTALL_OR_UPDATE_APPSTORE) {
				onNeedAppStore();
			} else {
				complain("NIAPHelper initialize failed", error);
			}
		}
	};

	// 구매 요청
	NIAPHelper.RequestPaymentListener requestPaymentListener = new NIAPHelper.RequestPaymentListener() {
		@Override
		public void onSuccess(Purchase purchase) {
			if (niapHelper != null) {

				// If the payload does not match getPayLoad, the method complains and returns, so
				// nothing is consumed and nothing is reported to the bridge.
				if (!verifyDeveloperPayload(purchase)) {
					complain("Error has occurred while purchasing. Payload verification failed.");
					return;
				}

				// Product codes outside the six are neither consumed nor reported.
				if (purchase.getProductCode().equals(SHOPITEM_01) || 
					purchase.getProductCode().equals(SHOPITEM_02) || 
					purchase.getProductCode().equals(SHOPITEM_03) || 
					purchase.getProductCode().equals(SHOPITEM_04) || 
					purchase.getProductCode().equals(SHOPITEM_05) || 
					purchase.getProductCode().equals(SHOPITEM_06)
						) {
					// 구매가 성공하면 소모성 재화 지급
					niapHelper.consumeAsync(purchase, consumeListener);
				}
			}
		}

		@Override
		public void onFail(NIAPHelperErrorType error) {
			if (error == NIAPHelperErrorType.SIGNATURE_VERIFICATION_ERROR) {
				complain("Purchase signature verification has been failed", error);
			} else if( error == NIAPHelperErrorType.PURCHASE_PROCESS_NOT_WORKED){
				complain("There is some problem on NAVER APPSTORE.", error);
			} else if (error == NIAPHelperErrorType.NETWORK_ERROR) {
				complain("There is some network problem on purchasing. Please retry.", error);
			} else if( error == NIAPHelperErrorType.PRODUCT_ALREADY_OWNED ) {
				complain("You already owned same product.", error);
			} else {
				complain("requestPayment fail", error);
			}

		}

		@Override
		public void onCancel() {
		}
	};

	// 결제 소비
	NIAPHelper.ConsumeListener consumeListener = new NIAPHelper.ConsumeListener() {
		@Override
		public void onSuccess(Purchase purchase) {
			// Reports status 0 together with the original purchase JSON text and its signature.
			Log.d(TAG, "IAP Consumption finished. Purchase: " + purchase + ", result: " + "success");
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", 0);
				ret.put("purchaseinfo", purchase.getOriginalPurchaseAsJsonText());
				ret.put("signature", purchase.getSignature() );
			} catch (JSONException e) {
			}
			AndroidBridge.Instance().ResIAP(ret);
		}

		@Override
		public void onFail(NIAPHelperErrorType error) {
			if (error == NIAPHelperErrorType.PRODUCT_NOT_OWNED) {
				complain("You don't have product.", error);
			} else {
				complain("consumeAsync failed", error);
			}
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", -1);
			} catch (JSONException e) {
			}
			AndroidBridge.Instance().ResIAP(ret);
		}
	};
	
	// 구매 & 소비 여부 확인( 소모성 재화)
	NIAPHelper.GetPurchasesListener getPurchasesListener = new NIAPHelper.GetPurchasesListener() {

		@Override
		public void onSuccess(List<Purchase> purchaseList) {
			if (niapHelper != null) {

				// 소모성 재화
				for (Purchase purchase : purchaseList) {
					if (!verifyDeveloperPayload(purchase)) {
						complain("Error has occurred while getting purchased list. Payload verification failed.");
						return;
					}

					if (purchase.getProductCode().equals(SHOPITEM_01) || 
						purchase.getProductCode().equals(SHOPITEM_02) || 
						purchase.getProductCode().equals(SHOPITEM_03) ||
						purchase.getProductCode().equals(SHOPITEM_04) ||
						purchase.getProductCode().equals(SHOPITEM_05) ||
						purchase.getProductCode().equals(SHOPITEM_06)
							) {
						// 구매가 성공하면 소모성 재화 지급
						niapHelper.consumeAsync(purchase, consumeListener);
					}
				}
			}
		}

		@Override
		public void onFail(NIAPHelperErrorType error) {
			if (error == NIAPHelperErrorType.SIGNATURE_VERIFICATION_ERROR) {
				complain("Purchase signature verification has been failed", error);
			} else if (error == NIAPHelperErrorType.USER_NOT_LOGGED_IN) {
				complain("getPurchasesListener - Please login NAVER APPSTORE.", error);
			} else {
				complain("getPurchasesAsync failed", error);
			}
		}

	};

	NIAPHelper.GetProductDetailsListener getProductDetailsListener = new NIAPHelper.GetProductDetailsListener() {

		@Override
		public void onSuccess(List<Product> validProductList, List<InvalidProduct> inValidProductList) {
		}

		@Override
		public void onFail(NIAPHelperErrorType error) {
			complain("error has occurred on getProductDetails.", error);
		}
	};

	NIAPHelper.GetSinglePurchaseListener getSinglePurchaseListener = new NIAPHelper.GetSinglePurchaseListener() {
		@Override
		public void onSuccess(Purchase purchase) {
		}

		@Override
		public void onFail(NIAPHelperErrorType error) {
			if (error == NIAPHelperErrorType.SIGNATURE_VERIFICATION_ERROR) {
				complain("Purchase signature verification has been failed", error);
			} else if (error == NIAPHelperErrorType.USER_NOT_LOGGED_IN) {
				complain("getSinglePurchaseListener - Please login NAVER APPSTORE.", error);
			} else if (error == NIAPHelperErrorType.NON_EXISTENT_PURCHASE) {
				complain("There is no purchase informaion for that paymentSeq.", error);
			} else if (error == NIAPHelperErrorType.ALREADY_CONSUMED) {
				complain("Target purchase had been already consumed.", error);
			} else {
				complain("getPurchasesAsync failed", error);
			}
		}
	};

	/**
	 * Each payment request sends this same fixed string, and verifyDeveloperPayload compares
	 * against it, so verification passes only for purchases made with this value.
	 */
	private String getPayLoad(){
		return "testPayLoad!@#$%";
	}
	
	
	/**
	 * Indexes 1 to 6 select SHOPITEM_01 to SHOPITEM_06, and any other index does nothing.
	 * niapHelper exists only after license code 0. The result reaches requestPaymentListener once
	 * onActivityResult forwards the activity result.
	 */
	public void BuyItem(int shop_index) {
		Log.d(TAG, "BuyItem Type: " + shop_index);
		
		if( shop_index == 1 ) {
			niapHelper.requestPayment(mActivity, SHOPITEM_01, getPayLoad() , NIAP_REQUEST_CODE, requestPaymentListener);
		} else if( shop_index == 2 ) {
			niapHelper.requestPayment(mActivity, SHOPITEM_02, getPayLoad() , NIAP_REQUEST_CODE, requestPaymentListener);
		} else if( shop_index == 3 ) {
			niapHelper.requestPayment(mActivity, SHOPITEM_03, getPayLoad() , NIAP_REQUEST_CODE, requestPaymentListener);
		} else if( shop_index == 4 ) {
			niapHelper.requestPayment(mActivity, SHOPITEM_04, getPayLoad() , NIAP_REQUEST_CODE, requestPaymentListener);
		} else if( shop_index == 5 ) {
			niapHelper.requestPayment(mActivity, SHOPITEM_05, getPayLoad() , NIAP_REQUEST_CODE, requestPaymentListener);
		} else if( shop_index == 6 ) {
			niapHelper.requestPayment(mActivity, SHOPITEM_06, getPayLoad() , NIAP_REQUEST_CODE, requestPaymentListener);
		}
	}


	// 요청 응답 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The host activity must call this from its own onActivityResult. Results that arrive
		// before niapHelper exists are only logged, and handleActivityResult's return value is
		// only logged.
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		if (niapHelper != null) {
			if (!niapHelper.handleActivityResult(requestCode, resultCode, data)) {
				Log.d(TAG, "NIAP Helper does not handle onActivityResult");
			} else {
				Log.d(TAG, "NIAP Helper handles onActivityResult");
			}
		}
	}

	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		// A null payload returns false, because equals on a non-null string is false for null.
		if( this.getPayLoad().equals( payload ) ) {
			return true;
		} else {
			return false;
		}
	}

}
