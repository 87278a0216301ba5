package com.quarezo.bap.main;

import com.quarezo.app.foo.ListActivity2;

/**
 * The manifest's home screen, opened by the splash: the item list (ListActivity2).
 */
public class P_L__Act extends ListActivity2 {
}
