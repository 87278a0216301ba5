/*
 * Orders purchase records by purchaseTime descending, so the newest comes first.
 */
package com.quarezo.app.foo;

import java.util.Comparator;

final class NewestFirstComparator implements Comparator<PurchaseRecord> {

	@Override
	public int compare(PurchaseRecord lh, PurchaseRecord rh) {
		return Long.valueOf(rh.purchaseTime).compareTo(lh.purchaseTime);
	}

}
