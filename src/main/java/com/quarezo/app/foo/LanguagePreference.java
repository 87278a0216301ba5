/*
 * Builds a list preference of text-to-speech languages and applies the chosen one to the engine.
 * Both constructors run initialize against the application context. When that context is a
 * TtsProvider, initialize fetches the TextToSpeech engine and offers each installed Locale the
 * engine can speak whose variant and country equal two strings built from encodedValues; no
 * engine, no locales or no matches disable the preference. Unless the engine is missing, the title
 * then names the language saved in default shared preferences. onPreferenceChange updates the
 * title, calls setLanguage and logs the result through the host, and onPrepareDialogBuilder titles
 * the picker dialog the same way.
 */
package com.quarezo.app.foo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends {@link ListPreference} to host a picker for
 * the Text-To-Speech languages supported by the {@link TextToSpeech} engine
 * registered on the device.
 */
public class LanguagePreference extends ListPreference implements Preference.OnPreferenceChangeListener {

    /**
     * Shared pool of longs. Each StringDecoder call below takes a few entries by index, in its own
     * order, so editing or reordering an entry changes every string built from it.
     */
    private static final long[] encodedValues = {-1494125145224615320L, -7320994961942783207L, 3188058768817609057L,
            -7210621750716713968L, 8709671823185402560L, -8149206421610861374L, -1553055213702174761L,
            -6267249292114921929L, -787195878473621433L, 7991823317646655006L, -843930201345968886L,
            2125510190182296247L, -7830074389292957670L, 4355051754893004237L, 4879941850199632735L,
            7138101654307194040L, 3627590194389274757L, 5989417534511820544L, 1461489413792063110L,
            -3292537493173443474L, 8727819150655675971L, -6002129455308635362L, 8082071137503934556L,
            3646994621555443688L, -8481732464989364542L, 1178541440832429866L, 4987246796872510462L,
            -6450150051202688731L, 2449075395111224351L, -2347269975368860193L, 2089689515523175337L};

