package com.doodlemobile.gamecenter.billing.util;

import android.util.Log;

/** Stand-in for the in-app billing IabHelper: a consume finishes at once. */
public class IabHelper {
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		Log.i("IabHelper", "consumed " + purchase.getSku());
		listener.onConsumeFinished(purchase);
	}
}
