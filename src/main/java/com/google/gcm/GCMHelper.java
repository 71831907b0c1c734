/*
 * Wraps GCMRegistrar in a lazily created singleton; init must run first, since register and
 * unregister pass on the Context it stores.
 */
package com.google.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

public class GCMHelper {

	public static GCMHelper Instance()
	{
		if(m_instance == null)
			m_instance = new GCMHelper();
		return m_instance;
	}

	public static interface onGCMListener
	{
		void onShowMessage(Context context, Intent intent);
	}

	private Context context = null;
	private static GCMHelper m_instance = null;


	public void init(Context context)
	{
		this.context = context;
	}

	public String register()
	{
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		String regID = GCMRegistrar.getRegistrationId(context);	
		// Empty means no id is stored yet: registration starts, the empty string is still
		// returned, and the real id arrives later in the service's onRegistered.
		if (regID.equals("")) {
			GCMRegistrar.register(context, CommonUtils.SENDER_ID);	
		} 
		return regID;
	}

	public void unregister()
	{
		GCMRegistrar.unregister(context);
	}

	public void showMessage(Context context, Intent intent)
	{
	}

}
