package com.quarezo.app.foo;

import com.quarezo.bap.main.LicAct;

public class LicenseActivityConfig extends TextListActivity<LicAct> {
	private static final long[] EMPTY_LONGS = new long[0];

	/**
	 * Raw text ids and kinds are matched by index, so both arrays must stay the same length and in
	 * step.
	 */
	private static final int[] ids = new int[] { RawIds.licence1, RawIds.licence5, RawIds.licence4, RawIds.licence2 };

	private static final ItemKind[] kinds = new ItemKind[] { ItemKind.PRIMARY, ItemKind.PRIMARY, ItemKind.SECONDARY, ItemKind.SECONDARY };

	public LicenseActivityConfig() {
		super(StringIds.licences, ids, kinds, App.LOG);
		// Sets LicAct as the activity class this configuration is used with.
		setActivityClass(LicAct.class);

	}

}
