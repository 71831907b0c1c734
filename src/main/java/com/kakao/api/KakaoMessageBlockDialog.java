/*
 * Shows a full-screen dialog holding a WebView on a settings page and reports page-load progress
 * to the caller's KakaoResponseHandler. The constructor builds the page address once from the
 * device language and from the access token, client id and client secret held by
 * KakaoTokenManager, each of them URL-encoded. While pages load, an inner WebViewClient shows and
 * hides a single progress dialog and posts numbered messages to the handler. The back key steps
 * through the WebView history before the dialog handles it.
 */
package com.kakao.api;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.util.Locale;

class KakaoMessageBlockDialog extends Dialog {

	private static String SETTING_URL = "https://auth.kakao.com/apps/client_setting.html";

	private ProgressDialog progressDialog;
	private KakaoResponseHandler responseHandler = null;
	private WebView webView;
	private String url;

	public KakaoMessageBlockDialog(Context context, KakaoResponseHandler responseHandler) {
		super(context, android.R.style.Theme_Black);

		this.responseHandler = responseHandler;

		// Only the language code is used as the lang parameter, for example "ko" from a Korean
		// locale.
		Locale locale = context.getResources().getConfiguration().locale;

		// The token values are read at construction rather than at load time, so a token refreshed
		// after this point is not in the URL.
		this.url = String.format(
				"%s?lang=%s&os=android&access_token=%s&client_id=%s&client_secret=%s",
				SETTING_URL, locale.getLanguage(), Uri
						.encode(KakaoTokenManager.getInstance().getAccessToken()), Uri
						.encode(KakaoTokenManager.getInstance().getClientId()), Uri
						.encode(KakaoTokenManager.getInstance().getClientSecret()));
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Styling the title is optional: any exception, such as a missing title view or image
		// resource, is logged, and the title is still set in finally.
		try {
			View title = getWindow().findViewById(android.R.id.title);
			ViewParent titleParent = title.getParent();
			InputStream stream = getClass().getResourceAsStream("/bg_tab_indicator.png");
			Drawable drawable = Drawable.createFromStream(stream, "KAKAO");
			stream.close();
			((View) titleParent).setBackgroundDrawable(drawable);
		} catch (Exception e) {
			Logger.getInstance().e(e);
		} finally {
			setTitle("KAKAO");
		}

		webView = new WebView(getContext());

		final class SettingWebClient extends WebViewClient {
			/**
			 * Cleared at each page start and set by onReceivedError.
			 */
			private boolean failed;

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				failed = false;
				showProgressDialog();
				// what 0 means loading started, 1 means finished with status 200, and 2 means
				// failed with KakaoDefine.ERROR. A failed page still finishes, and then only the
				// failure is reported.
				responseHandler.sendMessage(Message.obtain(responseHandler, 0));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideProgressDialog();
				if (failed)
					return;
				responseHandler.sendMessage(Message.obtain(responseHandler,
						1, 200, 0, null));
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				failed = true;
				hideProgressDialog();
				responseHandler.sendMessage(Message.obtain(responseHandler
						, 2, 0, KakaoDefine.ERROR, KakaoMessage.getDefaultError()));
			}
		}

		webView.setWebViewClient(new SettingWebClient());
		webView.loadUrl(url);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true to consume the key only when there is history to go back to; otherwise the
		// default dialog handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides any existing progress dialog first, so repeated page starts never leave more than one
	 * open.
	 */
	private void showProgressDialog() {
		hideProgressDialog();
		progressDialog = ProgressDialog.show(getContext(), null, "Loading...");
	}

	/**
	 * Nulls the field after dismiss, so a second call does nothing, for example from
	 * onPageFinished after onReceivedError.
	 */
	private void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
