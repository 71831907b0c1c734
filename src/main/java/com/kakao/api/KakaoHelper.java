/*
 * Bridges game requests to the Kakao SDK object and sends each outcome back through AndroidBridge.
 * InitKakao must run first: it stores the activity, creates the Kakao instance with tokens
 * restored from shared preferences, and builds the meta info list that every send-message call
 * passes along. handleMessage sends each numbered request to its Req method. Each Req method
 * starts an asynchronous Kakao call whose handler forwards the JSON result to the matching
 * AndroidBridge response method, and on error also shows a localized toast through ErrorMsg.
 * onActivityResult passes activity results back to Kakao and reports the outcome as a login
 * response.
 */
package com.kakao.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import com.telvelio.rockmangogo.R;
import com.unity3d.player.UnityPlayerActivity;
import com.xf.api.AndroidBridge;
import com.xf.api.AndroidBridgeDefine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoHelper {
	/**
	 * Created once by getKakao and reused afterwards; every Req method dereferences it, so
	 * InitKakao must have run before any of them.
	 */
	private Kakao mKakao;
	/**
	 * Holds one map for each InitKakao call and goes unchanged to every sendMessage as its meta
	 * info; a second InitKakao call appends a second, identical map.
	 */
	private ArrayList<Map<String, String>> mMetaInfo	= new ArrayList<Map<String, String>>();
	/**
	 * Set by InitKakao; getResources, getApplicationContext and every response handler rely on it
	 * being non-null.
	 */
	private UnityPlayerActivity mMainActivity			= null;

	private	Resources getResources() 
	{
		return mMainActivity.getResources();
	}
	
	private	Context getApplicationContext() 
	{
		return mMainActivity.getApplicationContext();
	}
	
	/**
	 * Returns the cached instance when one exists. Otherwise it builds one from the C credentials,
	 * sets release logging, attaches a listener that copies token changes into private shared
	 * preferences, and then seeds the instance with the tokens saved last time, or null when none
	 * were saved.
	 */
	private Kakao getKakao(Context context) 
	{
		if (mKakao != null)
			return mKakao;
		
		try {
			mKakao = new Kakao(context,  C.CLIENT_ID, C.CLIENT_SECRET, C.CLIENT_REDIRECT_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mKakao.setLogLevel(Kakao.LogLevel.Release);

		final SharedPreferences pref = context.getSharedPreferences("test.kakao.auth.pref.key", Context.MODE_PRIVATE);
		Kakao.KakaoTokenListener tokenListener = new Kakao.KakaoTokenListener() {
			@Override
			public void onSetTokens(String accessToken, String refreshToken) {
				// This listener always writes or removes both keys together, so an empty or
				// missing token on either side clears the stored pair; commit writes
				// synchronously.
				if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
					pref.edit().remove("access_token").remove("refresh_token").commit();
				} else {
					pref.edit().putString("access_token", accessToken).putString("refresh_token", refreshToken).commit();
				}
			}
		};
		mKakao.setTokenListener(tokenListener);
		// Tokens that the listener saved in an earlier run are read back here, so a returning user
		// keeps their login across app starts.
		String accessToken = pref.getString("access_token", null);
		String refreshToken = pref.getString("refresh_token", null);
		mKakao.setTokens(accessToken, refreshToken);
		
		return mKakao;
	}

	/**
	 * Must be called before any other public method; it returns the same instance that getKakao
	 * cached.
	 */
	public Kakao InitKakao(UnityPlayerActivity mainActivity)
	{
		mMainActivity = mainActivity;
		getKakao( getApplicationContext() );
		
		// Built only here, and shared as the meta info of all three send-message requests.
		Map<String, String> metaAndroid = new HashMap<String, String>();
		metaAndroid.put("os", "android");
		metaAndroid.put("devicetype", "phone");
		metaAndroid.put("executeurl", "");
		
		mMetaInfo.add(metaAndroid);
		return mKakao;
	}
	
	private void Alert(String msg)
	{
		MessageUtil.toast(getApplicationContext(), msg);
	}
	
	/**
	 * Shows a toast with the localized string matching the status; result is never read. Statuses
	 * with no case, such as ERROR or SUCCESS_NOT_VERIFIED, show nothing. For example, kakaoStatus
	 * -13 matches UNREGISTERED_USER and shows R.string.UNREGISTERED_USER.
	 */
	public void ErrorMsg(int kakaoStatus, JSONObject result) {
		switch(kakaoStatus)
		{
		case KakaoDefine.NOT_FOUND								://"요청한 대상이 없습니다."
			Alert( getResources().getString(R.string.NOT_FOUND) );
			break;
		case KakaoDefine.NOT_SUPPORTED_IN_GUEST_MODE			:
			Alert( getResources().getString(R.string.NOT_SUPPORTED_IN_GUEST_MODE) );
			break;
		case KakaoDefine.DEACTIVATED_USER						://"비활성화 된 사용자"
			Alert( getResources().getString(R.string.DEACTIVATED_USER) );
			break;
		case KakaoDefine.INVALID_REQUEST						://"HTTP요청 실패"
			Alert( getResources().getString(R.string.INVALID_REQUEST) );
			break;
		case KakaoDefine.UNREGISTERED_USER				   		://"가입되지 않은 사용자"
			Alert( getResources().getString(R.string.UNREGISTERED_USER) );
			break;
		case KakaoDefine.UNSUPPORTED_DEVICE				   		://"지원하지 않는 디바이스"
			Alert( getResources().getString(R.string.UNSUPPORTED_DEVICE) );
			break;
		case KakaoDefine.CHAT_NOT_FOUND					   		://"요청한 채팅이 없습니다." 
			Alert( getResources().getString(R.string.CHAT_NOT_FOUND) );
			break;
		case KakaoDefine.INVITE_MESSAGE_BLOCKED			   		://"받은 메시지 차단을 설정해 둔 대상입니다." 
			Alert( getResources().getString(R.string.INVITE_MESSAGE_BLOCKED) );
			break;
		case KakaoDefine.MESSAGE_BLOCK_USER						: //"Message block user."
			Alert( getResources().getString(R.string.MESSAGE_BLOCK_USER) );
			break;
		case KakaoDefine.EXCEED_CHAT_LIMIT		 				://"초대할때 한번에 초대할 수 있는 친구 수를 넘어감"
			Alert( getResources().getString(R.string.EXCEED_CHAT_LIMIT) );
			break;
		case KakaoDefine.EXCEED_INVITE_CHAT_LIMIT  				://"일일 채팅초대 가능한 수를 넘어섬"
			Alert( getResources().getString(R.string.EXCEED_INVITE_CHAT_LIMIT) );
			break;
		case KakaoDefine.EXCEED_INVITE_MESSAGE   				://"일일 채팅 메시지 전송 가능한 수를 넘어섬"
			Alert( getResources().getString(R.string.EXCEED_INVITE_MESSAGE) );
			break;
			
		case KakaoDefine.INVALID_PUSH_TOKEN		  				://  "잘못된 푸시 토큰값입니다."
			Alert( getResources().getString(R.string.INVALID_PUSH_TOKEN) );
			break;
			
		case KakaoDefine.INSUFFICIENT_PERMISSION   				://"앱의 실행권한이 없거나 부족함 "
			Alert( getResources().getString(R.string.INSUFFICIENT_PERMISSION) );
			break;
		case KakaoDefine.KAServerErrorNotAuthorized_access_token://"로그인이 안된경우"
			Alert( getResources().getString(R.string.KAServerErrorNotAuthorized_access_token) );
			break;
		case KakaoDefine.KAServerErrorNotAuthorized_refresh_token://"리프레시토큰 만료됨"
			Alert( getResources().getString(R.string.KAServerErrorNotAuthorized_refresh_token) );
			break;
		case KakaoDefine.UNDER_MAINTENANCE		   				://"서버 점검 중"
			Alert( getResources().getString(R.string.UNDER_MAINTENANCE) );
			break;
			
		case KakaoDefine.LOWER_AGE_LIMIT				: //"가입 가능한 나이 미만"
			Alert( getResources().getString(R.string.LOWER_AGE_LIMIT) );
			break;
		default:
			break;
		}
	}
	
	/**
	 * msg.arg1 selects the request. For the three send-message requests, msg.obj must be a Number
	 * holding the target user id, or the cast fails.
	 */
	public void handleMessage(Message msg) {
		// Values of arg1 with no matching case are ignored without any response.
		switch (msg.arg1) {
		case AndroidBridgeDefine.ReqGetKakaoUserInfo:		ReqGetKakaoUserInfo();			break;
		case AndroidBridgeDefine.ReqLoginKakao:		ReqLoginKakao();				break;
		case AndroidBridgeDefine.ReqLogoutKakao:		ReqLogoutKakao();				break;
		case AndroidBridgeDefine.ReqUnregisterKakao:	ReqUnregisterKakao();			break;
			
		case AndroidBridgeDefine.ReqGetKakaoFriendList:	ReqGetKakaoFriendList();		break;
		case AndroidBridgeDefine.ReqKakaoSendMessageForAppFriend:{
			// Any Number subtype works here, because longValue converts an Integer or a Long
			// alike.
			Number number = (Number)msg.obj;
			ReqKakaoSendMessageForAppFriend(number.longValue());
			break;
		}
		case AndroidBridgeDefine.ReqKakaoSendMessageForFriend:	{
			Number number = (Number)msg.obj;
			ReqKakaoSendMessageForFriend(number.longValue());
			break;
		}
		case AndroidBridgeDefine.ReqKakaoSendMessage:			{
			Number number = (Number)msg.obj;
			ReqKakaoSendMessage(number.longValue());
			break;
		}
		}
	}
	
	/**
	 * Uses a handler identical to the one in ReqLoginKakao, so a login that finishes through an
	 * activity result reaches the game the same way.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mKakao.onActivityResult(requestCode, resultCode, data, mMainActivity, new KakaoResponseHandler(mMainActivity) {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				// A status of 0 marks success for the game; if put throws, the result is sent
				// without that key.
				try {
					result.put("status",0);
				} catch (JSONException e) {
				}
				AndroidBridge.Instance().ResLoginKakao(result);
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				// login fail!
				AndroidBridge.Instance().ResLoginKakao(result);
				// The raw error result goes to the game first, and the toast follows as an extra.
				ErrorMsg(kakaoStatus, result);
			}
		});

	}
	
	/**
	 * Fetches the signed-in user's profile; success results go to ResGetKakaoUserInfo unchanged,
	 * and so do errors.
	 */
	private void localUser() {
		mKakao.localUser(new KakaoResponseHandler(mMainActivity) {
			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				AndroidBridge.Instance().ResGetKakaoUserInfo(result);
				try {
					result.getInt("status");
				} catch (Exception e) {
				}
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				AndroidBridge.Instance().ResGetKakaoUserInfo(result);
				// Only an expired refresh token is also shown as a toast.
				if (kakaoStatus == KakaoDefine.KAServerErrorNotAuthorized_refresh_token) {
					MessageUtil.toastForError(mMainActivity, httpStatus, kakaoStatus, result);
					ErrorMsg(kakaoStatus, result);
				}
			}
		});
	}
	
	/**
	 * Without stored tokens no request is made, and the game receives a result holding only status
	 * -1.
	 */
	public void ReqGetKakaoUserInfo() {
		if (mKakao.hasTokens()) {
			localUser();
		} else {
			JSONObject result = new JSONObject();
			try {
				result.put("status", -1);
			} catch (JSONException e) {
			}
			AndroidBridge.Instance().ResGetKakaoUserInfo(result);
		}
	}
	
	public void ReqLoginKakao() {
		// Success and failure both report through ResLoginKakao, with status 0 added on success as
		// in onActivityResult.
		mKakao.login(mMainActivity, new KakaoResponseHandler(mMainActivity) {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				try {
					result.put("status",0);
				} catch (JSONException e) {
				}
				AndroidBridge.Instance().ResLoginKakao(result);
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				// login fail!
				AndroidBridge.Instance().ResLoginKakao(result);
				ErrorMsg(kakaoStatus, result);
			}
		});
	}
	
	//로그아웃
	public void ReqLogoutKakao() {
		// Both outcomes go to ResLogoutKakao; only errors also raise a toast.
		mKakao.logout(new KakaoResponseHandler(mMainActivity) {
			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				AndroidBridge.Instance().ResLogoutKakao(result);
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				AndroidBridge.Instance().ResLogoutKakao(result);
				ErrorMsg(kakaoStatus, result);
			}
		});
	}
	
	//친구
	public void ReqGetKakaoFriendList() 
	{
		// Each friend entry is passed to the game one at a time before the list response arrives.
		mKakao.friends(new KakaoResponseHandler(mMainActivity) {
			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) 
			{
				// Success needs at least one of the two keys; either array may still be absent or
				// empty, and is then skipped.
				if(result.has("app_friends_info") || result.has("friends_info") ) {
					int i;
					int cnt;
					
					// Entries that are not JSON objects give null from optJSONObject and are
					// skipped. For [a, 5, b], only a and b reach AddKakaoAppFriend.
					JSONArray appFriend = result.optJSONArray("app_friends_info"); 
					if(appFriend != null && appFriend.length() != 0) {
						for (i = 0, cnt =  appFriend.length() ; i < cnt; i++) {
							JSONObject json = appFriend.optJSONObject(i);
							if(json == null)continue;
							AndroidBridge.Instance().AddKakaoAppFriend(json);
						}
					}
					JSONArray friend = result.optJSONArray("friends_info");
					if(friend != null && friend.length() != 0) {
						for (i = 0, cnt = friend.length() ; i < cnt; i++) {
							JSONObject json = friend.optJSONObject(i);
							if(json == null)continue;
							AndroidBridge.Instance().AddKakaoFriend(json);
						}
					}
					// By the time the game receives this response, every valid entry from both
					// arrays has already been passed to it.
					AndroidBridge.Instance().ResGetKakaoFriendList(result);
				} else {
					try {
						// When neither key is present, status -1 is added so the game treats the
						// list as failed.
						result.put("status", -1);
					} catch (JSONException e) {
					}
					AndroidBridge.Instance().ResGetKakaoFriendList(result);
				}
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				AndroidBridge.Instance().ResGetKakaoFriendList(result);
				ErrorMsg(kakaoStatus, result);
			}
		});
	}
	
	//친구 초대
	public void ReqKakaoSendMessageForAppFriend(long kakaoUserID) 
	{
		
		// The user id goes as its decimal string, so 1234567L becomes "1234567". The text is the
		// app-friend invite string, and the meta info is the list built in InitKakao.
		mKakao.sendMessage(
				getApplicationContext(), 
				new KakaoResponseHandler(mMainActivity) {
					@Override
					public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						AndroidBridge.Instance().ResKakaoSendMessageForAppFriend(result);
					}

					@Override
					public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						AndroidBridge.Instance().ResKakaoSendMessageForAppFriend(result);
						ErrorMsg(kakaoStatus, result);
					}
				},
				String.valueOf(kakaoUserID), /*kakao_user_id:  메시지를 전달할 상대의 아이디 */
				false,
				getResources().getString(R.string.INVITE_MESSAGE_FOR_APPFRIEND),
				mMetaInfo);
	}
	
	//일반 초대
	public void ReqKakaoSendMessageForFriend(long kakaoUserID) 
	{
		// Same call as the app-friend invite, but it sends the general friend invite string and
		// reports through ResKakaoSendMessageForFriend.
		mKakao.sendMessage(
				getApplicationContext(), 
				new KakaoResponseHandler(mMainActivity) {
					@Override
					public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						AndroidBridge.Instance().ResKakaoSendMessageForFriend(result);
					}

					@Override
					public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						AndroidBridge.Instance().ResKakaoSendMessageForFriend(result);
						ErrorMsg(kakaoStatus, result);
					}
				},
				String.valueOf(kakaoUserID), /*kakao_user_id:  메시지를 전달할 상대의 아이디 */
				false,
				getResources().getString(R.string.INVITE_MESSAGE_FOR_FRIEND),
				mMetaInfo);
	}
	/**
	 * mInviteType is fixed at TYPE_INVITE_BOAST, so the switch always picks
	 * INVITE_MESSAGE_FOR_BOAST; the other cases run only if that constant changes.
	 */
	public void ReqKakaoSendMessage(long kakaoUserID) 
	{
		final int TYPE_INVITE_FRIEND		=1	;		/*친구 초대 */
		final int TYPE_INVITE_APPFRIEND		=2	;		/*앱 친구 초대 */
		final int TYPE_INVITE_BOAST			=3	;		/*자랑 초대 */	
		
		final int mInviteType				=TYPE_INVITE_BOAST;
		String inviteMsg = "";
		switch (mInviteType) {
		case TYPE_INVITE_FRIEND:	
			inviteMsg = getResources().getString(R.string.INVITE_MESSAGE_FOR_FRIEND);
			 break;
		case TYPE_INVITE_APPFRIEND:	
			inviteMsg = getResources().getString(R.string.INVITE_MESSAGE_FOR_APPFRIEND);	
			 break;
		case TYPE_INVITE_BOAST:		
			inviteMsg = getResources().getString(R.string.INVITE_MESSAGE_FOR_BOAST);		
			break;
		default:	
			inviteMsg = getResources().getString(R.string.INVITE_MESSAGE_FOR_FRIEND);
			 break;
		}
		// Both outcomes report through ResKakaoSendMessageForAppFriend, the same callback that
		// ReqKakaoSendMessageForAppFriend uses.
		mKakao.sendMessage(
				getApplicationContext(), 
				new KakaoResponseHandler(mMainActivity) {
					@Override
					public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
						AndroidBridge.Instance().ResKakaoSendMessageForAppFriend(result);
					}

					@Override
					public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
						AndroidBridge.Instance().ResKakaoSendMessageForAppFriend(result);
						ErrorMsg(kakaoStatus, result);
					}
				},
				String.valueOf(kakaoUserID), /*kakao_user_id:  메시지를 전달할 상대의 아이디 */
				false,
					inviteMsg,
					mMetaInfo);
	}
	
	public void SendPaymentInfo(int buyIndex) 
	{
	}
	
	//탈퇴, 계정해제
	public void ReqUnregisterKakao() {
		// Both outcomes go to ResUnregisterKakao; only errors also raise a toast.
		mKakao.unregister(new KakaoResponseHandler(mMainActivity) {
			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				AndroidBridge.Instance().ResUnregisterKakao(result);
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				AndroidBridge.Instance().ResUnregisterKakao(result);
				ErrorMsg(kakaoStatus, result);
			}
		});
	}

}
