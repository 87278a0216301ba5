/*
 * Shows purchase history: onCreate attaches an ItemListAdapter, which loads and sorts the records
 * at once, then logs one tracker line built from decoded strings.
 */
package com.quarezo.app.foo;

import android.app.ListActivity;
import android.os.Bundle;

public class PurchaseListActivity extends ListActivity {

	private static final long[] encodedTitles = { 5293007043128532917L, 7796783488077083770L, -6219385179958482801L, -7965243379758378422L, 4964433620099242667L };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ItemListAdapter adapter = new ItemListAdapter(getApplicationContext());

		setListAdapter(adapter);

		App app = (App) getApplication();

		// The event name and its single argument are both decoded from encodedTitles.
		app.getTracker().logLine(new PackedStringDecoder(new long[] { encodedTitles[0], encodedTitles[4], encodedTitles[3] }).toString(), new String[] { new PackedStringDecoder(new long[] { encodedTitles[1], encodedTitles[2] }).toString() });

	}
}
