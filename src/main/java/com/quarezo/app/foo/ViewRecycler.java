/*
 * Keeps two first-in, first-out pools of child views removed from a PickerView's LinearLayout.
 * detachViews asks a ViewFilter which positions stay and passes each rejected child to
 * recycleView. recycleView files the child as cached when its position lies outside the adapter
 * count on a non-cyclic host, and as scrap otherwise. getScrapView and getCachedView take views
 * back out.
 */
package com.quarezo.app.foo;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

public class ViewRecycler {
    public static transient Object holder;
    static int initCount;
    private static final long[] emptyLongs = new long[]{};

    /**
     * Both lists stay null until the first view is added to them.
     */
    private List<View> scrapViews;
    private List<View> cachedViews;
    private PickerView host;

    public ViewRecycler(PickerView host) {
        this.host = host;
    }

    /**
     * Takes views from the head, so they come out in the order they were added; returns null for a
     * missing or empty list.
     */
    private View pollView(List<View> list) {
        if (list != null) {
            if (list.size() > 0) {
                View view = list.get(0);
                list.remove(0);
                return view;
            }
        }

        return null;
    }

    /**
     * Callers must store the returned list, because a null input produces a new one.
     */
    private List<View> appendView(View view, List<View> list) {
        if (list == null) list = new LinkedList<View>();
        list.add(view);
        return list;
    }

    private void recycleView(View view, int loc) {
        int count = host.getAdapter().getCount();
        if (loc < 0 || loc >= count) {
            if (!host.isCyclic()) {
                cachedViews = appendView(view, cachedViews);
                return;
            }
        }

        // wrap the position into the adapter range
        while (loc < 0) {
            loc += count;
        }
        int pos = loc % count;
        scrapViews = appendView(view, scrapViews);
    }

    // Removes the children whose positions the filter rejects and returns the position of the first child left.
    public int detachViews(LinearLayout linearLayout, int pos, ViewFilter viewFilter) {
        int i = 0;
        int firstPos = pos;
        // Removing child i shifts the next child into slot i, so i advances only when a child
        // stays. With pos 10, three children and positions 10 and 12 rejected, the method returns
        // 11.
        while (i < linearLayout.getChildCount()) {
            if (!viewFilter.isVisible(pos)) {
                recycleView(linearLayout.getChildAt(i), pos);
                linearLayout.removeViewAt(i);
                if (i == 0) {
                    firstPos++;
                }
            } else {

                i++;

            }
            pos++;
        }
        return firstPos;
    }

    public View getScrapView() {
        return pollView(scrapViews);
    }

    public View getCachedView() {
        return pollView(cachedViews);
    }

    public void clearViews() {
        if (scrapViews != null) {
            scrapViews.clear();
        }
        if (cachedViews != null) {
            this.cachedViews.clear();
        }
    }
}
