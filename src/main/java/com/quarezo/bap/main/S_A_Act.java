package com.quarezo.bap.main;

import com.quarezo.app.foo.DetailActivity;

/**
 * The manifest's intake screen: the slot's reminders of today, one at a time (DetailActivity).
 */
public class S_A_Act extends DetailActivity {
}
