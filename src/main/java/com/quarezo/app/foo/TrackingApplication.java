/*
 * The application object that screens cast getApplication() to. It gives the shared logger to
 * LicenseApplication and exposes the licence checker as the event tracker. It holds lazily created
 * database and theme singletons, plus the speech manager that screens install. Licence state is
 * turned into a plain status and an ad state.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.quarezo.bap.free.BuildConfig;

/**
 * The application object: starts the licence check and the tracker (LicenseApplication) and
 * hands out the shared log, tracker, database session, speech engine and theme resources.
 * The code holds no key material, so the key getters return none.
 */
public class TrackingApplication extends LicenseApplication<Activity> implements TtsProvider {

    /**
     * The debug flag of the build is passed to the logger.
     */
    public static final Logger LOG = new Logger(TrackingApplication.class.getSimpleName(), BuildConfig.DEBUG);

    DatabaseHelper session;
    TextToSpeechManager speech;
    private ThemeResources themeResources;

    public TrackingApplication() {
        super(LOG, null);
    }

    /**
     * This and sharedMonitor return the same licence checker object.
     */
    public EventTracker getTracker() {
        return getLicenseChecker();
    }

    public EventTracker sharedMonitor() {
        return getLicenseChecker();
    }

    /** The database session, opened on first use. */
    public synchronized DatabaseHelper getSession() {
        // synchronized, so two threads cannot create two sessions. open(null) runs only on the
        // first call, and later calls return that same session.
        if (session == null) {
            session = new DatabaseHelper(this);
            session.open(null);
        }
        return session;
    }

    @Override
    public TextToSpeech getTts() {
        // Null until a screen such as PrefsActivity has installed the speech manager.
        return speech == null ? null : speech.getTts();
    }

    @Override
    public Logger getListener() {
        return getLogger();
    }

    public synchronized ThemeResources getThemeResources() {
        // Created on first call, under the same lock as getSession.
        if (themeResources == null) {
            themeResources = new ThemeResources(this);
        }
        return themeResources;
    }

    public boolean getStatus() {
        return isLicensed();
    }

    public AdState getAdState() {
        final Boolean flag = getLicenseFlag();
        // A null licence flag gives null. true turns ads off and false keeps them active.
        return flag == null ? null : flag ? AdState.DISABLED : AdState.ACTIVE;
    }

    public void reportEvent(String event) {
        // Hands the event name to a new AlarmBatchScheduler and runs its scheduleAll.
        new AlarmBatchScheduler(event).scheduleAll(this);
    }

    public void refreshAll() {
        resumeActivities();
    }

    @Override
    protected void notifyUser(String msg) {
        // Messages for the user only go to the log here.
        LOG.info(msg);
    }

    @Override
    protected String getKey() {
        return null;
    }

    @Override
    protected String getSalt() {
        return null;
    }

    @Override
    protected String getSignature() {
        return null;
    }

    @Override
    protected String getPublicKey() {
        return null;
    }

    @Override
    protected String getLicenseKey() {
        return null;
    }

    @Override
    protected String getSessionKey() {
        return null;
    }

    @Override
    protected String getBaseUrl() {
        return null;
    }
}
