package com.quarezo.app.foo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.lang.ref.WeakReference;

/**
 * Binds listeners to the speech preferences of a {@link PreferenceActivity}
 * and applies saved speech settings to the TTS (Text-To-Speech) engine.
 */
public class SpeechSettingsHelper {

    /**
     * Source values for StringDecoder; preference keys are rebuilt from fixed subsets of these
     * entries.
     */
    private static final long[] encodedValues = new long[]{-6891427604827994182L, -4299470725863143665L, -3562664423956637196L, 5930102594934084075L, 6181375585476707950L, 8712142049033288890L, 8740497544467322755L, -1427318824934606204L, -1013449941275394100L, -5349713120888015783L, -6515965266386891496L, -3102069455248020626L, 2907499155450339032L, -8037369384179570120L, 7035037117434931188L, -5373897916802118754L, -3697285621571017333L, -2181385199044568737L, 1882952448026651394L, 516374404296717126L, 8004681472155710426L, 3217472476337951050L};

    /**
     * An empty string.
     */
    public static final String blankText = "";

    /**
     * An empty string.
     */
    public static final String blankLabel = "";

    /**
     * Provides weak reference to prevent context leaks.
     */
    final WeakReference<PreferenceActivity> activityRef;

    /**
     * Constructs a new weak reference to the parent
     * {@link PreferenceActivity}.
     *
     * @param parent the {@link PreferenceActivity} to attach
     *          {@link Preference} listeners to.
     */
    public SpeechSettingsHelper(PreferenceActivity parent) {
        // Every later method dereferences activityRef.get() without a null check, so they must
        // only run while the activity is alive.
        activityRef = new WeakReference<PreferenceActivity>(parent);
    }

    /**
     * Provides access to the application's {@link Logger}.
     *
     * @return the logger of the application
     */
    protected Logger getLogger() {
        // Assumes the application object is a TrackingApplication; any other type causes a
        // ClassCastException.
        return ((TrackingApplication) activityRef.get().getApplication()).getLogger();
    }

    /**
     * Applies the saved pitch and speech rate levels to the engine.
     *
     * @param tts the android text-to-speech engine
     *          instance to update.
     */
    public static void applySavedSettings(Context context, final TextToSpeech tts) {
        // Reads the stored levels, defaulting to 5, which pitchFromLevel maps to the normal factor
        // 1.0.
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(context);
        int pitchLevel = prefs.getInt(new StringDecoder(new long[]{encodedValues[20], encodedValues[12], encodedValues[1]}).toString(), SeekBarPreference.DEFAULT_LEVEL);
        tts.setPitch(PitchPreference.pitchFromLevel(pitchLevel));
        
        int speechRateLevel = prefs.getInt(new StringDecoder(new long[]{encodedValues[8], encodedValues[3], encodedValues[15]}).toString(), SeekBarPreference.DEFAULT_LEVEL);
        // Speech rate uses the same level-to-factor mapping as pitch.
        tts.setSpeechRate(PitchPreference.pitchFromLevel(speechRateLevel));
    }
    /**
     * Attaches a change listener to the preference with the given key,
     * if the activity has such a preference.
     *
     * @param prefKey the key of the {@link Preference}.
     */
    private void bindChangeListener(String prefKey) {
        PreferenceActivity activity = activityRef.get();
        Preference pref = activity.findPreference(prefKey);
        if (pref != null) {
            // Each handler is given its key so a single handler class can tell which preference
            // changed.
            pref.setOnPreferenceChangeListener(new PreferenceChangeHandler(SpeechSettingsHelper.this, prefKey));
        }
    }
    /**
     * Preferences missing from the activity are skipped by bindChangeListener, so these keys need
     * not all exist.
     */
    private void bindAllListeners() {
        bindChangeListener(new StringDecoder(new long[]{encodedValues[6], encodedValues[11], encodedValues[16]}).toString());
        bindChangeListener(new StringDecoder(new long[]{encodedValues[18], encodedValues[9], encodedValues[14]}).toString());
        bindChangeListener(new StringDecoder(new long[]{encodedValues[5], encodedValues[2], encodedValues[4]}).toString());
        bindChangeListener(new StringDecoder(new long[]{encodedValues[13], encodedValues[21], encodedValues[0], encodedValues[7]}).toString());
    }

    /**
     * Attaches a click listener to the clickable preference, if present.
     */
    private void bindClickListener() {
        PreferenceActivity activity = activityRef.get();
        final Preference preference = activity.findPreference(new StringDecoder(new long[]{encodedValues[10], encodedValues[19], encodedValues[17]}).toString());
        if (preference != null) {
            preference.setOnPreferenceClickListener(new PreferenceClickHandler(SpeechSettingsHelper.this));
        }
    }
    /**
     * Binds the preference listeners; to be called when the parent
     * {@link PreferenceActivity} is created.
     * 
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        // Change listeners are bound before the click listener; both depend on the activity's
        // preferences being present.
        bindAllListeners();
        bindClickListener();
    }

    /**
     * Provides the application's {@link EventTracker}.
     */
    public EventTracker getTracker() {
        // Returns the application's license checker as the EventTracker.
        final PreferenceActivity activity = activityRef.get();
        return ((TrackingApplication) activity.getApplication()).getLicenseChecker();
    }

    /**
     * Starts the tracker's background work so queued events are sent.
     */
    public void flushLog() {
        getTracker().startBackground();
    }
}
