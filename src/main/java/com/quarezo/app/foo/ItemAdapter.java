/*
 * ItemAdapter declares an adapter contract: the item count, views for each position and for
 * drop-down rows, and registration of observers for data changes.
 */
package com.quarezo.app.foo;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ItemAdapter {

	public int getCount();
	
	public View getView(int position, View convertView, ViewGroup parent);
	
    public View getDropDownView(int position, View convertView, ViewGroup parent);

	public void unregisterObserver(DataSetObserver observer);

	public void registerObserver(DataSetObserver observer);
}
