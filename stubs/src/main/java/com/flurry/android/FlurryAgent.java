package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for the Flurry analytics SDK: logs sessions and events. */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}

	/**
	 * In this stub the event is only written to logcat, while Flurry's SDK records it and sends it
	 * to Flurry's servers.
	 */
	public static void logEvent(String eventName, Map<String, String> params) {
		Log.i(TAG, eventName + " " + params);
	}
}
