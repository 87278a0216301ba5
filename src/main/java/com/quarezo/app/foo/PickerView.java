/*
 * A vertical wheel that shows the current value with one neighbour above and one below. It builds
 * item views from an ItemAdapter and reuses detached ones through a ViewRecycler. setValue is the
 * only path that moves the value: it rebuilds the visible window with showItems and tells the
 * listener of real changes. Touch is ignored until setPickerEnabled(true) has been called and an
 * adapter is set.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wheel of one value: shows the items before and after the current one; a swipe moves it by one,
 * a tap on an item selects it. Values outside the adapter are ignored.
 */
public class PickerView extends LinearLayout {
    /**
     * Rows shown on each side of the current value, so the window holds 2 * SIDE_ITEMS + 1 = 3
     * rows.
     */
    private static final int SIDE_ITEMS = 1;

    private final ViewRecycler recycler = new ViewRecycler(this);
    private ItemAdapter adapter;
    private ValueChangeListener listener;
    private int value;
    /**
     * Adapter position of child 0. It can be negative or past the end, where blank rows fill the
     * window.
     */
    private int firstPos;
    private boolean pickerEnabled;
    private float downY;

    public PickerView(final Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ItemAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(final ItemAdapter adapter) {
        this.adapter = adapter;
        // Cached and shown views belong to the old adapter, so both are dropped before the window
        // is rebuilt. value is kept as it is.
        recycler.clearViews();
        removeAllViews();
        showItems();
    }

    public boolean isCyclic() {
        return false;
    }

    public int getValue() {
        return value;
    }

    public void setPickerEnabled(final boolean enabled) {
        pickerEnabled = enabled;
    }

    public void setOnValueChangeListener(final ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setDefault(final int index) {
        setValue(index, false, false);
    }

    /**
     * Moves to index; the listener hears of a change unless doNotNotify is set. The wheel does not
     * animate, so animated has no effect.
     */
    public void setValue(final int index, final boolean animated, final boolean doNotNotify) {
        // Also returns without effect before an adapter is set.
        if (adapter == null || index < 0 || index >= adapter.getCount()) {
            return;
        }
        final int old = value;
        value = index;
        showItems();
        // The listener runs after the window is redrawn, and only when the index really differs,
        // so setting the current value again stays silent.
        if (!doNotNotify && old != index && listener != null) {
            listener.onValueChange(this, old, index);
        }
    }

    private void showItems() {
        if (adapter == null) {
            return;
        }
        // Example: value 0 gives the window -1..1, whose top row is a blank padding view.
        final int from = value - SIDE_ITEMS;
        final int to = value + SIDE_ITEMS;
        // Children outside from..to go to the recycler, which returns the position of the first
        // child it kept.
        if (getChildCount() > 0) {
            firstPos = recycler.detachViews(this, firstPos, new ViewFilter() {
                @Override
                public boolean isVisible(final int position) {
                    return position >= from && position <= to;
                }
            });
        }
        // When no child was kept, as on the first fill or after a jump far from the old window,
        // the window restarts at from.
        if (getChildCount() == 0) {
            firstPos = from;
        }
        // Rows are added above and then below until the children cover exactly from..to. Example:
        // moving from 5 to 4 keeps rows 4 and 5, drops 6 and adds 3 on top.
        while (firstPos > from) {
            addView(itemView(--firstPos), 0);
        }
        while (firstPos + getChildCount() <= to) {
            addView(itemView(firstPos + getChildCount()));
        }
        // Only the child at value is marked selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(firstPos + i == value);
        }
    }

    private View itemView(final int position) {
        // A position outside the adapter gets a blank TextView, from the recycler's cache when it
        // has one, so the first and last values can still sit in the middle row.
        if (position < 0 || position >= adapter.getCount()) {
            final View empty = recycler.getCachedView();
            return empty != null ? empty : new TextView(getContext());
        }
        return adapter.getView(position, recycler.getScrapView(), this);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!pickerEnabled || adapter == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            final float dy = event.getY() - downY;
            // A vertical move of more than a sixth of the height counts as a swipe. Upward
            // (negative dy) steps to the next value and downward to the previous one. Example: a
            // height of 300 needs more than 50 pixels.
            if (Math.abs(dy) > getHeight() / 6f) {
                setValue(dy < 0 ? value + 1 : value - 1, true, false);
            } else if (getChildCount() > 0 && getHeight() > 0) {
                // A tap picks its row by equal-height bands. Example: 3 rows in 300 pixels with y
                // 250 gives row 2, so the position is firstPos + 2. The min keeps y equal to the
                // height inside the last row.
                final int child = (int) (event.getY() * getChildCount() / getHeight());
                setValue(firstPos + Math.min(child, getChildCount() - 1), true, false);
            }
        }
        // Returning true for ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        return true;
    }
}
