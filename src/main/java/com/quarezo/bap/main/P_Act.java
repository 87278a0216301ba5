package com.quarezo.bap.main;

import com.quarezo.app.foo.PurchaseListActivity;

/**
 * The purchase history screen.
 */
public class P_Act extends PurchaseListActivity {
}
