/*
 * Gates an Android app's activities on a license check whose result is cached in encrypted
 * preferences. onCreate builds an EventTracker from values the subclass supplies. Each
 * registerActivity call queues a check on a single background thread, then reads isLicensed to
 * decide whether to keep a weak reference to the activity or block it with a dialog. verifyLicense
 * decides whether a remote check is due, sends device and app parameters, reads a serialized map
 * of signed or plain fields, and stores the outcome and timestamps. applyResult records a status
 * and refreshes the registered activities, and every pass over the shared activityRefs list holds
 * that list's monitor.
 */
package com.quarezo.app.foo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A is the activity type that subclasses register. Subclasses supply the key, salt, signature and
 * public key used by the checker and by verifyLicense, plus notifyUser, which shows messages on
 * shutdown and when the last activity unregisters.
 */
public abstract class LicenseApplication<A extends Activity> extends Application {
    private static final int RETRY_LIMIT = 7;

    private static final String EMPTY = "";

    // one week in milliseconds
    private static final long CHECK_PERIOD = 604800000L;

    // encoded string data, decoded through EncodedString
    private static final long[] ENCODED = {6683736933947574741L, -1580112992922820096L, 4536350686781104819L,
            3527188340384711885L, -3636968778554959019L, 6653744931457199216L, 3904609786859099797L,
            -9155508368090936198L, 4558101106330517900L, -7510541227610138379L, -934390321342849247L,
            -5562484037045993784L, 1645834248010633182L, -6356596966161375743L, -2623780375642258205L,
            -6704685180856273198L, -5662676830015500262L, 3662905027189298179L, -291610233420040806L,
            -3239042173015004399L, -1654338321544317050L, 4576529970339233946L, 5549579545503343424L,
            -2108822749355074622L, -451781035357968621L, 7485082180365454238L, -3600919778587131854L,
            -8417748540139990308L, 6993697910714872851L, -6139128052753184312L, 1812643849626563527L,
            -2115900813241390114L, -4110585382441488218L, -2365413360768456549L, -123357345402644754L,
            1425289437897357183L, 2752140706974879663L, -1069648209938373687L, 3124307466270156850L,
            3470729169487596944L, -8197312593893717182L, -3693708859448037934L, 6027126744562415434L,
            5878847002564719062L, -4572533192953542830L, -571804667757853102L, -6715626307823093594L,
            7934286484771205439L, 8871885359165903573L, -4726422137553245555L, 8385570909241480516L,
            2791837613313426763L, 4627274865910752285L, -1556725310953806897L, -637002812883663341L,
            1006807850548122992L, -3654921174403077369L, -2793137597123314904L, 7963778646559838104L,
            -549858260388821458L, -6150521429813565865L, -8224020455392394990L, -1940678761349350936L,
            4779468750462257305L, 6013963685779090475L, 4322357702447060609L, -2560664904936188464L,
            3234748125648458550L, -3130679892937669117L, -3564444842100171256L, -8627924493141513195L,
            -4371958310157668396L, 7240572768740311868L, 6174325491120682587L, 2892529952168741948L,
            8021287079293118452L, 3697435800399080003L, -1625975651745568282L, 340267558107042285L,
            -2900405282760432325L, 8610287701902193936L, 8819796154955165378L, -4311123477995683702L,
            7150531268956229434L, 4801460248020014845L, 7123296283130194102L, 1904562416670451005L,
            -1024088086136633481L, -7357812650621334424L, -3496329137368946262L, 8785060914938146411L,
            -5153904974015181908L, -7546099497461311311L, -7720636238751487028L, 4101926196385463324L,
            -6837424512450745756L, 4955629020062330904L, -7623630035606277908L, -8557500645545015414L,
            -2248785949483510396L, -4600971147394521173L, 7990327330331022505L, -8233299840960872371L,
            -7573740794073086048L, 1732630659263051440L, 5229444251792799621L, 2861909608371517002L,
            -4873161120272750919L, 970949475412685810L, -2807501786673179674L, -7515955072616533438L,
            9126045727995944492L, 8998240654527933510L, -2118657173527214802L, 6979737458391795208L,
            3026951237712026123L, -720953570500536573L, 8185768348660941774L, -4745218585819000240L,
            -2150456676911235580L, -3606979731267845888L, 6809102879951140529L, 7184030788992995492L,
            -7585843407447919372L, 1584640120273497539L, 2610338255839566841L, -3779557484756271492L,
            3479118298192765550L, -887592833052730428L, 8376201886797986281L, -7863437387833202300L,
            137422053437186237L, 8470802403493352001L, -4187487816546633068L, -4350393002839028238L,
            2732802032940967279L, 475436086494362377L, 5787929821926322600L, -343523726630001864L,
            -8008202651593918320L, 5660565461084407781L, -4034721154305869336L, 8074110530993652438L,
            9120172568746216005L, 6244088854532280413L, -828927819636850763L, 3209207278675396051L,
            6005814801918254885L, -918758310916415244L, -8647410666726500001L, 6931451007703694228L,
            1235858498002852798L, -9222140280610122155L, 3893306476623994242L, 6625498436994978336L,
            -8983822327156034773L, -2824179647247956852L, 5736441864525779416L, -7244169624169341659L,
            -4905503037877545404L, 761458822045994499L, 8363004476139481974L, 5779462952157557310L,
            4534982657191750713L, -929349304523801081L, 6726531841012118090L, -2137810514583104039L,
            -7702352580928073501L, -1452013543375366456L, -7156532800718417921L, 74503090557932571L,
            -4370408385314724565L, -9048470204736787070L, 7743478537958832256L, -180247516607383622L,
            5313801693536934948L, -8957205526847582920L, -1107003386797898513L, -1388215527375414821L,
            441396907984157280L, 4435015251386449623L, -8765649585030183545L, -5359563615967244657L,
            521120348691240564L, 8194630643538288785L, 1043662615332596949L, -5069757119007472613L,
            -1399095494450107949L, 3709493389316464769L, -3279313079058511031L, -2423077253698039203L,
            -3819169981463214098L, -2374602680890254912L, 1212156022483147964L, 7709256929622167727L,
            -3171111819132897052L, -7909516411629223153L, -2257245133533036002L, 6052519951763764322L,
            5897534488768663421L, -5582052090697157911L, -415372697943323667L, -8394033198571746787L,
            -1790953830518075172L, -2219762764882722072L, 1833658133584960318L, -3258724829762552393L,
            -6538927033489024520L, -1364442469542125030L, -5930499382013713476L, 1404301110029949818L,
            7301017326281046924L, 1304129656870090155L, -5432259750155515508L, -8396779842724434693L,
            -4054923128893109260L, -2474482766823370678L, -5964872065299981367L, -6285886456467636617L,
            -2481560486101967809L, 8172537652159520573L, 461528581756622101L, 8906347326428638692L,
            -2693060848780491594L, 2538600859938456576L, -790934713059588537L, -5201836517339666505L,
            -7032144405304022796L, -706073234001310208L, -7252094802785090791L, -1607982325830832318L,
            -2842259341420136367L, 7975522202472013738L, -2691753377960282541L, -3497567779821538365L,
            8843259071359384777L, -6159250490162088873L, 3225280086823579079L, -199637624138335143L,
            5769283887503345426L, 1938007615466537966L, 9048414588552938054L, 6756546429741671505L,
            8620221544463105324L, -8986260250698501385L, -4813439198057160937L, -8063577277757396811L,
            -7242906559242937785L, 6260316391971030429L, -8859872768884610835L, 4037820004382937187L,
            4472141179320940808L, -5146254021897122257L, 1406284576525310918L, -5598035034874493252L,
            -2467374547767752259L, -4658643898388932490L, -4499369179532862211L, -3580147348105903203L,
            -5103401395719425010L, 3927459615971754335L, -4288005077872690560L, -2792884413323146268L,
            -3182801744365587719L, 7964143043858073921L, -3616685320247419209L, -3274696579023434985L,
            4169676929542359066L, 3495150814672432749L, -6643809114407625122L, 4631333556493497235L,
            -6149810867497594692L, 7559569323811331981L, 6396260605055172259L, 3876400865068463310L,
            3039627461226667845L, -7386016052336841640L, -1465393436539745885L, 8782501120896736327L,
            1704230171077518401L, -2899092893356509186L, -6849082698411073703L, 6167497413099225932L,
            13590878836204840L, 6030588263561341929L, 2400771860945027310L, -1656474768861839341L,
            -3485565676563258520L, -4040731899750565881L, -669203937186599408L, -5624312741004431009L,
            -5132047757826014709L, -1473898940772623114L, -5047250149517231446L, 7134153606000278143L,
            -5251595579283132868L, 2962109464693288653L, -8221123658972600424L, 751511347815651430L,
            -4004999235862336464L, 2946033467087566779L, -769558954007427536L, -2589110171493969788L,
            7828223272400352356L, 6338298703351668374L, -2188016573674632689L, 7086683884725469004L,
            -7085660841103373365L, 1399468772284976234L, 508973010094747331L, 23572049200680157L, 5576654614306866855L,
            -5070200065624896621L, 2247968317131354655L, -8217953559357581985L, -7796285823613047353L,
            3948464706773151697L, -1896946784496984898L, 4387648977141959009L, 8250493973959095643L,
            -3430267342194124828L, 8765238171100267455L, -1696903054906420602L};

