/*
 * Exercises push registration through GCMIntentService and the GCM stubs. Requests start GCM
 * services, which the test reads back from the application, and deliveries are fed straight to the
 * service. Unity's answers come from the log. The tests also cover the notification built from a
 * pushed message, the form post of the registration id to a local HTTP server, and the trimming of
 * the phone number.
 */
package com.telvelio.rockmangogo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;
import com.xf.api.AndroidBridge;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	private final Application application = RuntimeEnvironment.getApplication();

	/**
	 * Creates the service and runs its handling of the intent at once, so the results can be
	 * checked right after the call.
	 */
	private static void deliver(Intent intent) {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	@Test
	public void registrationAnswersMinusOneThenTheId() throws Exception {
		AndroidBridge.Instance().ReqRegisterPushID();
		// With no id stored, the first answer is status -1 with an empty pushid, and a REGISTER
		// request carrying the sender id goes out.
		assertEquals("{\"status\":-1,\"pushid\":\"\"}", Unity.last("ResRegisterPushID").toString());
		Intent request = shadowOf(application).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
		assertEquals("YOUR_GCM_SENDER_ID", request.getStringExtra("sender"));

		// A REGISTRATION with an id answers 0 with that id, and the stub stores it, so a later
		// request answers 0 with the same id without waiting.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		assertEquals("{\"status\":0,\"pushid\":\"reg-1\"}", Unity.last("ResRegisterPushID").toString());
		AndroidBridge.Instance().ReqRegisterPushID();
		assertEquals("{\"status\":0,\"pushid\":\"reg-1\"}", Unity.last("ResRegisterPushID").toString());

		// A REGISTRATION carrying only an error answers -1.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(-1, Unity.last("ResRegisterPushID").getInt("status"));
	}

	@Test
	public void unregistrationSendsTheRequestAndAnswersZero() throws Exception {
		// Unregister answers 0 at once and starts an UNREGISTER request.
		AndroidBridge.Instance().ReqUnregisterPushID();
		assertEquals(0, Unity.last("ResUnregisterPushID").getInt("status"));
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(application).getNextStartedService().getAction());
	}

	@Test
	public void pushMessageShowsANotificationThatOpensTheGame() {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Event").putExtra("msg", "Come back!"));
		// The notification is posted with id 0, takes its title and text from the title and msg
		// extras, and its content intent opens MainActivity.
		Notification notification = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Event", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Come back!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void insertRegistrationIdPostsTheForm() throws Exception {
		final String[] received = new String[2];
		// Port 0 lets the system pick a free port; the handler records the Content-Type and the
		// body of the post.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/register.php", exchange -> {
			InputStream body = exchange.getRequestBody();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			body.transferTo(bytes);
			received[0] = exchange.getRequestHeaders().getFirst("Content-Type");
			received[1] = bytes.toString("UTF-8");
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			// The gcm.insert.page property points the post at the local server.
			System.setProperty("gcm.insert.page", "http://127.0.0.1:" + server.getAddress().getPort() + "/register.php");
			new GCMIntentService().insertRegistrationID("reg 1");
		} finally {
			server.stop(0);
		}
		// The space in "reg 1" arrives as '+', so the body is form-encoded; USERID is 1 here.
		assertEquals("application/x-www-form-urlencoded; charset=UTF-8", received[0]);
		assertEquals("USERID=1&REGID=reg+1", received[1]);
	}

	@Test
	public void phoneNumberKeepsTheLastTenDigitsAfterAZero() {
		TelephonyManager telephony = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
		// Example: 8201012345678 becomes 01012345678, the last ten digits 1012345678 with a 0 in
		// front; a null number gives an empty string.
		shadowOf(telephony).setLine1Number("8201012345678");
		assertEquals("01012345678", GCMIntentService.getPhoneNumber2(activity));
		shadowOf(telephony).setLine1Number(null);
		assertEquals("", GCMIntentService.getPhoneNumber2(activity));
	}
}
