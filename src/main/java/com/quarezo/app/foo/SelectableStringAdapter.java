/*
 * ItemAdapter over a fixed string array for the picker wheel. Each position becomes a centred,
 * sans-serif TextView with text size 20, in bold only at the index given to the constructor.
 * Observers are kept in a DataSetObservable, but this code never notifies them, since the items
 * cannot change.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel items from a string array; the item at the current index is shown in bold.
 */
class SelectableStringAdapter implements ItemAdapter {
    private final Context context;
    private final String[] items;
    /**
     * Fixed at construction, so bold marks the starting item, not the value the wheel later moves
     * to.
     */
    private final int currentIndex;
    private final DataSetObservable observers = new DataSetObservable();

    SelectableStringAdapter(final Context context, final String[] items, final int currentIndex) {
        this.context = context;
        this.items = items;
        this.currentIndex = currentIndex;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; anything else is replaced by a new
        // one.
        final TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(items[position]);
        view.setGravity(Gravity.CENTER);
        // This overload of setTextSize takes scaled pixels.
        view.setTextSize(20);
        view.setTypeface(Typeface.SANS_SERIF, position == currentIndex ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // Drop-down rows look the same as wheel rows.
        return getView(position, convertView, parent);
    }

    @Override
    public void unregisterObserver(final DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }

    @Override
    public void registerObserver(final DataSetObserver observer) {
        observers.registerObserver(observer);
    }
}
