package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

/** Stand-in for the DoodleMobile billing SDK's Store: purchases are unpaid (nothing delivered) unless a test pays the next one. */
public class Store {
	private static final String TAG = "Store";
	private static boolean nextPaid;
	private final Goods[] goods;
	private final Handler handler;

	public Store(String base64Key, Goods[] goods) {
		this.goods = goods;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				buy(msg.what);
			}
		};
	}

	/** Test hook: makes only the next purchase paid. */
	public static void setNextPurchasePaid(boolean paid) {
		nextPaid = paid;
	}

	public void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public Handler getBillingHandler() {
		return handler;
	}

	private void buy(int index) {
		if (index < 0 || index >= goods.length) {
			Log.i(TAG, "no goods " + index);
			return;
		}
		final Goods g = goods[index];
		if (!nextPaid) {
			Log.i(TAG, "purchase of " + g.getSku() + " not paid");
			return;
		}
		nextPaid = false;
		Log.i(TAG, "purchase of " + g.getSku() + " paid");
		Resources.InAppBillingStartConsumeListener l = Platform.getInAppBillingStartConsumeListener();
		if (l != null)
			l.onInAppBillingStartConsume(new IabHelper(), new Purchase(g.getSku()),
					new IabHelper.OnConsumeFinishedListener() {
						public void onConsumeFinished(Purchase purchase) {
							g.onPurchaseSuccess(purchase);
						}
					});
	}
}