    /**
     * The constructor body overwrites this initial value, so an instance always starts with the
     * status passed in. Only applyResult changes it afterwards, and getLicenseFlag compares it
     * against two fixed values.
     */
    private String status = new EncodedString(new long[]{ENCODED[261], ENCODED[165], ENCODED[307]}).toString();

    /**
     * Stays null until onCreate runs initLicenseChecker, so terminateWith, blockActivity,
     * unregisterActivity and the logging calls in verifyLicense all depend on onCreate having run
     * first.
     */
    private EventTracker licenseChecker;
    /**
     * Holds the decrypted cached outcome, or null when nothing is stored; isLicensed treats null
     * as licensed. verifyLicense fills it from preferences and storeResult replaces it with one of
     * two fixed strings.
     */
    private String licenseResult;
    /**
     * Only applyResult sets this, and it is never cleared, so once a result has been applied,
     * registerActivity refreshes each new licensed activity right away.
     */
    private boolean initialized;
    /**
     * Weak references keep the registry from holding finished activities in memory, and dead
     * entries are pruned lazily during later passes. The list is synchronized, but iteration still
     * needs an explicit synchronized block on it, which each loop in this class takes.
     */
    private final List<WeakReference<A>> activityRefs = Collections.synchronizedList(new ArrayList<WeakReference<A>>());

    /**
     * Besides logging, this object steers behaviour: alwaysCheck() makes verifyLicense ignore the
     * cached timestamp and query the server on every call.
     */
    public final Logger logger;

    /**
     * Field initializers run after super() and before this body, so status first gets its encoded
     * default and is then replaced here. checkTask is also built at that point, while logger is
     * still null.
     */
    protected LicenseApplication(Logger logger, final String status) {
        super();
        this.logger = logger;
        this.status = status;
    }

