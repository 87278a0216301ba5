/*
 * Keeps an in-memory list of ReportData entries read from the session's DatabaseHelper and passes
 * other lookups straight to it. toggleItem writes an entry inside a transaction and reloads the
 * list when that entry was not already in it.
 */
package com.quarezo.app.foo;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class ItemRepository {

	private DatabaseHelper dao;

	private List<ReportData> items;

	public ItemRepository( Context context, boolean refreshFirst ){
		// The application context must be an App, or this cast throws ClassCastException.
		this.dao = ((App) context.getApplicationContext()).getSession();

		this.items = dao.listEntries();
	}

	public List<ReportData> getItems() {
		// The wrapper is read-only; reload and toggleItem assign a new list, so a view taken
		// earlier keeps the old entries.
		return Collections.unmodifiableList( this.items );
	}

	public boolean toggleItem(ReportData feed) {
		boolean selected = true;

		boolean containsEntry = items.contains(feed);

		try {

			dao.beginTransaction();
			// A positive insert result counts as selected; zero or a negative result counts as not
			// selected.
			if (dao.insertEntry(feed) > 0) {
				selected = true;
			} else {
				selected = false;
			}
			dao.setTransactionSuccessful();
		} finally {
			// Running in finally closes the transaction even when insertEntry throws; without
			// setTransactionSuccessful the write is rolled back.
			dao.endTransaction();
		}

		// an entry that was not in the list before is picked up by reloading
		if (!containsEntry) {
			this.items = dao.listEntries();
		}

		return selected;
	}

	public Alarm loadDetail(Reminder feedItem) {
		return this.dao.findSettings(feedItem);
	}

	public List<Reminder> loadLinks(ReportData feed) {
		return dao.listEntryItems(feed);
	}

	public int count() {
		return items.size();
	}

	public ReportData get(int position) {
		return items.get(position);
	}

	public void reload() {
		items = dao.listEntries();
	}

	public List<Alarm> loadAll() {
		return dao.listSettings();
	}

	public List<Reading> loadTags( ReportData report ){
		return dao.listStatesOf( report );
	}
}
