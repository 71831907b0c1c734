package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for Google's GCM client library (a push service: not rebuilt). It sends the
 * registration requests to Google's services and keeps the registration id on this device.
 */
public final class GCMRegistrar {
	private static final String GSF_PACKAGE = "com.google.android.gsf";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	/**
	 * Empty in this stub; the GCM library throws when the device lacks Google's services
	 * framework.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	public static void register(Context context, String... senderIds) {
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GSF_PACKAGE)
				.putExtra("app", context.getPackageName()).putExtra("sender", TextUtils.join(",", senderIds)));
	}

	public static void unregister(Context context) {
		context.startService(new Intent("com.google.android.c2dm.intent.UNREGISTER").setPackage(GSF_PACKAGE)
				.putExtra("app", context.getPackageName()));
	}
}
