package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

/** Stand-in for the DoodleMobile billing SDK's Goods: a sku and the delivery callback. */
public abstract class Goods {
	private final String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	public abstract void onPurchaseSuccess(Purchase purchase);
}