    /**
     * Inflation constructor; initialization runs against the application context so the TtsProvider
     * check sees the application object rather than an activity.
     */
    public LanguagePreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initialize(context.getApplicationContext());
    }

    /**
     * Code-construction path with the same setup as the inflation constructor.
     */
    public LanguagePreference(final Context context) {
        super(context);
        initialize(context.getApplicationContext());
    }

    private void initialize(final Context context) {
        // Making this object its own change listener means onPreferenceChange runs for each new
        // choice before the choice is stored.
        setPersistent(true);
        setOnPreferenceChangeListener(this);

        // When the application is not a TtsProvider, the list is left unfilled and only the default
        // value and title are set below.
        if (context instanceof TtsProvider) {
            // Safely query the available languages supported by the Text-To-Speech feature.
            final TtsProvider host = ((TtsProvider)context);
            final TextToSpeech tts = host.getTts();
            // Without an engine the summary reports the feature as unavailable and the preference
            // is disabled; the early return also skips the default value and title set at the end.
            if (tts == null) {
                setSummary(context.getString(R.string.noTtsSummary, context.getString(R.string.noTtsDetail)));
                setEnabled(false);
                return;
            }

            final Locale[] locales = Locale.getAvailableLocales();
            final List<String> entries = new ArrayList<String>();
            final List<String> entryValues = new ArrayList<String>();

            // A null or empty locale array disables the preference but still falls through to the
            // default value and title.
            if ((null == locales) || (0 == locales.length)) {
                setEnabled(false);
            } else {
                // Both match strings are built once, before the loop, and compared with equals
                // against each locale's variant and country.
                final String valid_variant = new StringDecoder(new long[]{encodedValues[1]}).toString();
                final String valid_country = new StringDecoder(new long[]{encodedValues[22]}).toString();
                for (Locale locale : locales) {
                    try {
                        final int result = tts.isLanguageAvailable(locale);
                        // Any result other than missing data or not supported counts as speakable,
                        // so the language, country and variant availability codes all pass.
                        if ((TextToSpeech.LANG_MISSING_DATA != result) &&
                            (TextToSpeech.LANG_NOT_SUPPORTED != result)) {
                            if (valid_variant.equals(locale.getVariant()) &&
                                (valid_country.equals(locale.getCountry()))) {
                                // Entries hold the language name shown in the default locale and
                                // entry values hold Locale.toString(). The two are added together,
                                // so index i of one list matches index i of the other.
                                entries.add(locale.getDisplayLanguage(Locale.getDefault()));
                                entryValues.add(locale.toString());
                            }
                        }
                    } catch (RuntimeException e) {
                        // A runtime failure for one locale is printed to standard error with the
                        // locale appended, and the loop goes on with the next locale.
                        System.err.println(new StringDecoder(new long[]{encodedValues[28], encodedValues[13],
                                encodedValues[9], encodedValues[25], encodedValues[24], encodedValues[19],
                                encodedValues[11]}).toString() + locale);
                        e.printStackTrace();
                    }
                }

                // When no locale passed both checks the preference is disabled and setEntries is
                // never called.
                if (entries.isEmpty()) {
                    setEnabled(false);
                } else {
                    setEntries(entries.toArray(new String[entries.size()]));
                    setEntryValues(entryValues.toArray(new String[entryValues.size()]));
                    // the default value and title is set at the end
                }
            }
        }

        // Set the default language to match the user interface language.
        setDefaultValue(Locale.getDefault().getLanguage());

        final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(getContext());
        // The saved value is read under a key built from encodedValues, falling back to the UI
        // language code; new Locale of that value supplies the display name for languageTitle.
        final String key_lang = new StringDecoder(new long[]{encodedValues[23], encodedValues[29], encodedValues[8]}).toString();
        final String language = prefs.getString(key_lang,
                                                Locale.getDefault().getLanguage());
        // Use string formatting to incorporate the selected target language.
        setTitle(getContext().getString(R.string.languageTitle,
                new Locale(language).getDisplayLanguage()));
    }

    /* (non-Javadoc)
     * @see android.preference.Preference.OnPreferenceChangeListener#onPreferenceChange(android.preference.Preference, java.lang.Object)
     */
    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // Uses the same application-context TtsProvider check as the constructors; for any other
        // application only true is returned.
        final Context ctxt = getContext().getApplicationContext();
        if (ctxt instanceof TtsProvider) {
            final TtsProvider host = (TtsProvider)ctxt;
            final TextToSpeech tts = host.getTts();
            final Locale loc = new Locale(newValue.toString());
            // Use string formatting to incorporate the selected target language.
            this.setTitle(ctxt.getString(R.string.languageTitle,
                    loc.getDisplayLanguage(Locale.getDefault())));
            // The title is set before setLanguage, so it names the new language even when the
            // engine reports it missing or unsupported.
            final int result = tts.setLanguage(loc);

            if ((TextToSpeech.LANG_MISSING_DATA == result) ||
                (TextToSpeech.LANG_NOT_SUPPORTED == result)) {
                // On failure a warning with the raw new value appended goes to the host listener,
                // then the license checker records the locale with a string and a two-element
                // array; on success it records the locale with a different string and a
                // one-element array.
                host.getListener().logWarning(new StringDecoder(new long[]{encodedValues[21], encodedValues[15],
                        encodedValues[20], encodedValues[2], encodedValues[6]}).toString() + newValue);
                host.getLicenseChecker().logObject(loc, new StringDecoder(new long[]{encodedValues[3], encodedValues[17]}).toString(),
                        new String[] {new StringDecoder(new long[]{encodedValues[30], encodedValues[16]}).toString(),
                                new StringDecoder(new long[]{encodedValues[4], encodedValues[14], encodedValues[5]}).toString()});
            } else {
                host.getLicenseChecker().logObject(loc, new StringDecoder(new long[]{encodedValues[27], encodedValues[12]}).toString(),
                        new String[] {new StringDecoder(new long[]{encodedValues[10], encodedValues[26]}).toString()});
            }
        }
        // Returning true lets the preference store newValue in every case, including a language
        // the engine rejected.
        return true;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The parent setup runs first, so the title set afterwards replaces any title it chose.
        super.onPrepareDialogBuilder(builder);
        final SharedPreferences prefs =
                PreferenceManager.getDefaultSharedPreferences(getContext());
        final String key_lang = new StringDecoder(new long[]{encodedValues[18], encodedValues[7], encodedValues[0]}).toString();
        final String language = prefs.getString(key_lang,
                                                Locale.getDefault().getLanguage());
        // Use string formatting to incorporate the selected target language.
        builder.setTitle(getContext().getString(R.string.languageTitle,
           new Locale(language).getDisplayLanguage()));
    }
}
