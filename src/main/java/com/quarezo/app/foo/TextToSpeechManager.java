/*
 * Sets up Android text-to-speech and reports the outcome to a TtsCallback as a TtsSession. The
 * constructor starts an activity for result using an action built by EncodedString. The caller
 * must route that result into handleActivityResult, which either creates the engine through
 * initTts or logs the failure and starts another activity. The engine then calls onInit, which
 * builds the session, applies the language stored in default preferences, and logs through the
 * optional logger and tracker. shutdown stops and releases the engine.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class TextToSpeechManager implements TextToSpeech.OnInitListener {
    /**
     * This is a public constant for callers; each instance only accepts the request code that was
     * given to its own constructor.
     */
    public static final int REQUEST_CODE = 432;
    private static final long[] ENCODED = {-2863670804820018269L, -1395824130695815738L, 8598242086714868033L,
            5256135778608419448L, 7571783313790844627L, 1915974964346712652L, 950841484439901794L, -822303589304860697L,
            6063124229147382420L, -2887704181190988488L, -8661887317260695491L, -861105515370539013L,
            4389830288280270648L, 4388774974317241846L, -1388943536526271190L, -8345054142210636814L,
            2976763885197200474L, 3294250082387826027L, -100953244834670909L, -9049237860486637743L,
            -5571615500772050971L, 6823271656090839386L, 2176692319838375188L, 8590351322000013161L,
            -9015948606713546891L, -1419713151185274510L, -8146800686986350829L, 3848859505109346927L,
            -2573330267431532815L, -8160884948014460380L, 5517274702704391515L, 8006210131730079236L,
            -4017725361125641358L, -488653817329554360L, 7777789207817207764L, 5475146992878439225L,
            -6797865846373792178L, -5406259597730115491L, -1829000386784572198L, -616740117114518245L,
            7943560167203268494L, -5165405285297756380L, 7428950526952613796L, -8160363680570104932L,
            3156875487981765007L, 7715537992881766442L, -8777032380443047289L, -7916224697082521707L,
            -6070992484994910792L, 6149615124141606821L, -4452076749814576665L, -1030816679324345013L,
            2225751142393166086L, 1013009656748071846L, -9029609496241634606L, -5947248826546843712L,
            -80061735405863226L, 8775857750433200109L, -2249067452395109575L, -8992645096697769847L,
            2657480851664104778L, -8884932677571951313L, -7966386664348605972L, -2340299172001970453L,
            7169637367640530623L};

    /**
     * Stays null until initTts runs, so before then getTts returns null and shutdown does nothing.
     */
    private TextToSpeech tts;
    private final int requestCode;
    private final TtsCallback callback;
    private final Logger logger;
    private final EventLogger tracker;
    /**
     * Application context taken from the activity; it is used to create the engine and to read
     * default preferences.
     */
    private final Context appContext;

    /**
     * Returns false when the ringer is in silent or vibrate mode, true otherwise.
     */
    public static boolean isRingerAudible(Context context) {
        // Starts as true, so a missing service, or one that is not an AudioManager, counts as
        // audible.
        boolean audible = true;
        Object service = context.getSystemService(
                new EncodedString(new long[]{ENCODED[47], ENCODED[51]}).toString());
        if (service instanceof AudioManager) {
            // Only silent and vibrate clear the flag; every other ringer mode leaves it true.
            switch (((AudioManager) service).getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    audible = false;
                    break;
                default:
                    break;
            }
        }
        return audible;
    }

    public TextToSpeechManager(Activity activity, int requestCode,
                               TtsCallback callback, Logger logger, EventTracker tracker) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.logger = logger;
        this.tracker = tracker;
        Intent speechIntent = new Intent();
        speechIntent.setAction(new EncodedString(new long[]{ENCODED[28], ENCODED[17], ENCODED[44], ENCODED[54],
                ENCODED[36], ENCODED[40]}).toString());
        // appContext is assigned just after this call, but the result arrives later through the
        // activity, so initTts sees it set.
        activity.startActivityForResult(speechIntent, requestCode);
        appContext = activity.getApplicationContext();
    }

    public TextToSpeechManager(BaseActivity activity, int requestCode,
                               TtsCallback callback) {
        // Convenience constructor that takes the logger and tracker from the BaseActivity.
        this(activity, requestCode, callback, activity.getLogger(), activity.getTracker());
    }

    void initTts() {
        // Passing this as the listener means the engine later calls onInit, which wraps this tts
        // reference into the session.
        tts = new TextToSpeech(appContext, this);
    }

    public void handleActivityResult(Context context, int requestCode,
                                     int resultCode) {
        // A foreign code throws IllegalArgumentException with the code appended to the message, so
        // callers must filter by their own request code before calling.
        if (requestCode != this.requestCode) {
            throw new IllegalArgumentException(new EncodedString(new long[]{ENCODED[16], ENCODED[23], ENCODED[33],
                    ENCODED[27]}).toString() + requestCode);
        }
        // Only CHECK_VOICE_DATA_PASS creates the engine. On any other result code, no engine is
        // made and the callback is never invoked.
        if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            initTts();
        } else {
            // The tracker is optional; when it is null, logging is skipped.
            if (tracker != null) {
                tracker.logLine(new EncodedString(new long[]{ENCODED[13], ENCODED[6]}).toString(),
                        new String[]{new EncodedString(new long[]{ENCODED[9], ENCODED[1]}).toString()});
            }
            Intent installIntent = new Intent();
            installIntent.setAction(new EncodedString(new long[]{ENCODED[42], ENCODED[3], ENCODED[32], ENCODED[37],
                    ENCODED[26], ENCODED[10], ENCODED[35]}).toString());
            context.startActivity(installIntent);
        }
    }

    public void shutdown() {
        // A null tts means initTts never ran. stop comes before shutdown so that any current
        // speech halts before the engine is released.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * Returns null until initTts has assigned the engine.
     */
    public TextToSpeech getTts() {
        return tts;
    }

    @Override
    public void onInit(final int status) {
        // A null engine here is treated as a failed setup: it is logged, and the callback receives
        // null instead of a session.
        if (tts == null) {
            if (logger != null) {
                logger.error(new EncodedString(new long[]{ENCODED[46], ENCODED[52], ENCODED[14], ENCODED[19],
                        ENCODED[53], ENCODED[22]}).toString());
            }
            if (this.tracker != null) {
                tracker.logLine(new EncodedString(new long[]{ENCODED[55], ENCODED[50]}).toString(),
                        new String[]{new EncodedString(new long[]{ENCODED[59], ENCODED[57]}).toString()});
            }
            callback.onSession(null);
        } else {
            // A session is created for any non-null engine, but ready is set only when status is
            // SUCCESS.
            TtsSession session = new TtsSession(this);
            session.tts = tts;
            if (status == TextToSpeech.SUCCESS) {
                session.ready = true;
                // The stored language preference falls back to the default locale's language.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
                // The key comes from EncodedString; the value is expected to be a language code
                // such as "de".
                String language = prefs.getString(new EncodedString(new long[]{ENCODED[20], ENCODED[61],
                        ENCODED[62]}).toString(), Locale.getDefault().getLanguage());
                // The Locale is built from the language alone, so "de" gives a locale with no
                // country.
                Locale locale = new Locale(language);
                // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED count as failure, so
                // LANG_AVAILABLE or LANG_COUNTRY_AVAILABLE take the info branch.
                int result = tts.setLanguage(locale);
                if (result != TextToSpeech.LANG_MISSING_DATA
                        && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    if (logger != null) {
                        logger.info(new EncodedString(new long[]{ENCODED[11], ENCODED[2], ENCODED[31],
                                ENCODED[0]}).toString());
                    }
                } else {
                    if (logger != null) {
                        logger.error(new EncodedString(new long[]{ENCODED[25], ENCODED[60], ENCODED[24],
                                ENCODED[18], ENCODED[49]}).toString());
                    }
                    if (this.tracker != null) {
                        // Records the rejected locale together with three encoded labels.
                        tracker.logObject(locale, new EncodedString(new long[]{ENCODED[21], ENCODED[43]}).toString(),
                                new String[]{new EncodedString(new long[]{ENCODED[4], ENCODED[34]}).toString(),
                                        new EncodedString(new long[]{ENCODED[48], ENCODED[30]}).toString(),
                                        new EncodedString(new long[]{ENCODED[38], ENCODED[7]}).toString()});
                    }
                    // the requested locale is recorded only when it could not be applied
                    session.locale = locale;
                }
            } else {
                // On a non-SUCCESS status, the session is still delivered, with ready false and
                // locale null.
                if (logger != null) {
                    logger.error(new EncodedString(new long[]{ENCODED[64], ENCODED[5], ENCODED[56], ENCODED[29],
                            ENCODED[15], ENCODED[41]}).toString());
                }
                if (this.tracker != null) {
                    tracker.logLine(new EncodedString(new long[]{ENCODED[12], ENCODED[63]}).toString(),
                            new String[]{new EncodedString(new long[]{ENCODED[58], ENCODED[45]}).toString(),
                                    new EncodedString(new long[]{ENCODED[8], ENCODED[39]}).toString()});
                }
            }
            // Reached in both status branches, so each onInit call with a non-null engine delivers
            // exactly one session.
            callback.onSession(session);
        }
    }
}
