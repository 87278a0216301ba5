/*
 * Extends PitchPreference for the speech rate. applyLevel maps the seek bar level to a rate with
 * the inherited pitchFromLevel. It logs the rate through the license checker when the application
 * context is a TtsProvider, sets it on the engine, and shows a message chosen by how the level
 * compares with DEFAULT_LEVEL.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SpeechRatePreference extends PitchPreference {
	private static final long[] encodedStrings = new long[] { 55144663960393345L,
			-6971336163868265162L, -2768740412172713024L, 4631870582806742130L };

	public SpeechRatePreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the speech rate of the TTS engine.
	 */
	@Override
	void applyLevel(final SeekBar seekBar, final int progress,
			final boolean fromTouch, final TextToSpeech tts) {
		// The pitch mapping is reused, so rate and pitch share one level scale.
		float rate = pitchFromLevel(progress);
		final Context context = getContext().getApplicationContext();
		// Logging is skipped when the application context is not a TtsProvider, but the rate is
		// still set.
		if (context instanceof TtsProvider) {
			((TtsProvider) context).getLicenseChecker().logObject(
					rate,
					new PackedStringDecoder(new long[] { encodedStrings[1], encodedStrings[3] }).toString(),
					new String[] { new PackedStringDecoder(new long[] {
							encodedStrings[2], encodedStrings[0] }).toString() });
		}
		tts.setSpeechRate(rate);

		// At DEFAULT_LEVEL the normal text is shown. Below it the slower text and above it the
		// faster text are shown, both formatted with the rate.
		if (progress == DEFAULT_LEVEL) {
			showInfo(getContext().getString(StringResources.speechRateNormal));
		} else if (progress < DEFAULT_LEVEL) {
			showInfo(getContext()
					.getString(StringResources.speechRateSlower, rate));
		} else {
			showInfo(getContext()
					.getString(StringResources.speechRateFaster, rate));
		}
	}
}
