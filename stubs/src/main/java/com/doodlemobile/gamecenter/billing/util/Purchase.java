package com.doodlemobile.gamecenter.billing.util;

/** Stand-in for the in-app billing Purchase: only its sku. */
public class Purchase {
	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
