/*
 * Shared constants for the bridge: integer request codes that travel in Message.arg1 to the main
 * handler, plus the target object and function names passed to the listener with each reply.
 */
package com.xf.api;

public class AndroidBridgeDefine {

	/**
	 * Not final, so code can reassign it at runtime; AndroidBridge reads it on every reply, so a
	 * change affects all later messages.
	 */
	public static String UNITY_TARGET_GAMEOBJECT = "LoadUI";
	
	/**
	 * Request codes must stay distinct, since the handler tells requests apart by arg1 alone.
	 */
	public static final int 				ReqGetGoogleUserInfo              	= 1;
	public static final int 				ReqLoginGoogle                      = 2;
	public static final int 				ReqLogoutGoogle                  	= 3;
	
	public static final int 				ReqGetKakaoUserInfo                 = 4;
	public static final int 				ReqLoginKakao                       = 5;
	public static final int 				ReqLogoutKakao                      = 6;
	
	/**
	 * Codes 15 to 17 are posted with a Long id in Message.obj, unlike the plain codes above.
	 */
	public static final int 				ReqGetKakaoFriendList               = 14;
	public static final int 				ReqKakaoSendMessageForAppFriend     = 15;
	public static final int 				ReqKakaoSendMessageForFriend        = 16;
	public static final int 				ReqKakaoSendMessage                 = 17;
	
	// purchase
	public static final int 				ReqIAP                              = 18;
	
	// Kakao
	public static final int 				ReqUnregisterKakao                  = 19;
	
	// Init
	public static final int 				ReqRegisterPushID                   = 20;
	public static final int 				ReqUnregisterPushID                 = 21;

	
	public static final int					ReqNaverCheckDRM					= 22;

	//Dialog Option
	
	public static final int                 ShowProgressDialog                  = 101;
	/**
	 * Dialog codes start at 101, apart from the request codes, so both kinds can share the arg1
	 * field without clashing as long as request codes stay below 101.
	 */
	public static final int                 DismissProgressDialog               = 102;
	
	/**
	 * Each string is sent as the function name with a reply, so editing one changes which function
	 * the receiving side is asked to run.
	 */
	public static final String 				Unity_ResGetGateInfo                = "ResGetGateInfo";
	public static final String 				Unity_ResRegisterPushID             = "ResRegisterPushID";
	public static final String 				Unity_ResUnregisterPushID           = "ResUnregisterPushID";
	public static final String				Unity_ResNaverCheckDRM				= "ResNaverCheckDRM";
	
	// Google Play
	public static final String 				Unity_ResGetGoogleUserInfo         	= "ResGetGoogleUserInfo";
	public static final String 				Unity_ResLoginGoogle                = "ResLoginGoogle";
	public static final String 				Unity_ResLogoutGoogle               = "ResLogoutGoogle";
	
	// Kakaotalk
	public static final String 				Unity_ResGetKakaoUserInfo           = "ResGetKakaoUserInfo";
	public static final String 				Unity_ResLoginKakao                 = "ResLoginKakao";
	public static final String 				Unity_ResLogoutKakao                = "ResLogoutKakao";
	
	public static final String 				Unity_ResGetKakaoFriendList         = "ResGetKakaoFriendList";
	public static final String 				Unity_ResKakaoSendMessageForAppFriend = "ResKakaoSendMessageForAppFriend";
	public static final String 				Unity_ResKakaoSendMessageForFriend  = "ResKakaoSendMessageForFriend";
	public static final String 				Unity_ResKakaoSendMessage           = "ResKakaoSendMessage";
	public static final String 				Unity_AddKakaoAppFriend             = "AddKakaoAppFriend";
	public static final String 				Unity_AddKakaoFriend                = "AddKakaoFriend";
	
	// purchase
	public static final String 				Unity_ResIAP                        = "ResIAP";
	
	// Kakao
	public static final String 				Unity_ResUnregisterKakao            = "ResUnregisterKakao";
}
