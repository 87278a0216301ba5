/*
 * A preference row with a bold title, an 80-pixel seek bar and a value label, holding an integer
 * from 0 to maxValue in multiples of step. Moving the bar snaps progress to the nearest step and
 * asks the change listener. If approved, the value is stored in value, shown in the label,
 * committed to shared preferences and announced with notifyChanged. If refused, the bar returns to
 * value. XML defaults are clamped, and the starting value is either read back or persisted from
 * the default.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class StepSeekBarPreference extends Preference implements
		SeekBar.OnSeekBarChangeListener {
	private static final long[] encodedStrings = new long[] { 8040975429771927845L,
			2733138252001156573L };
	/**
	 * These are static and public, so changing them affects every instance. onProgressChanged
	 * divides by step, so step must not be zero.
	 */
	public static int maxValue = 100;
	public static int step = 5;

	private TextView valueLabel;

	/**
	 * Starts at 50 until onSetInitialValue runs. It is a float but is only ever assigned ints.
	 */
	private float value = 50;

	public StepSeekBarPreference(final Context context) {
		super(context);
	}

	public StepSeekBarPreference(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

	}

	public StepSeekBarPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Clamps to 0..maxValue and snaps in-range values to the nearest step. With step 5, 47 gives
	 * round(9.4)*5 = 45 and 48 gives 50. Values past either end are set to that end without
	 * snapping.
	 */
	private int clampValue(int value) {
		if (value > maxValue) {
			value = maxValue;
		} else if (value < 0) {
			value = 0;
		} else {
			if (value % step != 0) {
				value = Math.round((float) value / step) * step;
			}
		}
		return value;
	}

	private void persistValue(final int value) {
		final SharedPreferences.Editor editor = getEditor();
		editor.putInt(getKey(), value);
		editor.commit();
	}

	@Override
	protected View onCreateView(final ViewGroup parent) {

		// Layout container
		final LinearLayout layout = new LinearLayout(getContext());

		// Layout parameters
		final LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titleLp.gravity = Gravity.LEFT;
		titleLp.weight = 1.0f;

		final LinearLayout.LayoutParams seekBarLp = new LinearLayout.LayoutParams(80,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		seekBarLp.gravity = Gravity.RIGHT;

		final LinearLayout.LayoutParams valueLp = new LinearLayout.LayoutParams(30,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		valueLp.gravity = Gravity.CENTER;

		layout.setPadding(15, 5, 10, 5);

		layout.setOrientation(LinearLayout.HORIZONTAL);

		// Title
		final TextView titleView = new TextView(getContext());
		titleView.setText(getTitle());
		titleView.setTextSize(18);
		titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		titleView.setGravity(Gravity.LEFT);
		titleView.setLayoutParams(titleLp);

		// SeekBar
		final SeekBar seekBar = new SeekBar(getContext());
		seekBar.setMax(maxValue);
		seekBar.setProgress((int) value);
		seekBar.setLayoutParams(seekBarLp);
		seekBar.setOnSeekBarChangeListener(this);

		// Value label
		valueLabel = new TextView(getContext());
		valueLabel.setTextSize(12);
		valueLabel.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		valueLabel.setLayoutParams(valueLp);
		valueLabel.setPadding(2, 5, 0, 0);
		// The label starts from the bar's progress, which is value truncated to int, followed by a
		// decoded suffix.
		valueLabel.setText(seekBar.getProgress()
				+ new PackedStringDecoder(new long[] { encodedStrings[1] }).toString());
		layout.addView(titleView);
		layout.addView(seekBar);
		layout.addView(valueLabel);

		// Set the id for the total layout
		layout.setId(android.R.id.widget_frame);
		return layout;
	}

	@Override
	protected Object onGetDefaultValue(final TypedArray a, final int index) {
		// A missing XML default falls back to 50. The result is clamped, so 103 becomes 100 with
		// maxValue 100.
		return clampValue(a.getInt(index, 50));
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, int progress,
			final boolean fromUser) {

		// Rounds to the nearest step: with step 5, progress 52 gives round(10.4) = 10 steps, so
		// 50, and 53 gives 55. The setProgress calls below can call back into this method with the
		// snapped position.
		int steps = Math.round((float) progress / step);
		int newValue = step * steps;

		// On rejection only the bar moves back; value, label and the stored setting stay
		// unchanged.
		if (!callChangeListener(newValue)) {
			// We simply restore the old position
			seekBar.setProgress((int) value);

		} else {
			seekBar.setProgress(newValue);
			value = newValue;
			valueLabel.setText(newValue
					+ new PackedStringDecoder(new long[] { encodedStrings[0] }).toString());
			// Record new value
			persistValue(newValue);
			// Inform the system
			notifyChanged();
		}

	}

	@Override
	protected void onSetInitialValue(final boolean restoreValue,
			final Object defaultValue) {

		final int initialValue;
		// Restoring reads the stored int with 50 as fallback. Otherwise defaultValue must be a
		// non-null Integer, as onGetDefaultValue returns, and it is persisted so later reads find
		// it.
		if (restoreValue) {
			initialValue = getPersistedInt(50);
		} else {
			initialValue = (Integer) defaultValue;
		}

		if (!restoreValue) {
			persistInt(initialValue);
		}
		value = initialValue;
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
		// Empty by default
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
		// Empty by default
	}
}
