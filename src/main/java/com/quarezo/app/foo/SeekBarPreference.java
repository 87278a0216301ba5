/*
 * A preference row with a 0..10 seek bar placed under the standard preference view. The level
 * comes from the stored int or the XML default. Each move that the change listener accepts is
 * stored at once.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Preference with a seek bar over the levels 0..10 (5 is normal), saved as an int.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    static final int MAX_LEVEL = 10;
    static final int DEFAULT_LEVEL = 5;
    private int level = DEFAULT_LEVEL;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // A missing XML default falls back to 5.
        return a.getInt(index, DEFAULT_LEVEL);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the saved int is used, with 5 if none is stored. Otherwise the value
        // from onGetDefaultValue is taken.
        level = restorePersistedValue ? getPersistedInt(DEFAULT_LEVEL) : (Integer) defaultValue;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(MAX_LEVEL);
        // The bar starts at the current level each time the view is built.
        bar.setProgress(level);
        bar.setOnSeekBarChangeListener(this);
        layout.addView(bar);
        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A change listener returning false vetoes the move: level and storage keep the old value,
        // though the bar still shows the new position.
        if (callChangeListener(progress)) {
            level = progress;
            persistInt(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only sets the summary text, the same as showInfo.
     */
    void updateSummary(String summary) {
        setSummary(summary);
    }

    void showInfo(String summary) {
        setSummary(summary);
    }
}
