package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

/** Stand-in for the Tapjoy SDK: logs the connect call. */
public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
		Log.i("TapjoyConnect", "requestTapjoyConnect " + appId + " " + flags);
	}
}
