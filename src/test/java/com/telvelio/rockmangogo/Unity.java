/*
 * Reads what Unity's LoadUI object received from the Unity log tag. received returns the text
 * inside the parentheses of each matching LoadUI.method(...) entry, in log order, and last parses
 * the newest of these as JSON, or gives null when there is none.
 */
package com.telvelio.rockmangogo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

/** What Unity's LoadUI object received, read from the Unity stand-in's log. */
final class Unity {
	static List<String> received(String method) {
		List<String> params = new ArrayList<String>();
		String prefix = "LoadUI." + method + "(";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			if (item.msg.startsWith(prefix))
				params.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
		return params;
	}

	static JSONObject last(String method) throws JSONException {
		List<String> params = received(method);
		return params.isEmpty() ? null : new JSONObject(params.get(params.size() - 1));
	}
}
