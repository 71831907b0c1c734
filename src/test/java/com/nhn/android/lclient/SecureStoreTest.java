/*
 * Checks that SecureStore gives back a saved secret for its key and null for a key never saved.
 */
package com.nhn.android.lclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureStoreTest {

	@Test
	public void savedSecretLoadsBackAndAnUnsavedOneIsNull() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A device has an android_id; Robolectric's starts without one.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The same key under which LicClient.checkLicense saves the app code.
		SecureStore.saveSecret(context, "AppCode", "APP-123");
		assertEquals("APP-123", SecureStore.loadSecret(context, "AppCode"));
		assertNull(SecureStore.loadSecret(context, "never saved"));
	}
}
