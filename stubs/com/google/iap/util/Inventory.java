package com.google.iap.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing helper's inventory (a billing service: not rebuilt): the purchases
 * owned, by sku; none here.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	/**
	 * This is always null here, because the map is never filled; the real inventory holds the
	 * purchases owned.
	 */
	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
