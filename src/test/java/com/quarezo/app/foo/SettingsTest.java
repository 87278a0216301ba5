/*
 * Tests the settings screen that the home list's About item opens. openSettings reaches it and
 * checks how it is requested, and each test then drives it through Robolectric. The engine test
 * completes the voice-data check so that the application creates its TextToSpeech. It then reads
 * pitch and rate from the engine's private params Bundle by reflection, through field and param.
 * The licence test follows the list into LicAct, and also builds LicAct intents itself under keys
 * that textKey assembles from chosen entries of TextActivity's packed table.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quarezo.bap.main.LicAct;
import com.quarezo.bap.main.Screen;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The settings screen (Screen) from the About item, the speech engine it starts for the
 * application, and the licence texts it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reads a declared, possibly private field of the given class by reflection; owner is null for
     * a static field, as textKey uses it. A wrong name throws NoSuchFieldException, which fails
     * the calling test.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static int param(TextToSpeech tts, String key) throws Exception {
        // Returns the int stored under key in the engine's internal params Bundle; getInt yields 0
        // for a key that was never set.
        return ((Bundle) field(tts, TextToSpeech.class, "mParams")).getInt(key);
    }

    /** A hidden key of TextActivity, built from its own table with the stand-in decoder. */
    private static String textKey(int... index) throws Exception {
        long[] table = (long[]) field(null, TextActivity.class, "packedStrings");
        // Entries are copied in the order given, so textKey(5, 2) and textKey(2, 5) hand different
        // arrays to the decoder.
        long[] picked = new long[index.length];
        for (int i = 0; i < index.length; i++) {
            picked[i] = table[index[i]];
        }
        return new PackedStringDecoder(picked).toString();
    }

    private static Screen openSettings() {
        // The home list is only created, not set up, which is enough for its menu handler to start
        // the next activity.
        ListActivity2 home = Robolectric.buildActivity(ListActivity2.class).get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menuAbout));
        IntentForResult about = shadowOf(home).getNextStartedActivityForResult();
        // About must start Screen for a result with request code 100; the Screen is then built
        // from that same intent and run to resumed.
        assertEquals(Screen.class.getName(), about.intent.getComponent().getClassName());
        assertEquals(100, about.requestCode);
        return Robolectric.buildActivity(Screen.class, about.intent).setup().get();
    }

    @Test
    public void levelToFactor() {
        // The expected values fit 0.1 + 0.18 × level: level 3 gives 0.1 + 0.54 = 0.64 and level 10
        // gives 0.1 + 1.8 = 1.9. The same line yields the 154 and 46 checked in the engine test.
        assertEquals(0.1f, PitchPreference.pitchFromLevel(0), 1e-6f);
        assertEquals(0.64f, PitchPreference.pitchFromLevel(3), 1e-6f);
        assertEquals(1.0f, PitchPreference.pitchFromLevel(5), 1e-6f);
        assertEquals(1.9f, PitchPreference.pitchFromLevel(10), 1e-6f);
    }

    @Test
    @SuppressWarnings("deprecation")
    public void settingsFromAboutStartTheEngineAndPitchAndRateReachIt() throws Exception {
        Screen screen = openSettings();
        assertTrue(screen.findPreference("language") instanceof LanguagePreference);
        // Before any engine exists the pitch entry is disabled; the Screen built after the engine
        // starts shows it enabled.
        assertFalse(screen.findPreference("pitch").isEnabled());

        // The screen starts the voice-data check; its result starts the application's engine.
        IntentForResult check = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TextToSpeechManager.REQUEST_CODE, check.requestCode);
        // Sending CHECK_VOICE_DATA_PASS back as that request's result makes the application create
        // its engine; the cast below needs the application to implement TtsProvider.
        shadowOf(screen).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
        TextToSpeech tts = ((TtsProvider) screen.getApplication()).getTts();
        assertNotNull(tts);
        // The started engine gets the saved levels, read under the code's own (hidden) keys: a
        // level saved under the screen's key stays unread, so the defaults apply.
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putInt("pitch", 9).commit();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // with no language saved, the engine gets the default locale's language
        assertEquals(new Locale(Locale.getDefault().getLanguage()), shadowOf(tts).getCurrentLanguage());
        // 100 is factor 1.0 times 100, the value the level line gives at level 5.
        assertEquals(100, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(100, param(tts, TextToSpeech.Engine.KEY_PARAM_RATE));

        // A second Screen is built without the About intent; the engine already lives in the
        // application, so changes made here reach the same tts instance.
        Screen again = Robolectric.buildActivity(Screen.class).setup().get();
        SeekBarPreference pitch = (SeekBarPreference) again.findPreference("pitch");
        assertTrue(pitch.isEnabled());
        // getView builds the preference row; its child 1 is taken as the SeekBar, and setting its
        // progress runs the listener that saves the level and updates the engine.
        ViewGroup row = (ViewGroup) pitch.getView(null, again.getListView());
        ((SeekBar) row.getChildAt(1)).setProgress(8);
        // Level 8 gives 0.1 + 0.18 × 8 = 1.54, so the engine gets 154 and the summary shows 1.54,
        // while the saved value is the raw progress 8.
        assertEquals(154, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(8, PreferenceManager.getDefaultSharedPreferences(again).getInt("pitch", -1));
        assertEquals(again.getString(R.string.pitchHighSummary, 1.54f), pitch.getSummary());

        SeekBarPreference rate = (SeekBarPreference) again.findPreference("speech_rate");
        row = (ViewGroup) rate.getView(null, again.getListView());
        ((SeekBar) row.getChildAt(1)).setProgress(2);
        // Rate level 2 gives 0.1 + 0.36 = 0.46, so the engine gets 46; pitch staying at 154 shows
        // that a rate change leaves it alone.
        assertEquals(46, param(tts, TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals(154, param(tts, TextToSpeech.Engine.KEY_PARAM_PITCH));
    }

    @Test
    public void licenceListOpensLicActAndItsTextIsShownByKind() throws Exception {
        Screen screen = openSettings();
        // Position 4 of the screen's list must be the licences entry, which starts
        // LicenseActivityConfig without asking for a result.
        screen.getListView().performItemClick(null, 4, 4);
        Intent toList = shadowOf(screen).getNextStartedActivity();
        assertEquals(LicenseActivityConfig.class.getName(), toList.getComponent().getClassName());

        LicenseActivityConfig list = Robolectric.buildActivity(LicenseActivityConfig.class, toList).setup().get();
        assertEquals(4, list.getListAdapter().getCount());
        // Index 2 prints as "rawRes4", and clicking it sends R.raw.licence_4 with kind SECONDARY.
        assertEquals("rawRes4", list.getListAdapter().getItem(2).toString());
        list.getListView().performItemClick(null, 2, 2);
        Intent toText = shadowOf(list).getNextStartedActivity();
        assertEquals(LicAct.class.getName(), toText.getComponent().getClassName());
        // The extra keys are not known to the test, so the two values are found in the Bundle's
        // string form.
        assertEquals(2, toText.getExtras().keySet().size());
        assertTrue(toText.getExtras().toString().contains(String.valueOf(R.raw.licence_4)));
        assertTrue(toText.getExtras().toString().contains(ItemKind.SECONDARY.name()));

        // LicAct reads the raw id and the kind under its own hidden keys: HTML unless the kind is
        // its plain-text token.
        Intent html = new Intent().putExtra(textKey(1, 4, 3), R.raw.licence_1).putExtra(textKey(5, 2), "PRIMARY");
        LicAct shown = Robolectric.buildActivity(LicAct.class, html).setup().get();
        assertEquals("rawRes1", ((TextView) shown.findViewById(R.id.contentText)).getText().toString().trim());
        // The copy keeps the raw id and replaces the kind with textKey(0, 6), the plain-text
        // token, so the markup "<b>rawRes1</b>" is shown literally.
        Intent plain = new Intent(html).putExtra(textKey(5, 2), textKey(0, 6));
        shown = Robolectric.buildActivity(LicAct.class, plain).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.contentText)).getText().toString().contains("<b>rawRes1</b>"));
    }
}
