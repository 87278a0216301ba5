/*
 * Seek bar preference that drives the text-to-speech pitch. The constructor disables it when the
 * application is a TtsProvider without an engine. On each progress change the parent handler runs
 * first. Then, given an engine, applyLevel turns the level into a pitch with pitchFromLevel and
 * sets it. It logs the pitch through the license checker and picks a normal, low or high summary
 * by comparing the level with DEFAULT_LEVEL.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class PitchPreference extends SeekBarPreference {

    /**
     * Long values from which the StringDecoder calls below build strings by picking entries by
     * index.
     */
    private static final long[] encodedValues = {-375204580123263421L, -998434232811422013L, -1210747935649570520L,
            3478286483030420396L, -3087993135584212517L, -2251877437553413130L, 3502909546566251984L,
            -656729078201847132L, -2358368661783266881L, -3364617844409624741L, -6158504062764694L};

    public PitchPreference(final Context context, final AttributeSet attrset) {
        super(context, attrset);
        // The application context is checked, not the one passed in; when it is not a TtsProvider
        // the preference stays enabled.
        final Context ctxt = context.getApplicationContext();
        if (ctxt instanceof TtsProvider) {
            if (null == ((TtsProvider)ctxt).getTts()) {
                setEnabled(false);
            }
        }
    }

    /**
     * Maps a seek bar level to a factor for the text-to-speech "pitch" and
     * "speech rate" settings; a level of 5 gives the normal value 1.0.
     *
     * @param progress the seek bar level
     * @return the factor to hand to the text-to-speech engine
     */
    public static float pitchFromLevel(int progress) {
       // Linear map: level 0 gives 0.1, level 5 gives 0.9*5/5 + 0.1 = 1.0, level 10 gives 1.8 +
       // 0.1 = 1.9; each level step adds 0.18.
       return (float)(0.9*progress/5.0 + 0.1);
    }

    @Override
    public void onProgressChanged(final SeekBar sbar, final int progress, final boolean fromUser) {
        super.onProgressChanged(sbar, progress, fromUser);

        final Context ctxt = getContext().getApplicationContext();
        if (ctxt instanceof TtsProvider) {
            final TtsProvider host = (TtsProvider)ctxt;
            final TextToSpeech tts = host.getTts();
            // With no engine an error is logged and nothing is applied, though the parent handler
            // has already run.
            if (null == tts) {
                host.getListener().logError(new StringDecoder(new long[]{encodedValues[8], encodedValues[9],
                        encodedValues[6], encodedValues[1], encodedValues[5], encodedValues[7],
                        encodedValues[0]}).toString());
                return;
            }
            applyLevel(sbar, progress, fromUser, tts);
        }
    }

    void applyLevel(final SeekBar sbar, final int progress, final boolean fromUser, TextToSpeech tts) {
       final float pitch = pitchFromLevel(progress);
       tts.setPitch(pitch);
       final Context ctxt = getContext().getApplicationContext();
       if (ctxt instanceof TtsProvider) {
            TtsProvider host = (TtsProvider)ctxt;
            host.getLicenseChecker().logObject(Float.valueOf(pitch),
                    new StringDecoder(new long[]{encodedValues[2], encodedValues[10]}).toString(),
                    new String[] {new StringDecoder(new long[]{encodedValues[4], encodedValues[3]}).toString()});
        }
        // A level equal to DEFAULT_LEVEL shows the plain normal text; otherwise the pitch is
        // formatted into the low or high text, e.g. level 3 gives 0.9*3/5 + 0.1 = 0.64.
        if (progress == DEFAULT_LEVEL) {
            updateSummary(getContext().getString(R.string.pitchNormalSummary));
        } else if (progress < DEFAULT_LEVEL) {
            updateSummary(getContext().getString(R.string.pitchLowSummary, pitch));
        } else {
            updateSummary(getContext().getString(R.string.pitchHighSummary, pitch));
        }
    }
}
