package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the SponsorPay (Fyber) SDK: logs the start call. */
public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Activity activity) {
		Log.i("SponsorPay", "start " + appId);
	}
}
