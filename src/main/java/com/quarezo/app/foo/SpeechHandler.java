/*
 * SpeechHandler reacts to a text-to-speech session callback by sorting it into one of four cases:
 * no session, no engine, an engine that is not ready, or a ready engine. It logs each case. For
 * the last two cases it calls the matching subclass hook and then reports an event with one or two
 * labels through EventTracker.
 */
package com.quarezo.app.foo;

import android.speech.tts.TextToSpeech;

public abstract class SpeechHandler implements TtsCallback {
    /**
     * EncodedString turns groups of these longs into log and event texts, and each call site picks
     * its own indices and order.
     */
    private static final long[] ENCODED = {6458840686785871946L, 4192890298481267030L, -7461798806055646929L,
            4357401710151328593L, 2815417591100587671L, 4716010786820504825L, 2618270552390684701L,
            4148398628608919947L, 7564862002681381461L, 5248588327326363767L, -1830168082906136811L,
            257153702321164255L, -1877384254665589225L, -7220487210845929825L, -8550675003363130168L,
            -6762563120310380510L, 5615502753572056762L, 8824751298082352209L, 8234157431152859302L,
            -250697779006583229L, 3647003927702870051L, 7351445282502826824L, 3416507584982527224L,
            2439282815300649117L, 6945862705455563562L, -630249613968918794L, 545057453771424224L,
            -4191747411089563166L, -2430784814060315977L};
    private final Logger logger;
    private final EventTracker reporter;

    public SpeechHandler(Logger logger, EventTracker reporter) {
        this.logger = logger;
        this.reporter = reporter;
    }
    @Override
    public void onSession(TtsSession session) {
        // A null session is only logged at info level; no hook runs and no event is reported.
        if(session == null) {
            logger.info(new EncodedString(new long[]{ENCODED[23], ENCODED[24], ENCODED[12], ENCODED[18]}).toString());
        } else {
            final TextToSpeech tts = session.tts;
            // When the engine is missing, only an event is reported, which is why neither hook can
            // receive a null engine.
            if(tts == null) {
                reporter.logLine(new EncodedString(new long[]{ENCODED[19], ENCODED[17]}).toString(),
                        new String[]{new EncodedString(new long[]{ENCODED[5], ENCODED[8]}).toString()});
            } else if(!session.ready) {
                // The engine is not ready, so the handler warns, calls onEngineStopped, and then
                // reports an event with two labels.
                logger.warn(new EncodedString(new long[]{ENCODED[28], ENCODED[26], ENCODED[9], ENCODED[22]}).toString());
                onEngineStopped(tts);
                reporter.logLine(new EncodedString(new long[]{ENCODED[13], ENCODED[11]}).toString(),
                        new String[] {new EncodedString(new long[]{ENCODED[0], ENCODED[10]}).toString(),
                        new EncodedString(new long[]{ENCODED[25], ENCODED[4]}).toString()});
            } else {
                // The engine is ready. The hook runs before the event is reported, so a hook that
                // throws stops the report.
                logger.info(new EncodedString(new long[]{ENCODED[21], ENCODED[7], ENCODED[2], ENCODED[14], ENCODED[15]}).toString());
                onEngineStarted(tts);
                reporter.logLine(new EncodedString(new long[]{ENCODED[1], ENCODED[3]}).toString(),
                        new String[]{new EncodedString(new long[]{ENCODED[27], ENCODED[20]}).toString(),
                        new EncodedString(new long[]{ENCODED[6], ENCODED[16]}).toString()});
            }
        }
    }
    /**
     * Subclasses receive a non-null engine in both hooks; onSession never calls them when the
     * engine is missing.
     */
    protected abstract void onEngineStarted(TextToSpeech engine);
    /**
     * This hook is called only for a session whose engine exists but is not ready.
     */
    protected abstract void onEngineStopped(TextToSpeech engine);
}
