/*
 * Keeps the set of picked days for a dial of sectors and toggles a day when a single tap lands on
 * its sector. Subclasses supply the geometry: sectorAt maps a touch to a DayOfWeek, and
 * drawContent paints in a unit square because onDraw scales the canvas first. Each change made
 * through this class calls invalidate so the dial is redrawn.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Dial of days drawn in a unit square: holds the selected days and toggles the day under a tap.
 */
public abstract class MenuView extends View implements GestureDetector.OnGestureListener {
    /**
     * EnumSet iterates in declaration order, Sunday first, and ignores duplicates.
     */
    private final Set<DayOfWeek> selected = EnumSet.noneOf(DayOfWeek.class);

    public MenuView(final Context context) {
        super(context);
    }

    public MenuView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract DayOfWeek sectorAt(MotionEvent event);

    protected abstract void drawContent(Canvas canvas);

    /**
     * Returns the live set, not a copy, so a caller's changes show up here but trigger no redraw.
     */
    public Set<DayOfWeek> getSectors() {
        return selected;
    }

    public void setSectors(final Collection<DayOfWeek> days) {
        selected.clear();
        selected.addAll(days);
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        // Scaling makes drawContent's coordinates run from 0 to 1 on each axis; save and restore
        // keep the scale out of later drawing.
        canvas.scale(getWidth(), getHeight());
        drawContent(canvas);
        canvas.restore();
    }

    /**
     * A tap on a day sector toggles that day; the centre and the outside select nothing.
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        final DayOfWeek day = sectorAt(e);
        if (day == null || day == DayOfWeek.CENTER || day == DayOfWeek.OUTSIDE) {
            return false;
        }
        // remove returns false when the day was absent, so the add turns the tap into a toggle.
        if (!selected.remove(day)) {
            selected.add(day);
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(final MotionEvent e) {
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float dx, final float dy) {
        return false;
    }

    @Override
    public void onLongPress(final MotionEvent e) {
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float vx, final float vy) {
        return false;
    }
}
