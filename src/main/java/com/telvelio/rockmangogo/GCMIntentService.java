/*
 * Handles push-service callbacks. Messages with the receive action become a status-bar
 * notification whose tap reopens MainActivity. Registration results go to AndroidBridge as a code
 * and an id: -1 with an empty id on error, 0 with the id on success. Two helpers form-post an id
 * to CommonUtils.INSERT_PAGE and format the device's phone number.
 */
package com.telvelio.rockmangogo;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.gcm.CommonUtils;
import com.xf.api.AndroidBridge;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class GCMIntentService extends GCMBaseIntentService {
	public GCMIntentService() {
		super(CommonUtils.SENDER_ID);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// Only intents with the receive action produce a notification; any other action is
		// ignored.
		if( intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
		{		
			// The title also serves as ticker text below; a missing extra yields null.
			String title = intent.getStringExtra("title");
			String msg = intent.getStringExtra("msg");

			
			TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			try
			{
				telManager.getNetworkCountryIso();
			}
			catch(Exception e)
			{
			};

			
			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent notificationIntent = new Intent(context, MainActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

			Notification notification = new Notification();	
			notification.icon = R.drawable.app_icon;
			notification.when = System.currentTimeMillis();
			// Vibration pattern: wait 500 ms, vibrate 100 ms, pause 500 ms, vibrate 100 ms.
			notification.vibrate = new long[]{500,100,500,100};
			notification.sound = Uri.parse("/system/media/audio/notifications/20_Cloud.ogg");
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.tickerText = title;
			notification.setLatestEventInfo(context, title, msg , contentIntent);		
			// The id is always 0, so each new message replaces the previous notification instead
			// of adding another.
			notificationManager.notify(0, notification);
			

		}
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.w("GCMBaseIntentService", "onError!! " + errorId);
		AndroidBridge.Instance().ResRegisterPushID(-1, "");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		if( registrationId.equals("") == false || registrationId != null )
		{
			AndroidBridge.Instance().ResRegisterPushID(0, registrationId);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}
	
	public void showToast()
	{
	}



	/**
	 * Sends regID with a fixed USERID of 1 as a UTF-8 form body; the response is not read, and any
	 * exception is only logged.
	 */
	public void insertRegistrationID(String regID)
	{
		try{

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonUtils.INSERT_PAGE);

			// Add your data
			ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("USERID", "1"));
			nameValuePairs.add(new BasicNameValuePair("REGID", regID));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

			// Execute HTTP Post Request
			httpclient.execute(httppost); 
			// Releases the connections held by this single-use client.
			httpclient.getConnectionManager().shutdown();
		}catch(Exception e)
		{			
			e.printStackTrace();
			Log.d("ATEAM", "" + e);
		}


	}

	/**
	 * Keeps the last ten characters of the line number and prefixes "0": "+15550001234" gives
	 * substring(2, 12) = "5550001234", then "05550001234". A shorter number makes substring throw,
	 * so the raw number is returned. With no number the result is the empty string.
	 */
	public static String getPhoneNumber2(Context context) {
		String phoneNumber = "";
		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try{
			if( tMgr.getLine1Number() != null )
				phoneNumber = tMgr.getLine1Number();
			phoneNumber = phoneNumber.substring(phoneNumber.length()-10,phoneNumber.length());
			
			phoneNumber = "0" + phoneNumber;
		}catch(Exception e){e.printStackTrace();};
		Log.d("Phone Number ", phoneNumber);
		
		return phoneNumber;
	}

}
