/*
 * Applies user drags on a seek bar, whose tag holds a ReportData, to that item and refuses values
 * below what DetailActivity reports as recorded today for the current reminder. Accepted progress
 * becomes the item's payload, the activity refreshes its progress display and a tracker line is
 * logged. Refused progress snaps the bar back. Changes not made by the user are ignored, including
 * those snap-backs, which keeps the reset from triggering another check.
 */
package com.quarezo.app.foo;

import android.widget.SeekBar;

final class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private static final long[] ENCODED = {4910708707279488556L, 3680708692833542803L, -3370308659791268358L,
			-2421071903698331097L, -2893470440406625633L, 7809140112022729865L, 6542933484836863943L};
	final DetailActivity activity;

	ProgressSeekBarListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		Object tag = seekBar.getTag();
		if (tag instanceof ReportData && fromUser) {
			ReportData item = (ReportData) tag;
			Integer minimum = this.activity.recordedToday(item, this.activity.currentReminder);
			// Progress below the item's minimum is not accepted.
			boolean accepted;
			// A null minimum means nothing is recorded today, so any position is accepted; with a
			// minimum of 3, a position of 3 or more is accepted and 2 is refused.
			if (minimum != null) {
				accepted = progress >= minimum.intValue();
			} else {
				accepted = true;
			}

			if (accepted) {
				item.setPayload(Integer.valueOf(progress));
				this.activity.updateProgress(item, seekBar.getMax(), false);
				((App) this.activity.getApplication()).getTracker().logLine(
						new StringDecoder3(new long[] {ENCODED[5], ENCODED[6], ENCODED[3]}).toString(),
						new String[] {new StringDecoder3(new long[] {ENCODED[1], ENCODED[0]}).toString(),
								new StringDecoder3(new long[] {ENCODED[2], ENCODED[4]}).toString()});
			} else {
				// On refusal the bar returns to the item's value when that is an Integer;
				// setProgress reports fromUser false, so the reset is not checked again.
				Object previous = item.getValue();
				if (previous instanceof Integer) {
					Integer previousValue = (Integer) previous;
					if (progress < minimum.intValue()) {
						seekBar.setProgress(previousValue.intValue());
					}
				} else {
					// With no Integer value to return to, the bar is moved to 0.
					seekBar.setProgress(0);
				}
			}
		}

	}

	/**
	 * Starting or ending a drag needs no handling; all checks happen for each progress change.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