    /**
     * One task instance is reused for every check. startCheck overwrites its packageName before
     * each submission, so a queued run reads whatever name was set last. The single-thread
     * executor runs the checks one at a time in submission order.
     */
    private final LicenseCheckTask checkTask = new LicenseCheckTask(this);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * shutdownNow interrupts a running check and drops queued ones, and every later startCheck
     * call is then rejected with RejectedExecutionException. Exceptions from notifyUser are
     * swallowed so that onTerminate and finalize still reach their super calls.
     */
    private void terminateWith(String msg) {
        executor.shutdownNow();
        licenseChecker.shutdown();
        try {
            notifyUser(msg);
        } catch (Throwable t) {
            // ignored
        }
    }

    /**
     * Records an event through the tracker, starts the tracker's background work, then shows the
     * blocking dialog on the activity's UI thread through postToActivity.
     */
    private void blockActivity(A activity) {
        licenseChecker.logLine(new EncodedString(new long[]{ENCODED[259], ENCODED[21]}).toString(),
                new String[]{new EncodedString(new long[]{ENCODED[115], ENCODED[48]}).toString()});
        licenseChecker.startBackground();
        postToActivity(activity);
    }

    /**
     * Removes both null entries and entries whose activity has been collected. registerActivity
     * calls this while already holding the list's monitor; Java monitors are reentrant, so the
     * nested lock does not deadlock.
     */
    private void purgeClearedRefs() {
        synchronized (activityRefs) {
            for (Iterator<WeakReference<A>> it = activityRefs.iterator(); it.hasNext();) {
                WeakReference<A> next = it.next();
                // NULL REFERENCE
                if (next == null) {
                    it.remove();
                } else if (next.get() == null) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Refreshes every live registered activity that implements Refreshable2 and drops dead entries
     * with an error log. refresh() is called directly on whichever thread calls applyResult, not
     * posted to the UI thread.
     */
    void resumeActivities() {
        logger.trace(new EncodedString(new long[]{ENCODED[99], ENCODED[155], ENCODED[166], ENCODED[94], ENCODED[308],
                ENCODED[98]}).toString());
        synchronized (activityRefs) {
            for (Iterator<WeakReference<A>> it = activityRefs.iterator(); it.hasNext();) {
                WeakReference<A> next = it.next();
                // NULL REFERENCE
                if (next == null) {
                    logger.error(new EncodedString(new long[]{ENCODED[29], ENCODED[129], ENCODED[124], ENCODED[149]})
                            .toString());
                    it.remove();
                }
                // CLEARED REFERENCE
                else {
                    // get() is read once into a local so the referent cannot be cleared between
                    // the null check and the refresh call.
                    final Activity activity = next.get();
                    if (activity == null) {
                        logger.error(new EncodedString(new long[]{ENCODED[176], ENCODED[78], ENCODED[140]}).toString());
                        it.remove();
                    } else {
                        logger.trace(new EncodedString(new long[]{ENCODED[136], ENCODED[75], ENCODED[236], ENCODED[182],
                                ENCODED[286], ENCODED[273]}).toString());
                        if (activity instanceof Refreshable2) {
                            ((Refreshable2) activity).refresh();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when no result is cached (null) or when the cached result equals one fixed
     * string. Any other non-null value counts as unlicensed, for example a value decrypted from
     * preferences that does not match exactly.
     */
    boolean isLicensed() {
        return this.licenseResult == null
                || new EncodedString(new long[]{ENCODED[320], ENCODED[56], ENCODED[277]}).toString().equals(this.licenseResult);
    }

    private void initLicenseChecker() {
        // Starts from a fixed default and replaces it with the installed versionCode as a decimal
        // string, so versionCode 42 becomes "42". If the package lookup fails, the default stays
        // and the error is logged.
        String version = new EncodedString(new long[]{ENCODED[298], ENCODED[197]}).toString();
        try {
            version = Integer.toString(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(new EncodedString(new long[]{ENCODED[264], ENCODED[218], ENCODED[142], ENCODED[314],
                    ENCODED[13]}).toString(), e);
        }
        // These subclass values, together with getPublicKey, are read once here and handed to the
        // tracker. A later change in what the subclass returns is not seen by the tracker.
        final String key = getKey();
        final String salt = getSalt();
        final String signature = getSignature();
        licenseChecker = new EventTracker(this, getPublicKey(), version, getPackageName(), key, salt, signature);
        licenseChecker.setLogger(logger);
        logger.trace(new EncodedString(new long[]{ENCODED[2], ENCODED[141], ENCODED[30], ENCODED[292]}).toString());
    }

    /**
     * Uses key to encrypt preference names and values, salt to decrypt payloads from the response,
     * publicKey to check their signatures, and sends md5 as a request parameter. It runs the whole
     * decide, query, store and report cycle on the calling thread.
     */
    final void verifyLicense(String md5, String key, String salt, String publicKey) {
        // Uses a private preferences file separate from the default one that applyResult writes
        // to.
        final SharedPreferences preferences = getApplicationContext().getSharedPreferences(
                new EncodedString(new long[]{ENCODED[18], ENCODED[249]}).toString(), Context.MODE_PRIVATE);
        long lastCheckVal = 0L;
        // The preference name is the encrypted form of a fixed label with its last two characters
        // dropped. A value written this way is found again only if the same label, key and
        // trimming are used. If the encrypted output is shorter than two characters, subSequence
        // throws.
        final String lastCheckKeyB64 = CryptoUtils.encryptToString(key,
                new EncodedString(new long[]{ENCODED[185], ENCODED[221], ENCODED[281]}).toString());
        final String encodedKey = lastCheckKeyB64.subSequence(0, lastCheckKeyB64.length() - 2).toString();
        String encodedTime = preferences.getString(encodedKey, null);
        // The cached value is ignored when alwaysCheck() is set. If it cannot be decrypted,
        // lastCheckVal stays 0, which forces a check. If it decrypts to non-numeric text,
        // parseLong throws out of this method, because no try surrounds it.
        if (encodedTime != null && !logger.alwaysCheck()) {
            final String decodedTime = CryptoUtils.decryptString(key, encodedTime);
            if (decodedTime != null) {
                lastCheckVal = Long.parseLong(decodedTime);
            }
        }
        final String licenseResultKeyB64 = CryptoUtils.encryptToString(key,
                new EncodedString(new long[]{ENCODED[19], ENCODED[10]}).toString());
        final String licenseResultKey = licenseResultKeyB64.subSequence(0, licenseResultKeyB64.length() - 2).toString();

        if (logger.isInfoEnabled()) {
            logger.info(new EncodedString(new long[]{ENCODED[60], ENCODED[181], ENCODED[267], ENCODED[126], ENCODED[87]})
                    .toString() + licenseResultKey);
        }
        // If decryption returns null, licenseResult becomes null again, which is the same state as
        // having no stored entry.
        licenseResult = preferences.getString(licenseResultKey, null);
        if (licenseResult != null) {
            licenseResult = CryptoUtils.decryptString(key, licenseResult);
            if (logger.isInfoEnabled()) {
                logger.info(new EncodedString(new long[]{ENCODED[216], ENCODED[71], ENCODED[208], ENCODED[233],
                        ENCODED[302], ENCODED[210]}).toString());
            }
        }
        Boolean gotLicenseResponse = null;
        // A check is forced by the logger flag or by the lack of a usable cached value. Otherwise
        // the stored wall-clock time below decides.
        boolean doTheCheck = logger.alwaysCheck() || lastCheckVal == 0;
        final String lastCheckTimeB64 = CryptoUtils.encryptToString(key,
                new EncodedString(new long[]{ENCODED[278], ENCODED[247], ENCODED[104]}).toString());
        // The name for a long holding the local wall-clock millis of the last successful store. It
        // is written with the current time and reset to 0 when the result is unlicensed.
        final String lastCheckKey_old = lastCheckTimeB64.subSequence(0, lastCheckTimeB64.length() - 2).toString();
        if (!doTheCheck) {
            final Calendar c = Calendar.getInstance();
            long now = c.getTimeInMillis();
            final long lastCheck = preferences.getLong(lastCheckKey_old, 0);

            long then = lastCheck;

            // The absolute difference means a clock moved back by more than a week also triggers a
            // check. Example: stored 1,000,000,000 and now 1,700,000,000 give 700,000,000, which
            // exceeds 604,800,000, so a check runs. A missing entry reads as 0 and so always
            // exceeds the window on any current clock.
            if (Math.abs(now - then) > CHECK_PERIOD) {
                logger.debug(new EncodedString(new long[]{ENCODED[234], ENCODED[187], ENCODED[251], ENCODED[317],
                        ENCODED[85], ENCODED[158]}).toString());
                doTheCheck = true;
            } else {
                logger.debug(new EncodedString(new long[]{ENCODED[4], ENCODED[5], ENCODED[290], ENCODED[73],
                        ENCODED[113], ENCODED[102], ENCODED[305]}).toString());
            }
        }

        if (doTheCheck) {
            // Reads a named system setting as the device identifier. It is sent as a request
            // parameter along with md5 and the default time zone ID.
            final String androidID = Settings.System.getString(getContentResolver(),
                    new EncodedString(new long[]{ENCODED[171], ENCODED[306], ENCODED[123]}).toString());
            final HttpRequest req = new HttpRequest(new EncodedString(new long[]{ENCODED[199], ENCODED[39], ENCODED[291],
                    ENCODED[211], ENCODED[215], ENCODED[173], ENCODED[283]}).toString(), this.licenseChecker, logger, false);
            req.addParam(new EncodedString(new long[]{ENCODED[192], ENCODED[244]}).toString(), androidID);
            final TimeZone tz = TimeZone.getDefault();
            req.addParam(new EncodedString(new long[]{ENCODED[243], ENCODED[225]}).toString(), md5);
            req.addParam(new EncodedString(new long[]{ENCODED[31], ENCODED[50]}).toString(), tz.getID());
            // This hook runs after the identifier, md5 and time zone parameters are added and
            // before the version parameter. It receives the decrypted cached value and the stored
            // millis so a subclass can add its own parameters.
            this.onLicenseRequest(req, lastCheckVal, preferences.getLong(lastCheckKey_old, 0));
            try {
                final String versionCode = Integer.toString(this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode);
                req.addParam(new EncodedString(new long[]{ENCODED[219], ENCODED[66]}).toString(), versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                logger.error(new EncodedString(new long[]{ENCODED[265], ENCODED[309], ENCODED[293], ENCODED[61],
                        ENCODED[282]}).toString(), e);
            }
            // Any exception from sending or parsing is only logged. Execution then falls through
            // to the final evaluation with whatever lastCheckVal, gotLicenseResponse and
            // licenseResult hold at that moment.
            try {
                Long then = System.currentTimeMillis();
                req.send(RequestOptions.DEFAULT);
                Long now = System.currentTimeMillis();

                // Logs the round-trip duration in milliseconds; for example, sending at 1000 and
                // returning at 1250 logs 250.
                if (logger.isDebugEnabled()) {
                    logger.debug(new EncodedString(new long[]{ENCODED[170], ENCODED[172]}).toString()
                            + Long.toString((now - then))
                            + new EncodedString(new long[]{ENCODED[82], ENCODED[316]}).toString());
                }
                final int sc = req.getStatusCode();
                // A 200 response is parsed. Status 0 is only logged at debug level. Any other code
                // is reported through the tracker with the code attached and logged as an error,
                // and nothing is stored for it.
                if (sc == 200) {
                    logger.debug(new EncodedString(new long[]{ENCODED[203], ENCODED[295], ENCODED[229], ENCODED[299]})
                            .toString());
                    byte[] received = req.getBody();
                    InputStream is = new ByteArrayInputStream(received);
                    is = new BufferedInputStream(is);
                    // Restricts deserialization in two steps. First the class name must be String
                    // or start with java.util., then the resolved class must be String or a Map
                    // implementation. Anything else, such as ArrayList or an array type, raises
                    // InvalidClassException, which the outer catch logs.
                    final ObjectInputStream input = new ObjectInputStream(is) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException,
                                ClassNotFoundException {
                            final String name = desc.getName();
                            if (!String.class.getName().equals(name) && !name.startsWith("java.util.")) {
                                throw new InvalidClassException(name, "unexpected class in response");
                            }
                            final Class<?> cls = super.resolveClass(desc);
                            if (cls != String.class && !Map.class.isAssignableFrom(cls)) {
                                throw new InvalidClassException(name, "unexpected class in response");
                            }
                            return cls;
                        }
                    };
                    try {
                        Object readObject = input.readObject();
                        // Only a top-level Map is processed. Any other object leaves all state
                        // unchanged, but the timestamp store below still runs.
                        if (readObject instanceof Map<?, ?>) {
                            // The cast is unchecked. A nested Map stored as a value makes the
                            // assignment to a String local throw ClassCastException, which the
                            // outer catch handles.
                            final Map<String, String> respDataMap = (Map<String, String>) readObject;
                            String time = respDataMap.get(new EncodedString(new long[]{ENCODED[162], ENCODED[95],
                                    ENCODED[276]}).toString());
                            // A field ending in this suffix is treated as an encrypted payload,
                            // and any other field value is used as plain text. The same suffix
                            // rule applies to all three fields read below.
                            final String suffix = new EncodedString(new long[]{ENCODED[296], ENCODED[164]}).toString();
                            if (time != null) {
                                // Suffixed time with a valid signature over its raw bytes is
                                // decrypted with the salt. An invalid signature logs an event and
                                // replaces the value with a fixed fallback. A missing signature
                                // still decrypts it but reports an event. getBytes() uses the
                                // platform default charset, so the signer must encode the same
                                // way.
                                if (time.endsWith(suffix)) {
                                    final String sgn = respDataMap.get(new EncodedString(new long[]{ENCODED[62],
                                            ENCODED[81], ENCODED[8]}).toString());
                                    if (sgn != null) {
                                        final boolean verdict = CryptoUtils.verifySignature(publicKey, sgn, time.getBytes());
                                        if (verdict) {
                                            time = CryptoUtils.decryptPayload(salt, time);
                                            logger.debug(new EncodedString(new long[]{ENCODED[321], ENCODED[59],
                                                    ENCODED[27]}).toString() + time);
                                        } else {
                                            logger.debug(new EncodedString(new long[]{ENCODED[217], ENCODED[40],
                                                    ENCODED[275]}).toString() + time);
                                            getLicenseChecker().logObject(
                                                    new EncodedString(new long[]{ENCODED[109], ENCODED[69]}).toString(),
                                                    new EncodedString(new long[]{ENCODED[46], ENCODED[266], ENCODED[35]})
                                                            .toString(),
                                                    new String[] {
                                                        new EncodedString(new long[]{ENCODED[131], ENCODED[49],
                                                                ENCODED[119]}).toString()
                                                    });
                                            time = new EncodedString(new long[]{ENCODED[110], ENCODED[145]}).toString();
                                        }
                                    } else {
                                        logger.debug(new EncodedString(new long[]{ENCODED[274], ENCODED[301],
                                                ENCODED[108], ENCODED[257], ENCODED[214]}).toString());
                                        time = CryptoUtils.decryptPayload(salt, time);
                                        getLicenseChecker().logObject(
                                                new EncodedString(new long[]{ENCODED[178], ENCODED[207]}).toString(),
                                                new EncodedString(new long[]{ENCODED[106], ENCODED[103], ENCODED[161]})
                                                        .toString(),
                                                new String[] {
                                                    new EncodedString(new long[]{ENCODED[174], ENCODED[25],
                                                            ENCODED[132]}).toString()
                                                });
                                    }
                                }
                                // Non-numeric text makes parseLong throw. The outer catch then
                                // logs it, and the timestamp store after the parse is skipped.
                                if (time != null) {
                                    lastCheckVal = Long.parseLong(time);
                                }
                            }

                            // Follows the same suffix and signature pattern as the time field. The
                            // result only feeds the log line near the end of this method and does
                            // not change licenseResult.
                            String lcrString = respDataMap.get(new EncodedString(new long[]{ENCODED[195], ENCODED[226],
                                    ENCODED[297]}).toString());
                            if (lcrString != null) {
                                if (lcrString.endsWith(suffix)) {
                                    final String sgn = respDataMap.get(new EncodedString(new long[]{ENCODED[241],
                                            ENCODED[17], ENCODED[248]}).toString());
                                    if (sgn != null) {
                                        final boolean verdict = CryptoUtils.verifySignature(publicKey, sgn, lcrString.getBytes());
                                        if (verdict) {
                                            lcrString = CryptoUtils.decryptPayload(salt, lcrString);
                                            logger.debug(new EncodedString(new long[]{ENCODED[100], ENCODED[156],
                                                    ENCODED[312]}).toString() + lcrString);
                                        } else {
                                            logger.debug(new EncodedString(new long[]{ENCODED[157], ENCODED[111],
                                                    ENCODED[319]}).toString() + lcrString);
                                            lcrString = new EncodedString(new long[]{ENCODED[250], ENCODED[200]}).toString();
                                        }
                                    } else {
                                        logger.debug(new EncodedString(new long[]{ENCODED[189], ENCODED[268],
                                                ENCODED[51], ENCODED[36], ENCODED[86]}).toString());
                                        lcrString = CryptoUtils.decryptPayload(salt, lcrString);
                                    }
                                }
                                if (lcrString != null) {
                                    // Boolean.valueOf gives true only for "true" in any letter
                                    // case, so "yes", "1" or a fallback string all become false.
                                    gotLicenseResponse = Boolean.valueOf(lcrString);
                                }
                            }

                            // This field is the one that changes the stored license outcome. An
                            // unsuffixed value is used as is. A valid signature decrypts it, an
                            // invalid signature substitutes a fixed fallback, and a missing
                            // signature decrypts without verification.
                            String brkr = respDataMap.get(new EncodedString(new long[]{ENCODED[303], ENCODED[318],
                                    ENCODED[101]}).toString());
                            if (brkr != null) {
                                String decoded;
                                if (brkr.endsWith(suffix)) {
                                    final String sgn = respDataMap.get(new EncodedString(new long[]{ENCODED[22],
                                            ENCODED[47], ENCODED[213]}).toString());
                                    if (sgn != null) {
                                        final boolean verdict = CryptoUtils.verifySignature(publicKey, sgn, brkr.getBytes());
                                        if (verdict) {
                                            decoded = CryptoUtils.decryptPayload(salt, brkr);
                                        } else {
                                            decoded = new EncodedString(new long[]{ENCODED[139], ENCODED[239]}).toString();
                                        }
                                    } else {
                                        decoded = CryptoUtils.decryptPayload(salt, brkr);
                                    }
                                } else {
                                    decoded = brkr;
                                }
                                // If decryption returned null, the raw field text is parsed
                                // instead. Either way Boolean.valueOf never returns null, so
                                // storeResult's unboxing cannot fail here.
                                if (decoded != null) {
                                    storeResult(preferences, Boolean.valueOf(decoded), key);
                                } else {
                                    storeResult(preferences, Boolean.valueOf(brkr), key);
                                }
                            }
                        }
                    } finally {
                        // Both streams are closed even when parsing throws, before the exception
                        // reaches the outer catch.
                        is.close();
                        input.close();
                    }
                    // Runs after a 200 response whenever lastCheckVal is nonzero, including when
                    // it still holds the cached value because the response had no time field. In
                    // that case only the local timestamp is refreshed. commit() writes
                    // synchronously.
                    if (lastCheckVal != 0) {
                        final String storeMe = CryptoUtils.encryptToString(key, Long.toString(lastCheckVal));
                        final SharedPreferences.Editor edit = preferences.edit();
                        edit.putString(encodedKey, storeMe);
                        edit.putLong(lastCheckKey_old, new Date().getTime());
                        edit.commit();
                    }
                } else if (sc == 0) {
                    logger.debug(new EncodedString(new long[]{ENCODED[198], ENCODED[41], ENCODED[33], ENCODED[63],
                            ENCODED[169], ENCODED[53]}).toString());
                } else {
                    final String msg2 = new EncodedString(new long[]{ENCODED[134], ENCODED[201], ENCODED[262],
                            ENCODED[206], ENCODED[76], ENCODED[245]}).toString() + sc;
                    getLicenseChecker().logObject(new EncodedString(new long[]{ENCODED[32], ENCODED[93]}).toString(),
                            new EncodedString(new long[]{ENCODED[92], ENCODED[242], ENCODED[116]}).toString(),
                            new String[] {
                                new EncodedString(new long[]{ENCODED[112], ENCODED[117]}).toString(), Integer.toString(sc)
                            });
                    logger.error(msg2);
                }
            } catch (Exception e) {
                logger.error(new EncodedString(new long[]{ENCODED[1], ENCODED[97], ENCODED[256], ENCODED[232],
                        ENCODED[34]}).toString(), e);
            }
        }

        // Treats lastCheckVal as epoch millis. A value of 0 becomes the 1970 epoch, which is never
        // after the current time, so the debug branch runs.
        final Date t2 = new Date(lastCheckVal);
        final Date t1 = new Date();
        if (t1.before(t2)) {
            logger.info(new EncodedString(new long[]{ENCODED[3], ENCODED[96], ENCODED[269]}).toString());
            if (gotLicenseResponse != null) {
                logger.info(new EncodedString(new long[]{ENCODED[105], ENCODED[44], ENCODED[6], ENCODED[0]}).toString()
                        + (gotLicenseResponse ? new EncodedString(new long[]{ENCODED[190], ENCODED[279]}).toString()
                                : new EncodedString(new long[]{ENCODED[58], ENCODED[160]}).toString()));
            }
        } else {
            logger.debug(new EncodedString(new long[]{ENCODED[313], ENCODED[64], ENCODED[70]}).toString() + t1
                    + new EncodedString(new long[]{ENCODED[159], ENCODED[151]}).toString() + lastCheckVal);
        }

        // Three outcomes: no cached result is only logged, a licensed result is reported through
        // the tracker, and any other result clears the stored timestamp and shows the dialog.
        if (licenseResult == null) {
            logger.info(new EncodedString(new long[]{ENCODED[186], ENCODED[74], ENCODED[154], ENCODED[148], ENCODED[315],
                    ENCODED[188], ENCODED[184]}).toString());
        } else if (isLicensed()) {
            logger.info(new EncodedString(new long[]{ENCODED[89], ENCODED[311], ENCODED[23], ENCODED[254], ENCODED[255],
                    ENCODED[310], ENCODED[194], ENCODED[235]}).toString());
            getLicenseChecker().logObject(new EncodedString(new long[]{ENCODED[287], ENCODED[38]}).toString(),
                    new EncodedString(new long[]{ENCODED[300], ENCODED[130]}).toString(), new String[] {
                        new EncodedString(new long[]{ENCODED[191], ENCODED[167], ENCODED[9]}).toString()
                    });
        } else {
            {
                // Writing 0 makes the next call's window test see a difference larger than a week,
                // so the server is queried again on the next run.
                final SharedPreferences.Editor edit = preferences.edit();
                edit.putLong(lastCheckKey_old, 0);
                edit.commit();
            }

            logger.info(new EncodedString(new long[]{ENCODED[80], ENCODED[294], ENCODED[193], ENCODED[223], ENCODED[196],
                    ENCODED[231], ENCODED[180], ENCODED[15], ENCODED[107], ENCODED[42]}).toString());
            getLicenseChecker().logObject(new EncodedString(new long[]{ENCODED[52], ENCODED[144]}).toString(),
                    new EncodedString(new long[]{ENCODED[212], ENCODED[7]}).toString(), new String[] {
                        new EncodedString(new long[]{ENCODED[16], ENCODED[143], ENCODED[37]}).toString()
                    });
            // Picks the first live registered activity to host the dialog. If none is registered
            // or all have been collected, no dialog is shown.
            A activity = null;
            synchronized (activityRefs) {
                for (WeakReference<A> wrk : activityRefs) {
                    if (wrk != null) {
                        activity = wrk.get();
                        if (activity != null) {
                            break;
                        }
                    }
                }
            }
            if (activity != null) {
                postToActivity(activity);
            }
        }
    }

    protected abstract String getLicenseKey();

    /**
     * Maps the Boolean to one of two fixed strings, keeps that string in licenseResult, and stores
     * it encrypted under a name derived like those in verifyLicense. A null argument would throw
     * on unboxing.
     */
    protected void storeResult(SharedPreferences preferences, Boolean check, String key) {
        if (check) {
            licenseResult = new EncodedString(new long[]{ENCODED[79], ENCODED[121], ENCODED[304]}).toString();
        } else {
            licenseResult = new EncodedString(new long[]{ENCODED[88], ENCODED[209], ENCODED[224]}).toString();
        }
        final SharedPreferences.Editor edit = preferences.edit();
        final String storeMe = CryptoUtils.encryptToString(key, licenseResult);
        final String licenseResultKeyB64 = CryptoUtils.encryptToString(key,
                new EncodedString(new long[]{ENCODED[43], ENCODED[146]}).toString());
        edit.putString(licenseResultKeyB64.subSequence(0, licenseResultKeyB64.length() - 2).toString(), storeMe);
        edit.commit();
    }

    /**
     * VALID and INVALID set the same status and differ only in the stored success flag, while any
     * other value sets a second status with the flag false. The flag goes to the default
     * preferences file, not the private one used by verifyLicense. initialized is set before
     * resumeActivities, so activities registered from then on refresh themselves.
     */
    protected final void applyResult(LicenseResult result) {
        boolean licenseCheckSuccess;
        switch (result) {
            case VALID:
                status = new EncodedString(new long[]{ENCODED[289], ENCODED[152], ENCODED[55]}).toString();
                licenseCheckSuccess = true;
                break;
            case INVALID:
                status = new EncodedString(new long[]{ENCODED[289], ENCODED[152], ENCODED[55]}).toString();
                licenseCheckSuccess = false;
                break;
            default:
                status = new EncodedString(new long[]{ENCODED[179], ENCODED[228]}).toString();
                licenseCheckSuccess = false;
        }
        final SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
        ed.putBoolean(new EncodedString(new long[]{ENCODED[288], ENCODED[280]}).toString(), licenseCheckSuccess).commit();
        initialized = true;
        resumeActivities();
    }

    /**
     * Does nothing by default. li is the decrypted cached check value and lb is the stored
     * wall-clock millis, both 0 when absent.
     */
    protected void onLicenseRequest(HttpRequest req, long li, long lb) {
    }

    protected abstract void notifyUser(String msg);

    /**
     * The check is only queued here. isLicensed reads the state as it is at that moment, so this
     * call's decision uses the result of earlier checks, not the one just started. The first
     * registration after a clean install passes because licenseResult starts null.
     */
    public boolean registerActivity(A activity) {
        boolean result = false;
        final long then = System.currentTimeMillis();

        startCheck(this.getPackageName());
        final boolean licensed = isLicensed();
        if (licensed) {
            logger.trace(new EncodedString(new long[]{ENCODED[65], ENCODED[177], ENCODED[263], ENCODED[133]}).toString());
            if (initialized) { // otherwise
                                   // resumeActivities()
                                   // will
                                   // do
                logger.trace(new EncodedString(new long[]{ENCODED[168], ENCODED[125], ENCODED[284], ENCODED[230]})
                        .toString());
                if (activity instanceof Refreshable2) {
                    ((Refreshable2) activity).refresh();
                }
            }
            synchronized (activityRefs) {
                logger.trace(new EncodedString(new long[]{ENCODED[183], ENCODED[77], ENCODED[204]}).toString());
                purgeClearedRefs();
                // A list add returns true, so a licensed registration reports true unless the add
                // throws.
                result = activityRefs.add(new WeakReference<A>(activity));
            }
        } else {
            // BLOCK AND REPORT TO DEVELOPERS
            logger.error(new EncodedString(new long[]{ENCODED[258], ENCODED[24], ENCODED[285], ENCODED[57], ENCODED[175],
                    ENCODED[240], ENCODED[150], ENCODED[222], ENCODED[45]}).toString());
            // A blocked activity is not added to the registry, so later passes over the registry
            // never refresh or finish it.
            blockActivity(activity);
            result = false;
        }

        if (logger.isInfoEnabled()) {
            final long now = System.currentTimeMillis();
            // Logs how long registration took in milliseconds, measured from just before the check
            // was queued.
            logger.info(new EncodedString(new long[]{ENCODED[90], ENCODED[253], ENCODED[220]}).toString() + (now - then)
                    + new EncodedString(new long[]{ENCODED[20], ENCODED[91]}).toString());
        }
        return result;
    }

    protected abstract String getSessionKey();

    /**
     * Fails with RejectedExecutionException once terminateWith has shut the executor down.
     */
    protected void startCheck(String pn) {
        logger.trace(new EncodedString(new long[]{ENCODED[67], ENCODED[260], ENCODED[147]}).toString());
        checkTask.packageName = pn;
        executor.execute(checkTask);
    }

    /**
     * Stops at the first entry equal to the activity, removing dead entries on the way, so dead
     * entries after the match are left for a later pass. The tracker's background work starts and
     * the empty-registry message is sent while the lock is still held, whether or not a match was
     * found.
     */
    public boolean unregisterActivity(A activity) {
        WeakReference<A> activityRef = null;
        boolean result = false;
        synchronized (activityRefs) {
            for (Iterator<WeakReference<A>> it = activityRefs.iterator(); it.hasNext();) {
                WeakReference<A> next = it.next();
                // NULL REFERENCE
                if (next == null) {
                    logger.error(new EncodedString(new long[]{ENCODED[128], ENCODED[238], ENCODED[120], ENCODED[227]})
                            .toString());
                    it.remove();
                } else {
                    final A a = next.get();
                    // CLEARED REFERENCE
                    if (a == null) {
                        logger.error(new EncodedString(new long[]{ENCODED[153], ENCODED[270], ENCODED[137]}).toString());
                        it.remove();
                    } else {
                        if (a.equals(activity)) {
                            activityRef = next;
                            break;
                        }
                    }
                }
            }
            if (activityRef != null) {
                logger.trace(new EncodedString(new long[]{ENCODED[135], ENCODED[72], ENCODED[138], ENCODED[246]})
                        .toString());
                result = activityRefs.remove(activityRef);
            }
            licenseChecker.startBackground();
            if (activityRefs.isEmpty()) {
                notifyUser(new EncodedString(new long[]{ENCODED[127], ENCODED[83]}).toString());
            }
        }
        return result;
    }

    protected abstract String getBaseUrl();

    /**
     * Runs the dialog on the activity's UI thread, so it may be called from the background check
     * thread. Subclasses may override it to present the block differently.
     */
    protected void postToActivity(Activity activity) {
        final DialogShower dialogShower = new DialogShower(this, activity);
        activity.runOnUiThread(dialogShower);
    }

    /**
     * Returns a tri-state value: true or false when status matches one of two fixed strings, and
     * null otherwise, for example when the constructor's status matches neither.
     */
    public final Boolean getLicenseFlag() {
        Boolean validaPublic = null;
        if (new EncodedString(new long[]{ENCODED[54], ENCODED[322], ENCODED[118]}).toString().equals(status)) {
            validaPublic = true;
        }
        if (new EncodedString(new long[]{ENCODED[205], ENCODED[122]}).toString().equals(status)) {
            validaPublic = false;
        }
        return validaPublic;
    }

    /**
     * Finishes every live registered activity under the lock, runs onTerminate's teardown, then
     * kills the process. System.exit is reached only if killProcess returns.
     */
    protected void exitApp() {
        synchronized (activityRefs) {
            for (WeakReference<A> ref : activityRefs) {
                if (ref != null) {
                    final Activity a = ref.get();
                    if (a != null) {
                        a.finish();
                    }
                }
            }
        }
        onTerminate();
        final int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(0);
    }

    protected abstract String getKey();

    /**
     * Runs the same teardown as onTerminate with a different message. Because terminateWith needs
     * licenseChecker, this assumes onCreate ran for the instance.
     */
    @Override
    protected void finalize() throws Throwable {
        logger.trace(new EncodedString(new long[]{ENCODED[114], ENCODED[68], ENCODED[271]}).toString());
        terminateWith(new EncodedString(new long[]{ENCODED[11], ENCODED[84]}).toString());
        super.finalize();
    }

    protected abstract String getSalt();

    protected abstract String getSignature();

    protected abstract String getPublicKey();

    public EventTracker getLicenseChecker() {
        return licenseChecker;
    }

    public Logger getLogger() {
        return logger;
    }

    /**
     * Creates the tracker before any activity can register; the methods that use licenseChecker
     * rely on this order.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        logger.trace(new EncodedString(new long[]{ENCODED[12], ENCODED[272], ENCODED[202]}).toString());
        initLicenseChecker();
    }

    /**
     * Stops the executor and the tracker, then notifies the user, before the platform teardown.
     */
    @Override
    public void onTerminate() {
        logger.trace(new EncodedString(new long[]{ENCODED[163], ENCODED[28], ENCODED[237]}).toString());
        terminateWith(new EncodedString(new long[]{ENCODED[26], ENCODED[252], ENCODED[14]}).toString());
        super.onTerminate();
    }
}
