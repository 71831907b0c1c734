/*
 * Sets up MainActivity, then for each call in unity.calls invokes the matching public
 * AndroidBridge method and prints the Unity log lines that were added. print returns the log size,
 * so each round prints only what its own call produced.
 */
package com.telvelio.rockmangogo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.xf.api.AndroidBridge;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more. Launches MainActivity, makes each call named in
 * -Dunity.calls ("name" or "name arg", comma-separated) on AndroidBridge.Instance() by name, as
 * Unity's JNI does, and prints what Unity receives. Run only when named: -Dtest=UnityHost.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	@Test
	public void run() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		int seen = print(0);
		// An unset property gives an empty string, so no calls are made and only the start-up
		// output prints; blank items are skipped.
		for (String call : System.getProperty("unity.calls", "").split(",")) {
			if (call.trim().isEmpty())
				continue;
			// Splits at the first run of whitespace: "ReqIAP 2" gives the name ReqIAP and the
			// argument 2, and any further spaces stay in the argument.
			String[] parts = call.trim().split("\\s+", 2);
			System.out.println("Unity -> AndroidBridge." + call.trim());
			invoke(parts[0], parts.length > 1 ? parts[1] : null);
			shadowOf(getMainLooper()).idle();
			seen = print(seen);
		}
	}

	private static void invoke(String name, String arg) throws Exception {
		for (Method method : AndroidBridge.class.getMethods()) {
			// Matches on the name and on the parameter count, zero without an argument and one
			// with it; overloads are tried until convert accepts the argument.
			if (!method.getName().equals(name) || method.getParameterCount() != (arg == null ? 0 : 1))
				continue;
			if (arg == null) {
				method.invoke(AndroidBridge.Instance());
				return;
			}
			Object value = convert(method.getParameterTypes()[0], arg);
			if (value != null) {
				method.invoke(AndroidBridge.Instance(), value);
				return;
			}
		}
		// Reached when no method fits the name, the count and a convertible type.
		throw new IllegalArgumentException("AndroidBridge has no call " + name + (arg == null ? "" : " " + arg));
	}

	/**
	 * Handles int, long and JSONObject parameters; any other type, or text that fails to parse,
	 * gives null, so invoke tries the next method.
	 */
	private static Object convert(Class<?> type, String arg) {
		try {
			if (type == int.class)
				return Integer.valueOf(arg);
			if (type == long.class)
				return Long.valueOf(arg);
			if (type == JSONObject.class)
				return new JSONObject(arg);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * seen is the number of Unity log entries already printed.
	 */
	private static int print(int seen) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		for (ShadowLog.LogItem item : logs.subList(seen, logs.size()))
			System.out.println("Unity <- " + item.msg);
		return logs.size();
	}
}
