package com.kakao.api;

/**
 * Status codes compared against the kakaoStatus passed to response handlers; ErrorMsg maps most of
 * them to a string resource of the same name.
 */
public class KakaoDefine {
	public static final int NOT_FOUND						=-10;
	public static final int DEACTIVATED_USER				=-11;
	public static final int INVALID_REQUEST					=-12;	//"HTTP요청 실패"
	public static final int UNREGISTERED_USER				=-13;
	public static final int UNSUPPORTED_DEVICE				=-14;
	public static final int CHAT_NOT_FOUND					=-15;	//"요청한 채팅이 없습니다." 
	public static final int INVITE_MESSAGE_BLOCKED			=-17;	//"받은 메시지 차단을 설정해 둔 대상입니다." 
	public static final int MESSAGE_BLOCK_USER				=-16; 	//"Message block user."
	/**
	 * Positive, unlike the failure codes; ErrorMsg has no case for it, so it produces no toast.
	 */
	public static final int SUCCESS_NOT_VERIFIED		  	=   10;
	public static final int EXCEED_CHAT_LIMIT		 		=-30;	//"초대할때 한번에 초대할 수 있는 친구 수를 넘어감"
	public static final int EXCEED_INVITE_CHAT_LIMIT  		=-31;	//"일일 채팅초대 가능한 수를 넘어섬"
	public static final int EXCEED_INVITE_MESSAGE	   		=-32;	// "일일 채팅 메시지 전송 가능한 수를 넘어섬" 	
	
	public static final int INVALID_PUSH_TOKEN		  		=-200;	//  "잘못된 푸시 토큰값입니다."
	
	public static final int INSUFFICIENT_PERMISSION	   		=-100;	// "앱의 실행권한이 없거나 부족함"		
	public static final int KAServerErrorNotAuthorized_access_token	=-1000;//  "로그인이 안된경우"
	public static final int KAServerErrorNotAuthorized_refresh_token=-400;	// "리프레시토큰 만료됨"
	public static final int UNDER_MAINTENANCE		   		=-9798; // "서버 점검 중"

	public static final int LOWER_AGE_LIMIT					=-451; //"가입 가능한 나이 미만"
	/**
	 * Used as the status when the settings page fails to load in the message block dialog.
	 */
	public static final int ERROR					  		=-500; // "에러"
	/**
	 * Also positive, so a range check such as "status < 0" would not catch it; ErrorMsg handles it
	 * explicitly.
	 */
	public static final int NOT_SUPPORTED_IN_GUEST_MODE	    = 8;
}
