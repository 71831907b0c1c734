/*
 * Hosts the Unity player and connects the native helpers to it. onCreate gives AndroidBridge a
 * handler and a listener that forwards its messages to UnityPlayer.UnitySendMessage. It then
 * initializes push, KakaoHelper, and either NaverHelper or GoogleIAP. onActivityResult and
 * onDestroy read the same bNaver and bKakao flags, so those flags must not change after onCreate.
 * Progress dialogs are shown and hidden by posting to mProgressHandler.
 */
package com.telvelio.rockmangogo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gcm.GCMHelper;
import com.kakao.api.KakaoHelper;
import com.kakao.unity.plugin.KakaoAndroid;
import com.kakao.unity.plugin.KakaoAndroidInterface;
import com.naver.api.NaverHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xf.api.AndroidBridge;
import com.xf.api.AndroidBridgeDefine;
import com.xf.api.GoogleIAP;

public class MainActivity extends UnityPlayerActivity implements KakaoAndroidInterface {
	boolean bNaver = false;
	boolean bKakao = false;
	/**
	 * Unlike the KakaoAndroid plugin, this helper runs whatever bKakao holds: it is initialized,
	 * handles mHandler messages and receives every activity result.
	 */
	KakaoHelper mKakaoHelper = new KakaoHelper();
	
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	AndroidBridge.Instance().init(this, mHandler,
    			new AndroidBridge.OnAndroidBridgeListener() {
    				@Override
    				public void OnUnitySendMessage(String szObjectName, String szFunctionName, String szParameter)
    				{
    					UnityPlayer.UnitySendMessage(szObjectName, szFunctionName, szParameter);
    				}
    	});
    	
    	GCMHelper.Instance().init(this);
    	mKakaoHelper.InitKakao(this);
    	
    	if(bNaver)
    	{
    		NaverHelper.Instance().init(this);
    		NaverHelper.Instance().checkLicense();
    	}
    	else 
    	{
    		GoogleIAP.Instance().init(this);
    	}
    	
        if(bKakao)
        {
        	// Gives the plugin this activity as its KakaoAndroidInterface, plus the URI the
        	// activity was launched with.
        	KakaoAndroid.plugin = this;
        	KakaoAndroid.uri = this.getIntent().getData();        	
        }
    }

    
    
    /**
     * It is built with no looper argument, so it runs on the main thread that constructs the
     * activity; each message it gets goes to KakaoHelper.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		mKakaoHelper.handleMessage(msg);
    	};
    };
    
    @Override
    public void sendMessage(String gameObject, String function, String message) {
        UnityPlayer.UnitySendMessage(gameObject, function, message);
    }
    
    @Override
    public void kakaoUnityExtension(String message) {
        if(bKakao)
        	KakaoAndroid.getInstance().execute(this, message);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        if( bNaver )
        	NaverHelper.Instance().uninit();
        else
        	GoogleIAP.Instance().Uninit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) 
    {
    	// Results go first to the store helper, then to KakaoHelper, then to the plugin when
    	// bKakao is set, and last to the base class.
    	if( bNaver )
    	{
    		NaverHelper.Instance().onActivityResult(requestCode, resultCode, intent);
    	}
    	else
    	{
    		GoogleIAP.Instance().onActivityResult(requestCode, resultCode, intent);
    	}
    	
    	mKakaoHelper.onActivityResult(requestCode, resultCode, intent);
    	if(bKakao)
	    	KakaoAndroid.getInstance().activityResult(this, requestCode, resultCode, intent);   	
        
    	super.onActivityResult(requestCode, resultCode, intent);
    }
    
    
    public void onClick(View view) 
    {
    }
    
    private ProgressDialog mProgressDialog = null;

    // arg1 ShowProgressDialog shows the progress dialog (arg2 is the message string id),
    // DismissProgressDialog dismisses it
    @SuppressLint("HandlerLeak")
    Handler mProgressHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		// arg1 selects the action: ShowProgressDialog shows a dialog, DismissProgressDialog
    		// dismisses it; other values are ignored.
    		switch (msg.arg1) 
    		{
    		case AndroidBridgeDefine.ShowProgressDialog:
    			// msg.obj carries the activity used as the dialog's context, and arg2 is the
    			// string resource for the message; the title is empty and the dialog is
    			// indeterminate.
    			mProgressDialog  = ProgressDialog.show((MainActivity)msg.obj, "", getResources().getString(msg.arg2), true);
    			break;
    		case AndroidBridgeDefine.DismissProgressDialog: 
    			if(mProgressDialog != null) 
    			{
    				mProgressDialog.dismiss();
    				// Clearing the field makes a repeat dismiss, or one with no dialog shown, do
    				// nothing.
    				mProgressDialog = null;
    			}
    			break;
    		}
    	};
    };

    /**
     * It may be called off the main thread, because the dialog is only created when
     * mProgressHandler handles the message. nLocalizeID must be a string resource id.
     */
    public void showProgressDialog(int nLocalizeID)
    {
    	Message msg = mProgressHandler.obtainMessage();
    	msg.arg1 = AndroidBridgeDefine.ShowProgressDialog;
    	msg.arg2 = nLocalizeID;
    	msg.obj = this;
    	mProgressHandler.sendMessage(msg);
    }

    public void dismissProgressDialog()
    {
    	Message msg = mProgressHandler.obtainMessage();
    	msg.arg1 = AndroidBridgeDefine.DismissProgressDialog;
    	mProgressHandler.sendMessage(msg);
    }
    
}
