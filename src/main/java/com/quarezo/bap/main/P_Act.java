package com.quarezo.bap.main;

import com.quarezo.app.foo.ItemListActivity2;

/**
 * The purchase history screen.
 */
public class P_Act extends ItemListActivity2 {
}
