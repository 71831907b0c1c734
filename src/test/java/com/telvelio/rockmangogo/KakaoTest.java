/*
 * Drives the Kakao side of MainActivity as Unity would: it calls AndroidBridge methods and reads
 * Unity's answers from the log through the Unity helper. Each request is followed by idling the
 * main looper, so that work posted there runs before the answer is read. Login goes through a
 * KakaoTalk screen started for a result, whose reply the test fakes; the other calls take the
 * reply set with Kakao.setNextReply. The tests cover friend lists, invitations, error toasts,
 * logout, unregister, and the Kakao plugin's hookup when the activity is launched for Kakao.
 */
package com.telvelio.rockmangogo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoDefine;
import com.kakao.unity.plugin.KakaoAndroid;
import com.xf.api.AndroidBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KakaoTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
	 * activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final AndroidBridge bridge = AndroidBridge.Instance();

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Starts a Kakao login, checks that it opened a screen in the com.kakao.talk package for a
	 * result, and answers that screen with the given code and data, idling before and after.
	 */
	private void login(int resultCode, Intent data) {
		bridge.ReqLoginKakao();
		idle();
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.kakao.talk", screen.intent.getPackage());
		shadowOf(activity).receiveResult(screen.intent, resultCode, data);
		idle();
	}

	@Test
	public void loginThroughKakaoTalkScreen() throws Exception {
		login(Activity.RESULT_OK, new Intent().putExtra("access_token", "a1").putExtra("refresh_token", "r1"));
		// A successful login answers status 0, carrying the access token from the result intent.
		JSONObject result = Unity.last("ResLoginKakao");
		assertEquals(0, result.getInt("status"));
		assertEquals("a1", result.getString("access_token"));

		// A cancelled screen with no data answers KakaoDefine.ERROR and toasts the not-authorized
		// access-token string.
		login(Activity.RESULT_CANCELED, null);
		assertEquals(KakaoDefine.ERROR, Unity.last("ResLoginKakao").getInt("status"));
		assertEquals(activity.getString(R.string.KAServerErrorNotAuthorized_access_token), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userInfoWithoutTokensAnswersMinusOne() throws Exception {
		// Without a login no tokens are held, so the user info request answers -1 rather than
		// KakaoDefine.ERROR.
		bridge.ReqGetKakaoUserInfo();
		idle();
		assertEquals(-1, Unity.last("ResGetKakaoUserInfo").getInt("status"));
	}

	@Test
	public void friendListAddsEachFriendThenAnswers() throws Exception {
		// The reply holds two app friends and one friend: each entry goes to its own Add call, and
		// the whole reply goes to ResGetKakaoFriendList.
		Kakao.setNextReply(new JSONObject("{app_friends_info:[{id:1},{id:2}],friends_info:[{id:3}]}"));
		bridge.ReqGetKakaoFriendList();
		idle();
		assertEquals(2, Unity.received("AddKakaoAppFriend").size());
		assertEquals("{\"id\":3}", Unity.received("AddKakaoFriend").get(0));
		assertTrue(Unity.last("ResGetKakaoFriendList").has("friends_info"));

		// An empty reply has no friend lists and answers -1.
		Kakao.setNextReply(new JSONObject());
		bridge.ReqGetKakaoFriendList();
		idle();
		assertEquals(-1, Unity.last("ResGetKakaoFriendList").getInt("status"));
	}

	@Test
	public void eachInvitationSendsItsTextAndAnswersOnItsRes() throws Exception {
		Kakao.setNextReply(new JSONObject("{kind:'app'}"));
		bridge.ReqKakaoSendMessageForAppFriend(11);
		idle();
		Kakao.setNextReply(new JSONObject("{kind:'friend'}"));
		bridge.ReqKakaoSendMessageForFriend(12);
		idle();
		Kakao.setNextReply(new JSONObject("{kind:'boast'}"));
		bridge.ReqKakaoSendMessage(13);
		idle();

		// The Kakao log tag records each invitation's number and text, in call order.
		assertEquals("sendMessage 11: " + activity.getString(R.string.INVITE_MESSAGE_FOR_APPFRIEND), ShadowLog.getLogsForTag("Kakao").get(0).msg);
		assertEquals("sendMessage 12: " + activity.getString(R.string.INVITE_MESSAGE_FOR_FRIEND), ShadowLog.getLogsForTag("Kakao").get(1).msg);
		assertEquals("sendMessage 13: " + activity.getString(R.string.INVITE_MESSAGE_FOR_BOAST), ShadowLog.getLogsForTag("Kakao").get(2).msg);
		// The app-friend and boast invitations both answer on ResKakaoSendMessageForAppFriend,
		// while the friend one has its own answer; the kind field tells the replies apart.
		assertEquals("[{\"kind\":\"app\"}, {\"kind\":\"boast\"}]", Unity.received("ResKakaoSendMessageForAppFriend").toString());
		assertEquals("friend", Unity.last("ResKakaoSendMessageForFriend").getString("kind"));
	}

	@Test
	public void errorShowsTheToastOfItsStatus() {
		// Pairs each KakaoDefine status with the string its toast must show.
		int[][] codes = {
				{ KakaoDefine.NOT_FOUND, R.string.NOT_FOUND },
				{ KakaoDefine.NOT_SUPPORTED_IN_GUEST_MODE, R.string.NOT_SUPPORTED_IN_GUEST_MODE },
				{ KakaoDefine.DEACTIVATED_USER, R.string.DEACTIVATED_USER },
				{ KakaoDefine.INVALID_REQUEST, R.string.INVALID_REQUEST },
				{ KakaoDefine.UNREGISTERED_USER, R.string.UNREGISTERED_USER },
				{ KakaoDefine.UNSUPPORTED_DEVICE, R.string.UNSUPPORTED_DEVICE },
				{ KakaoDefine.CHAT_NOT_FOUND, R.string.CHAT_NOT_FOUND },
				{ KakaoDefine.INVITE_MESSAGE_BLOCKED, R.string.INVITE_MESSAGE_BLOCKED },
				{ KakaoDefine.MESSAGE_BLOCK_USER, R.string.MESSAGE_BLOCK_USER },
				{ KakaoDefine.EXCEED_CHAT_LIMIT, R.string.EXCEED_CHAT_LIMIT },
				{ KakaoDefine.EXCEED_INVITE_CHAT_LIMIT, R.string.EXCEED_INVITE_CHAT_LIMIT },
				{ KakaoDefine.EXCEED_INVITE_MESSAGE, R.string.EXCEED_INVITE_MESSAGE },
				{ KakaoDefine.INVALID_PUSH_TOKEN, R.string.INVALID_PUSH_TOKEN },
				{ KakaoDefine.INSUFFICIENT_PERMISSION, R.string.INSUFFICIENT_PERMISSION },
				{ KakaoDefine.KAServerErrorNotAuthorized_access_token, R.string.KAServerErrorNotAuthorized_access_token },
				{ KakaoDefine.KAServerErrorNotAuthorized_refresh_token, R.string.KAServerErrorNotAuthorized_refresh_token },
				{ KakaoDefine.UNDER_MAINTENANCE, R.string.UNDER_MAINTENANCE },
				{ KakaoDefine.LOWER_AGE_LIMIT, R.string.LOWER_AGE_LIMIT } };
		for (int[] code : codes) {
			activity.mKakaoHelper.ErrorMsg(code[0], null);
			assertEquals(activity.getString(code[1]), ShadowToast.getTextOfLatestToast());
		}
		// ERROR and SUCCESS_NOT_VERIFIED show no toast, so the count stays at the table's 18
		// entries.
		activity.mKakaoHelper.ErrorMsg(KakaoDefine.ERROR, null);
		activity.mKakaoHelper.ErrorMsg(KakaoDefine.SUCCESS_NOT_VERIFIED, null);
		assertEquals(codes.length, ShadowToast.shownToastCount());
	}

	@Test
	public void logoutClearsTheTokensAndFailedRequestsStillAnswer() throws Exception {
		login(Activity.RESULT_OK, new Intent().putExtra("access_token", "a1").putExtra("refresh_token", "r1"));
		// After a login, user info without a reply set up answers ERROR, unlike the -1 given when
		// there are no tokens.
		bridge.ReqGetKakaoUserInfo();
		idle();
		assertEquals(KakaoDefine.ERROR, Unity.last("ResGetKakaoUserInfo").getInt("status"));
		Kakao.setNextReply(new JSONObject("{status:0}"));
		// Logout with a status 0 reply answers 0, and afterwards user info answers -1 again, as it
		// does with no login.
		bridge.ReqLogoutKakao();
		idle();
		assertEquals(0, Unity.last("ResLogoutKakao").getInt("status"));
		bridge.ReqGetKakaoUserInfo();
		idle();
		assertEquals(-1, Unity.last("ResGetKakaoUserInfo").getInt("status"));

		// Unregister without a reply set up answers ERROR and toasts INVALID_REQUEST; with a
		// status 0 reply it answers 0.
		bridge.ReqUnregisterKakao();
		idle();
		assertEquals(KakaoDefine.ERROR, Unity.last("ResUnregisterKakao").getInt("status"));
		assertEquals(activity.getString(R.string.INVALID_REQUEST), ShadowToast.getTextOfLatestToast());
		Kakao.setNextReply(new JSONObject("{status:0}"));
		bridge.ReqUnregisterKakao();
		idle();
		assertEquals(0, Unity.last("ResUnregisterKakao").getInt("status"));
	}

	@Test
	public void kakaoPluginGetsTheActivityAndUnityMessages() {
		// bKakao is set on the not-yet-created activity, so setup takes the Kakao path with this
		// view intent.
		Uri uri = Uri.parse("kakao1234://exec?x=1");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, uri));
		controller.get().bKakao = true;
		MainActivity kakaoActivity = controller.setup().get();
		// Setup has handed this activity and its launch URI to KakaoAndroid.
		assertSame(kakaoActivity, KakaoAndroid.plugin);
		assertEquals(uri, KakaoAndroid.uri);

		// Extension calls reach KakaoAndroid's log as execute followed by the JSON; sendMessage
		// reaches Unity's log as object.method(arg).
		kakaoActivity.kakaoUnityExtension("{\"action\":\"login\"}");
		assertEquals("execute {\"action\":\"login\"}", ShadowLog.getLogsForTag("KakaoAndroid").get(0).msg);
		kakaoActivity.sendMessage("KakaoGameObject", "OnLogin", "ok");
		assertEquals("KakaoGameObject.OnLogin(ok)", ShadowLog.getLogsForTag("Unity").get(0).msg);
	}
}
