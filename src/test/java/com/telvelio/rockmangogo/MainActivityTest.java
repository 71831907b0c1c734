/*
 * Checks MainActivity's start and shutdown: after setup, gate info and Google logout answer Unity
 * without any looper idle, and the progress dialog shows a string resource and then closes.
 * Destroying the activity clears GoogleIAP's helper. Each test instance builds and sets up its own
 * controller.
 */
package com.telvelio.rockmangogo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import com.xf.api.AndroidBridge;
import com.xf.api.GoogleIAP;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

	@Test
	public void startAnswersGateInfoAndGoogleLogout() throws Exception {
		// Gate info answers result 0 with port 10001 and billing port 9999.
		AndroidBridge.Instance().ReqGetGateInfo();
		JSONObject gate = Unity.last("ResGetGateInfo");
		assertEquals(0, gate.getInt("result"));
		assertEquals(10001, gate.getInt("port"));
		assertEquals(9999, gate.getInt("billing_port"));

		AndroidBridge.Instance().ReqLogoutGoogle();
		// Google logout answers with a single empty parameter.
		assertEquals(Arrays.asList(""), Unity.received("ResLogoutGoogle"));
	}

	@Test
	public void progressDialogShowsItsStringThenGoes() {
		MainActivity activity = controller.get();
		activity.showProgressDialog(R.string.MSG_GOOGLE_LOGIN);
		// Runs any work posted to the main looper, so the dialog is up before it is looked up; the
		// same holds for the dismiss below.
		shadowOf(getMainLooper()).idle();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.MSG_GOOGLE_LOGIN), shadowOf(dialog).getMessage().toString());

		activity.dismissProgressDialog();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shutdownReleasesTheGoogleStoreHelper() throws Exception {
		// mHelper is private, so it is read by reflection; the test expects it set after setup and
		// null after destroy.
		Field helper = GoogleIAP.class.getDeclaredField("mHelper");
		helper.setAccessible(true);
		assertNotNull(helper.get(GoogleIAP.Instance()));
		controller.destroy();
		assertNull(helper.get(GoogleIAP.Instance()));
	}
}
