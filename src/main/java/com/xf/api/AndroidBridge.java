/*
 * Relays requests from the game side to Android services and returns every answer as a string
 * through the listener, always addressed to the target object named in AndroidBridgeDefine.
 * Request methods do one of three things: reply at once with JSON built here, hand the work to the
 * GoogleIAP, NaverHelper or GCMHelper singletons, or post a Message whose arg1 is a request code
 * to the main handler. The matching Res methods, called later by whoever did the work, serialize
 * the given JSONObject and forward it under a fixed function name. One shared instance holds the
 * context, handler and listener, so init must run before any method that replies or posts a
 * message.
 */
package com.xf.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gcm.GCMHelper;
import com.naver.api.NaverHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidBridge {

	private Context 						mActivity;
	
	private static AndroidBridge 			m_instance;
	
	/**
	 * Receives every posted request; the handler tells requests apart only by Message.arg1, and
	 * some requests also carry a Long in Message.obj.
	 */
	public Handler 							mMainActivityHandler;
	
	/**
	 * Sole exit for results; it stays null until init, so any reply sent before init throws
	 * NullPointerException.
	 */
	private OnAndroidBridgeListener         mListener;
	
   /**
    * Implemented by the host side; it gets the target object name, a function name from
    * AndroidBridgeDefine, and either JSON text or an empty string.
    */
   public interface OnAndroidBridgeListener {
    	
    	void OnUnitySendMessage(String szObjectName, String szFunctionName, String szParameter);
    }
	
	/**
	 * Creates the instance lazily on the first call and returns that same object on every later
	 * call.
	 */
	public static AndroidBridge Instance()
	{
		if(m_instance == null)
		{
			m_instance = new AndroidBridge();
		}
		return m_instance;
	}
	
	/**
	 * Replaces all three references each time it is called, so a second call redirects later
	 * replies and posts.
	 */
	public void init(Context activity, Handler handler, OnAndroidBridgeListener listener) 
	{
		this.mActivity 			= activity;
		this.mMainActivityHandler = handler;
		this.mListener = listener;
	}
	
	/**
	 * The target name is read from a non-final static on each call, so reassigning it redirects
	 * all later replies.
	 */
	private void UnitySendMessage(String method, String parameter)
	{
		mListener.OnUnitySendMessage(AndroidBridgeDefine.UNITY_TARGET_GAMEOBJECT, method, parameter);
	}

	/**
	 * Answers synchronously with fixed connection values and result 0; nothing is posted to the
	 * handler.
	 */
	public void ReqGetGateInfo()
	{
        JSONObject json_ret = new JSONObject();
        try 
        {
        	json_ret.put ("result", 0);
        	json_ret.put ("ip", "203.0.113.17");
        	json_ret.put ("port", 10001);
        	json_ret.put ("package_version", 1);
        	json_ret.put ("build_version", 1);
        	json_ret.put ("app_version", 1);
        	json_ret.put ("billing_ip", "203.0.113.17");
        	json_ret.put ("billing_port", 9999);
        } 
        catch (JSONException e) 
        {
        }

        // If a put throws, the catch swallows it and the fields added before it are still sent.
        UnitySendMessage(AndroidBridgeDefine.Unity_ResGetGateInfo, json_ret.toString());
	}
	
	public void ReqGetGoogleUserInfo()
	{
	}

	public void ResGetGoogleUserInfo(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResGetGoogleUserInfo, jobj.toString());
	}

	/**
	 * Error overload that wraps the code alone, e.g. error_code 2 is sent as {"result":2}.
	 */
	public void ResGetGoogleUserInfo(int error_code)
	{
		JSONObject json_ret = new JSONObject();
        try 
        {
        	json_ret.put ("result", error_code);
        } 
        catch (JSONException e) 
        {
        }
		
		UnitySendMessage(AndroidBridgeDefine.Unity_ResGetGoogleUserInfo, json_ret.toString());
	}
	
	public void ReqLoginGoogle()
	{
	}

	public void ResLoginGoogle(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResLoginGoogle, jobj.toString());
	}
	
	public void ResLoginGoogle(int error_code)
	{
		JSONObject json_ret = new JSONObject();
        try 
        {
        	json_ret.put ("result", error_code);
        } 
        catch (JSONException e) 
        {
        }
		
		UnitySendMessage(AndroidBridgeDefine.Unity_ResLoginGoogle, json_ret.toString());
	}
	
	/**
	 * Replies immediately with an empty parameter string instead of JSON.
	 */
	public void ReqLogoutGoogle()
	{
    	UnitySendMessage(AndroidBridgeDefine.Unity_ResLogoutGoogle, "");
	}
	
	/**
	 * Posts request code 4 to the main handler and returns at once; the reply arrives only when
	 * something calls ResGetKakaoUserInfo.
	 */
	public void ReqGetKakaoUserInfo()
	{
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqGetKakaoUserInfo;
		mMainActivityHandler.sendMessage(msg);
	}
	
	/**
	 * The Res methods forward the JSONObject unchanged as text; a null argument throws
	 * NullPointerException.
	 */
	public void ResGetKakaoUserInfo(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResGetKakaoUserInfo, jobj.toString());
	}
	
	public void ReqLoginKakao()
	{
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqLoginKakao;
		mMainActivityHandler.sendMessage(msg);
	}
	
	public void ResLoginKakao(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResLoginKakao, jobj.toString());
	}
	
	public void ReqLogoutKakao()
	{
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqLogoutKakao;
		mMainActivityHandler.sendMessage(msg);
	}
	
	public void ResLogoutKakao(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResLogoutKakao, jobj.toString());
	}
	
	public void ReqGetKakaoFriendList()
	{
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqGetKakaoFriendList;
		mMainActivityHandler.sendMessage(msg);
	}
	
	public void ResGetKakaoFriendList(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResGetKakaoFriendList, jobj.toString());
	}
	
	/**
	 * Forwarded under its own function name; no request method in this class leads to it.
	 */
	public void AddKakaoAppFriend(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_AddKakaoAppFriend, jobj.toString());
	}
	
	public void AddKakaoFriend(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_AddKakaoFriend, jobj.toString());
	}
	
	/**
	 * Assigning the long to msg.obj autoboxes it, so the handler must read a Long from obj; codes
	 * 15, 16 and 17 all carry the id this way.
	 */
	public void ReqKakaoSendMessageForFriend(long uuid)
	{
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqKakaoSendMessageForFriend;
		msg.obj = uuid;
		
		mMainActivityHandler.sendMessage(msg);
	}
	
	public void ResKakaoSendMessageForFriend(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResKakaoSendMessageForFriend, jobj.toString());
	}
	
	public void ReqKakaoSendMessageForAppFriend(long uuid)
	{
		Log.e("AndroidBridge","ReqKakaoSendMessageForAppFriend"+uuid);
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqKakaoSendMessageForAppFriend;
		msg.obj = uuid;
		
		mMainActivityHandler.sendMessage(msg);
	}
	
	public void ResKakaoSendMessageForAppFriend(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResKakaoSendMessageForAppFriend, jobj.toString());
	}
	
	public void ReqKakaoSendMessage(long uuid)
	{
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqKakaoSendMessage;
		msg.obj = uuid;
		
		mMainActivityHandler.sendMessage(msg);
	}
	
	public void ResKakaoSendMessage(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResKakaoSendMessage, jobj.toString());
	}
	
	/**
	 * Starts a store purchase; the reply comes back through ResIAP, which GoogleIAP calls once the
	 * item is consumed.
	 */
	public void ReqIAP(int type)
	{
		GoogleIAP.Instance().BuyItem(type);
	}

	/**
	 * Hands the purchase to NaverHelper; no reply is sent from here.
	 */
	public void ReqNaverIAP(int type)
	{
		NaverHelper.Instance().BuyItem(type);
	}
	
	public void ResIAP(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResIAP, jobj.toString());
	}
	
	public void ReqUnregisterKakao()
	{
		Message msg = new Message();
		msg.arg1 = AndroidBridgeDefine.ReqUnregisterKakao;
		mMainActivityHandler.sendMessage(msg);
	}
	
	public void ResUnregisterKakao(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResUnregisterKakao, jobj.toString());
	}
	
	/**
	 * Registers synchronously and treats an empty token as failure, e.g. "" gives status -1 and an
	 * empty pushid.
	 */
	public void ReqRegisterPushID()
	{
		String gcm_token_id = GCMHelper.Instance().register();
        if(!gcm_token_id.equals("")) 
        {
        	ResRegisterPushID(0, gcm_token_id);
        } 
        else 
        {
        	ResRegisterPushID(-1, "");
        }
	}
	
	/**
	 * Uses the key "status" rather than "result", so the receiver must read a different field than
	 * it does for gate info or login errors.
	 */
	public void ResRegisterPushID(int result, String token_id)
	{
		JSONObject json_ret = new JSONObject();
		
		try 
    	{
			json_ret.put("status", result);
			json_ret.put("pushid", token_id);
		} 
    	catch (JSONException e) 
    	{
		}
    	
    	UnitySendMessage(AndroidBridgeDefine.Unity_ResRegisterPushID, json_ret.toString());
	}
	
	/**
	 * Reports status 0 after calling unregister, whatever that call did.
	 */
	public void ReqUnregisterPushID()
	{
		GCMHelper.Instance().unregister();
		JSONObject json_ret = new JSONObject();
		
		try 
		{
			json_ret.put("status", 0);
		} 
		catch (JSONException e) 
		{
		}
		ResUnregisterPushID(json_ret);
	}
	
	public void ResUnregisterPushID(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResUnregisterPushID, jobj.toString());
	}
	
	/**
	 * Starts the license check through NaverHelper; ResNaverCheckDRM relays whatever result it is
	 * given.
	 */
	public void ReqNaverCheckDRM()
	{
		NaverHelper.Instance().checkLicense();
	}
	
	public void ResNaverCheckDRM(JSONObject jobj)
	{
		UnitySendMessage(AndroidBridgeDefine.Unity_ResNaverCheckDRM, jobj.toString());
	}
}
