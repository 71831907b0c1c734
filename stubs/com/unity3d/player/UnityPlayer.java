package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player: the engine is not rebuilt here. Each message that the
 * Android side sends to Unity is logged under tag "Unity" as object.method(param).
 */
public class UnityPlayer {
	/**
	 * This only logs, where Unity calls the named method on the named GameObject.
	 */
	public static void UnitySendMessage(String object, String method, String param) {
		Log.i("Unity", object + "." + method + "(" + param + ")");
	}
}
