/*
 * Covers both stores. In the Google purchase flow, a cancelled buy screen answers Unity nothing
 * and a successful one answers with the purchase data and signature. The NAVER licence check runs
 * when bNaver is set before setup. Without the store package, an install prompt shows at start and
 * again on ReqNaverCheckDRM. With the package installed and its licence service bound to
 * AppStoreLicenseService, the check runs on a worker thread, so the test polls for the alert.
 */
package com.telvelio.rockmangogo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.nhn.android.lclient.AppStoreLicenseService;
import com.nhn.android.lclient.LicClient;
import com.xf.api.AndroidBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

	@Test
	public void googlePurchaseIsConsumedAndAnswered() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AndroidBridge.Instance().ReqIAP(2);
		// Item 2 maps to the sku telvelio_shopitem_02 on the purchase screen started for a result.
		ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("telvelio_shopitem_02", buy.intent.getStringExtra("sku"));
		// A cancelled purchase sends no ResIAP.
		shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, Unity.received("ResIAP").size());

		AndroidBridge.Instance().ReqIAP(2);
		String purchase = "{\"productId\":\"telvelio_shopitem_02\",\"purchaseToken\":\"t1\"}";
		// The INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE extras come back as purchaseinfo and
		// signature, with status 0.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", purchase).putExtra("INAPP_DATA_SIGNATURE", "sig1"));
		JSONObject result = Unity.last("ResIAP");
		assertEquals(0, result.getInt("status"));
		assertEquals(purchase, result.getString("purchaseinfo"));
		assertEquals("sig1", result.getString("signature"));
	}

	private static MainActivity startWithNaver() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// Set on the not-yet-created activity, so the licence check runs during setup.
		controller.get().bNaver = true;
		return controller.setup().get();
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void naverLicenceWithoutTheStoreAsksToInstallIt() {
		startWithNaver();
		assertEquals("앱 실행을 위해서는 네이버 앱스토어설치가 필요합니다.", alertMessage());
		// Reset, so the second check sees only the dialog shown by ReqNaverCheckDRM.
		ShadowAlertDialog.reset();
		AndroidBridge.Instance().ReqNaverCheckDRM();
		assertEquals("앱 실행을 위해서는 네이버 앱스토어설치가 필요합니다.", alertMessage());
	}

	@Test
	public void naverLicenceRefusedByTheStoreShowsTheReason() throws Exception {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.nhn.android.appstore";
		// Installing a package with the store's name passes LicClient's getPackageInfo check, and
		// the bind intent with the service action and package then resolves to
		// AppStoreLicenseService.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.nhn.android.lclient.ArmAIDL").setPackage(store.packageName),
				new ComponentName(store.packageName, "LicenseService"), new AppStoreLicenseService());

		MainActivity activity = startWithNaver();
		// LicenseSession checks on its own thread, so the test waits up to 250 rounds of 20 ms,
		// idling the main looper each round so a posted result can be handled, until an alert
		// appears.
		for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		// The expected refusal is code 15204, shown with LicClient's failure message, and Unity
		// gets no ResNaverCheckDRM.
		assertEquals(LicClient.getResultMessage(activity, 15204), alertMessage());
		assertEquals(0, Unity.received("ResNaverCheckDRM").size());
	}
}
