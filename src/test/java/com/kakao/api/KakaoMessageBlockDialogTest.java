/*
 * Checks that KakaoMessageBlockDialog loads the client-settings page with the stored tokens and
 * client credentials in its query, and that its WebViewClient turns page events into handler
 * calls. The private webView is read by reflection, then the client is driven through a success
 * sequence and an error sequence. The expected events show that an error is reported even after a
 * finish, that a finish after an error adds no complete, and that each error carries kakaoStatus
 * -500 with a result whose status is also -500.
 */
package com.kakao.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KakaoMessageBlockDialogTest {

	@Test
	public void settingsPageLoadsWithCredentialsAndReportsPageEvents() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The '+' in the token and the space in the client id show the percent-encoding in the
		// URL: %2B and %20.
		new Kakao(activity, "client 1", "secret", "uri").setTokens("access+1", "refresh");
		final List<String> events = new ArrayList<String>();
		KakaoResponseHandler handler = new KakaoResponseHandler(activity) {
			@Override
			public void onStart() {
				events.add("start");
			}

			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				events.add("complete " + httpStatus);
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				events.add("error " + kakaoStatus + " " + result.optInt("status"));
			}
		};

		KakaoMessageBlockDialog dialog = new KakaoMessageBlockDialog(activity, handler);
		dialog.show();
		Field field = KakaoMessageBlockDialog.class.getDeclaredField("webView");
		field.setAccessible(true);
		WebView webView = (WebView) field.get(dialog);
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://auth.kakao.com/apps/client_setting.html?"));
		assertTrue(url, url.contains("access_token=access%2B1&client_id=client%201&client_secret=secret"));

		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		client.onPageFinished(webView, url);
		client.onReceivedError(webView, -2, "offline", url);
		client.onPageStarted(webView, url, null);
		client.onReceivedError(webView, -2, "offline", url);
		client.onPageFinished(webView, url);
		// Runs anything posted to the main looper, so handler callbacks delivered there are in
		// events before the check.
		shadowOf(getMainLooper()).idle();
		assertEquals("[start, complete 200, error -500 -500, start, error -500 -500]", events.toString());
	}
}
