package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

/** Stand-in for the DoodleMobile game-center SDK's Platform: server time from this machine's clock, an ad handler that only logs (no ads are shown). */
public class Platform {
	private static final String TAG = "Platform";
	private static Context context;
	private static Handler handler;
	private static volatile boolean fullScreenAdShowing;
	private static Resources.GetServerTimeListener timeListener;
	private static Resources.InAppBillingStartConsumeListener consumeListener;

	public static void setFull_Admob_ID(String id) {
		Log.i(TAG, "setFull_Admob_ID " + id);
	}

	public static void setGoogleAnalyticsID(String id) {
		Log.i(TAG, "setGoogleAnalyticsID " + id);
	}

	public static void onCreate(Activity activity, boolean a, boolean b) {
		Log.i(TAG, "onCreate");
		context = activity.getApplicationContext();
		getServerTime();
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	/** The application context from onCreate, for DGlobalPrefences (null before). */
	public static Context getContext() {
		return context;
	}

	/** Later, on the main thread, tells the listener set by then this machine's time in seconds. */
	public static void getServerTime() {
		handler().post(new Runnable() {
			public void run() {
				Resources.GetServerTimeListener l = timeListener;
				if (l != null)
					l.onServerTimeRecived(System.currentTimeMillis() / 1000);
			}
		});
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		timeListener = listener;
	}

	public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
		consumeListener = listener;
	}

	public static Resources.InAppBillingStartConsumeListener getInAppBillingStartConsumeListener() {
		return consumeListener;
	}

	public static Handler getHandler(Activity activity) {
		return handler();
	}

	public static boolean isFullScreenAdShowing() {
		return fullScreenAdShowing;
	}

	private static synchronized Handler handler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					String s;
					switch (msg.what) {
					case 9: s = "big ad shown"; fullScreenAdShowing = true; break;
					case 16: s = "full-screen ad closed"; fullScreenAdShowing = false; break;
					case 17: s = "small exit ad shown"; break;
					case 5: s = "feature ad shown in " + msg.obj; break;
					case 6: s = "feature ad closed"; break;
					case 2: s = "more games"; break;
					case 8: s = "rate"; break;
					default: s = "unknown";
					}
					Log.i(TAG, "message " + msg.what + " " + s);
				}
			};
		}
		return handler;
	}
}
