/*
 * Maps Alarm objects to rows of an encrypted table and back, and creates that table. toValues runs
 * seven put helpers that encrypt each field with encryptLong or encryptText into the ContentValues
 * from getValues; fromCursor reverses this by reading columns by position, decrypting through
 * parseLong or decryptField and turning stored codes back into booleans. The table name and each
 * column name are passed through encryptText every time a getter is called. createTable runs five
 * statements joined from PackedStringDecoder fragments, those names, literal ids and encrypted
 * values; readRow delegates to fromCursor and upgradeTable does nothing.
 */
package com.quarezo.app.foo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SettingsTable extends EntityDao<Alarm> {

    public static final String EMPTY_TEXT = "";

    /**
     * ZERO is column index 0 in fromCursor; ONE is both column index 1 and the stored value for
     * vibrate on.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;

    /**
     * Each flag has its own pair of codes, and fromCursor tests only for the true code of its
     * pair: repeating is true only for 21, so 20, or a code from another pair such as 42, reads as
     * false, and snoozed is true only for 42.
     */
    private static final int DISABLED_CODE = 11;
    private static final int ENABLED_CODE = 14;
    private static final int NOT_REPEATING_CODE = 20;
    private static final int REPEATING_CODE = 21;
    private static final int NOT_SNOOZED_CODE = 41;
    private static final int SNOOZED_CODE = 42;

    public SettingsTable(final DatabaseCipher cipher, final EventTracker tracker) {
        super(cipher, App.LOG, tracker);
    }

    /**
     * clear() makes the result hold only the seven columns put below, whatever getValues handed
     * back; the Alarm's id is never put.
     */
    public ContentValues toValues(final Alarm alarm) {
        final ContentValues values = getValues();
        values.clear();
        putTime(alarm, values);
        putRingtone(alarm, values);
        // ContentValues is keyed by column name, so the order of these put calls does not shape
        // the row; column order matters only to fromCursor and createTable.
        putSnoozed(alarm, values);
        putRepeating(alarm, values);
        putEnabled(alarm, values);
        putLabel(alarm, values);
        putVibrate(alarm, values);
        return values;
    }

    /**
     * Every name getter and every createTable fragment passes entries of this array to
     * PackedStringDecoder by fixed index, so inserting or removing an entry shifts every later
     * fragment.
     */
    private static final long[] ENCODED_VALUES = {8511843321650022478L, -644218899809323176L, 8705842109270198583L,
            1561279460099932216L, -5887682127605452646L, -533726966242135888L, -7909091889835585064L,
            6636617253321256619L, -8824436357377799626L, 8297774891532017563L, -6967265293532964234L,
            4556981629603748537L, -3141743777520199566L, -7266146247940855717L, -2786142522095986283L,
            -7725272745753041410L, -4670566570741959427L, 1217050395974272264L, -9028930525676852695L,
            -5470767937312137529L, -8139783720382812490L, -8402922943574962211L, -8183721428987570409L,
            3958772341140525048L, 7898099481308986481L, -8293793808790823088L, 3181300140768245116L,
            -8190356789358041439L, -2278115689788535385L, 2980030611998142719L, 4156508347562610655L,
            7035841259222880916L, 2919185583428664792L, 9082555073717599854L, -474910505801739102L,
            -2080129914183700424L, -7647277685801234788L, -3967575373893603786L, 2025434815803752329L,
            7175841674005945793L, 7933204934042279860L, -7917022085306274338L, 6767137831889339601L,
            -2764557433124347817L, -1241130104399048828L, -6719793677884615384L, 2175094973725168635L,
            -4882789560336131659L, 7718519391521571846L, 1061898261793352705L, -8125704155339566170L,
            -3299782818991708371L, 8159323579441946604L, 2045645992074071976L, -3380719003942663907L,
            1829654157830130092L, -5481120380701541966L, -5302729808570194411L, -5176463952983076483L,
            -3942115304818868354L, -686343022742687883L, -174604354519588674L, -2484871493510276010L,
            3900082653844702186L, -3407062641388066049L, -8742742909861365227L, 2565470230141742421L,
            -3233776561912366895L, -2170489998319996826L, -5850092634847815930L, 3180582091482197932L,
            7643236179176758711L, 7709723376354882433L, -3929529013977077193L, 5430389670471466299L,
            3173075411458235751L, 8799945288957308668L, -8095032771328764756L, -7770612320041486119L,
            4117944146697282343L, 3044676974434054866L, 5303144903808507727L, 8414508903053786451L,
            -6118001622344958448L, -2275816423905505818L, 5251008683090208834L, -1370332682107578835L,
            197436226846191911L, -361043518334711276L, 3973815363391692979L, -855041338675108747L, 8799788257569464854L,
            1559497110353957552L, -6961295513440449097L, 6830055533151435181L, 4488183616782660819L,
            -2071172867039795253L, 4372769292652796493L, -8910191513548705309L, -7070887192406852295L,
            528714899879277096L, -4496155199328495579L, -4228003119316239080L, 3828228982808710331L,
            -2484113918836250755L, -5675760960189986033L, -3036144691749586705L, -2578187997908698458L,
            3330772561929345417L, 7151165591687796728L, -7737976912652681992L, -354844860766746707L,
            4434280330834066494L, 6731716150446650833L, -1520959993420947880L, 7955811849082249011L,
            -2921495633095036701L, 2451375956332289412L, -6579085822421744679L, 8225116985520408040L,
            4638860159343026562L, 2212520476173413511L, -1087708874221542542L, 4121930931032774735L,
            -3219133132789027102L, -3277694053477938014L, 2329751565588107601L, -3730647876572730192L,
            6753449355633733600L, -1059957361817069212L, 5331549838413430503L, -102244185800694865L,
            4737279065750893664L, -1000027390215231810L, 4353301112861428956L, -7554475319146716153L,
            -4317745684443557601L, 8675165246026906592L, -1310544879408876080L, 7586891921258372355L,
            5902544005644303114L, -6199270384687913313L, -8865178387108955171L, 8155803160180553551L,
            -2790086719227269715L, -2684641335678404154L, -9212496437478174931L, 9016658013419967549L,
            3477613240628711129L, 7259751573674436047L};

    public static transient Object marker;

    static int counter;

    /**
     * Vibrate is the one flag stored as plain 1 or 0 rather than a code pair; fromCursor compares
     * it with ONE.
     */
    private void putVibrate(final Alarm alarm, final ContentValues values) {
        values.put(vibrateColumnName(), encryptLong(alarm.isVibrate() ? 1L : 0L));
    }

    /**
     * Label and ringtone go through encryptText here and come back through decryptField in
     * readLabelColumn and readRingtoneColumn.
     */
    private void putLabel(final Alarm alarm, final ContentValues values) {
        values.put(labelColumnName(), encryptText(alarm.getLabel()));
    }

    private void putEnabled(final Alarm alarm, final ContentValues values) {
        // Flags are stored as pairs of small codes rather than 0 and 1. Here enabled is 14 and
        // disabled is 11. A reader compares the value against ENABLED_CODE, so any other
        // number reads back as false.
        values.put(enabledColumnName(), encryptLong(alarm.isEnabled() ? ENABLED_CODE : DISABLED_CODE));
    }

    /**
     * An Alarm with isRepeating true writes encryptLong(21); with false it writes encryptLong(20).
     */
    private void putRepeating(final Alarm alarm, final ContentValues values) {
        values.put(repeatingColumnName(), encryptLong(alarm.isRepeating() ? REPEATING_CODE : NOT_REPEATING_CODE));
    }

    /**
     * parseLong gives a long that is narrowed to int; every flag value written by this class (0, 1
     * and 11 to 42) fits, and the other flag readers narrow the same way.
     */
    private int readVibrateColumn(final String s) throws ValidationException {
        return (int) parseLong(s);
    }

    private void putSnoozed(final Alarm alarm, final ContentValues values) {
        values.put(snoozedColumnName(), encryptLong(alarm.isSnoozed() ? SNOOZED_CODE : NOT_SNOOZED_CODE));
    }

    private String readLabelColumn(final String s) throws ValidationException {
        return decryptField(s);
    }

    private void putRingtone(final Alarm alarm, final ContentValues values) {
        values.put(ringtoneColumnName(), encryptText(alarm.getRingtone()));
    }

    private int readEnabledColumn(final String s) throws ValidationException {
        return (int) parseLong(s);
    }

    private void putTime(final Alarm alarm, final ContentValues values) {
        // The alarm time, in milliseconds, is stored encrypted. The row's own integer id is column
        // 0, which fromCursor reads unencrypted with getInt.
        values.put(timeColumnName(), encryptLong(alarm.getTimeInMillis()));
    }

    private int readRepeatingColumn(final String s) throws ValidationException {
        return (int) parseLong(s);
    }

    private int readSnoozedColumn(final String s) throws ValidationException {
        return (int) parseLong(s);
    }

    /**
     * decryptField rather than parseLong, because ringtone and label are stored as text.
     */
    private String readRingtoneColumn(final String s) throws ValidationException {
        return decryptField(s);
    }

    /**
     * Time alone stays a long; narrowing it like the flags would corrupt any value above
     * 2147483647, which in milliseconds is about 24.8 days.
     */
    private long readTimeColumn(final String s) throws ValidationException {
        return parseLong(s);
    }

    /**
     * Columns are read by position, so the query must return them in the order the table is
     * created: 0 id, 1 time, 2 ringtone, 3 snoozed, 4 repeating, 5 enabled, 6 label, 7 vibrate.
     * Any exception from parsing or decryption propagates as ValidationException.
     */
    protected Alarm fromCursor(final Cursor cursor) throws ValidationException {
        final int id = cursor.getInt(ZERO);
        // Each string passes through a reader that may throw ValidationException, and the first
        // failure ends the row before any Alarm exists.
        final long time = readTimeColumn(cursor.getString(ONE));
        final String ringtone = readRingtoneColumn(cursor.getString(2));
        final int snoozed = readSnoozedColumn(cursor.getString(3));
        final int repeating = readRepeatingColumn(cursor.getString(4));
        final int enabled = readEnabledColumn(cursor.getString(5));
        final String label = readLabelColumn(cursor.getString(6));
        final int vibrate = readVibrateColumn(cursor.getString(7));
        // The Alarm is created only after all eight columns are read, so a partly filled Alarm is
        // never returned.
        final Alarm alarm = new Alarm();
        if (marker != null) {
            marker = new Object();
        }
        alarm.setId(id);
        alarm.setTimeInMillis(time);
        alarm.setRingtone(ringtone);
        // Codes become booleans by equality with the true code: stored 21 gives repeating true,
        // while 20 or any other number gives false.
        alarm.setRepeating(repeating == REPEATING_CODE);
        alarm.setEnabled(enabled == ENABLED_CODE);
        // Vibrate is compared with ONE rather than with a code, matching the 1 or 0 that
        // putVibrate writes.
        alarm.setVibrate(vibrate == ONE);
        alarm.setSnoozed(snoozed == SNOOZED_CODE);
        alarm.setLabel(label);
        return alarm;
    }

    /**
     * The encryptText result is recomputed on each call, so the names used in createTable and
     * those used as toValues keys only match while encryptText returns the same text for the same
     * input.
     */
    String timeColumnName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[98], ENCODED_VALUES[93], ENCODED_VALUES[141]}).toString());
    }

    @Override
    public void createTable(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // The first statement joins fragments with the encrypted names in the order time,
        // ringtone, snoozed, repeating, enabled, label, vibrate, which is the order behind
        // positions 1 to 7 in fromCursor; changing one means changing the other.
        final String string = new PackedStringDecoder(new long[]{ENCODED_VALUES[124], ENCODED_VALUES[118], ENCODED_VALUES[129]}).toString();
        final String tableName = getTableName();
        final String string2 = new PackedStringDecoder(new long[]{ENCODED_VALUES[95], ENCODED_VALUES[96]}).toString();
        final String string3 = new PackedStringDecoder(new long[]{ENCODED_VALUES[22], ENCODED_VALUES[131]}).toString();
        final String string4 = new PackedStringDecoder(new long[]{ENCODED_VALUES[86], ENCODED_VALUES[132], ENCODED_VALUES[84], ENCODED_VALUES[42], ENCODED_VALUES[26], ENCODED_VALUES[114]}).toString();
        final String timeColumnName = timeColumnName();
        final String string5 = new PackedStringDecoder(new long[]{ENCODED_VALUES[130], ENCODED_VALUES[49], ENCODED_VALUES[62]}).toString();
        final String string6 = new PackedStringDecoder(new long[]{ENCODED_VALUES[125], ENCODED_VALUES[112]}).toString();
        final String ringtoneColumnName = ringtoneColumnName();
        final String string7 = new PackedStringDecoder(new long[]{ENCODED_VALUES[7], ENCODED_VALUES[134]}).toString();
        final String string8 = new PackedStringDecoder(new long[]{ENCODED_VALUES[18], ENCODED_VALUES[100]}).toString();
        final String snoozedColumnName = snoozedColumnName();
        final String string9 = new PackedStringDecoder(new long[]{ENCODED_VALUES[111], ENCODED_VALUES[28], ENCODED_VALUES[80]}).toString();
        final String string10 = new PackedStringDecoder(new long[]{ENCODED_VALUES[104], ENCODED_VALUES[91]}).toString();
        final String repeatingColumnName = repeatingColumnName();
        final String string11 = new PackedStringDecoder(new long[]{ENCODED_VALUES[48], ENCODED_VALUES[147], ENCODED_VALUES[119]}).toString();
        final String string12 = new PackedStringDecoder(new long[]{ENCODED_VALUES[0], ENCODED_VALUES[121]}).toString();
        final String enabledColumnName = enabledColumnName();
        final String string13 = new PackedStringDecoder(new long[]{ENCODED_VALUES[144], ENCODED_VALUES[76], ENCODED_VALUES[41]}).toString();
        final String string14 = new PackedStringDecoder(new long[]{ENCODED_VALUES[60], ENCODED_VALUES[128]}).toString();
        final String labelColumnName = labelColumnName();
        final String string15 = new PackedStringDecoder(new long[]{ENCODED_VALUES[71], ENCODED_VALUES[99]}).toString();
        final String string16 = new PackedStringDecoder(new long[]{ENCODED_VALUES[56], ENCODED_VALUES[143]}).toString();
        final String vibrateColumnName = vibrateColumnName();
        final String string17 = new PackedStringDecoder(new long[]{ENCODED_VALUES[47], ENCODED_VALUES[149], ENCODED_VALUES[136]}).toString();
        final String string18 = new PackedStringDecoder(new long[]{ENCODED_VALUES[113], ENCODED_VALUES[92]}).toString();
        final String string19 = new PackedStringDecoder(new long[]{ENCODED_VALUES[12], ENCODED_VALUES[148]}).toString();
        // execSQL runs one statement per call and throws if it fails, so a failure here stops the
        // four statements that follow.
        sqLiteDatabase.execSQL(string + tableName + string2 + string3 + string4 + timeColumnName + string5 + string6 + ringtoneColumnName + string7 + string8 + snoozedColumnName + string9 + string10 + repeatingColumnName + string11 + string12 + enabledColumnName + string13 + string14 + labelColumnName + string15 + string16 + vibrateColumnName + string17 + string18 + string19);

        // Four more statements follow, each joined from fragments, a fresh getTableName call, a
        // literal id from "1" to "4", and values encrypted with the same encryptLong and
        // encryptText that toValues uses.
        final String string20 = new PackedStringDecoder(new long[]{ENCODED_VALUES[13], ENCODED_VALUES[139], ENCODED_VALUES[109]}).toString();
        final String tableName2 = getTableName();
        final String string21 = new PackedStringDecoder(new long[]{ENCODED_VALUES[72], ENCODED_VALUES[140], ENCODED_VALUES[146]}).toString();
        final String str = "1";
        final String string22 = new PackedStringDecoder(new long[]{ENCODED_VALUES[108], ENCODED_VALUES[46]}).toString();
        // The long differs per statement (28800000, 43200000, 72000000, 84780000), while
        // SNOOZED_CODE, REPEATING_CODE, DISABLED_CODE and ONE repeat in each.
        final long n = 28800000L;
        final String string23 = encryptLong(n);
        final String string24 = new PackedStringDecoder(new long[]{ENCODED_VALUES[64], ENCODED_VALUES[75]}).toString();
        // Only the first two statements include encryptText(null); the third and fourth are joined
        // from one fewer value and one fewer fragment.
        String s = null;
        final String string25 = encryptText(s);
        final String string26 = new PackedStringDecoder(new long[]{ENCODED_VALUES[2], ENCODED_VALUES[85]}).toString();
        final long n3 = SNOOZED_CODE;
        final String string27 = encryptLong(n3);
        final String string28 = new PackedStringDecoder(new long[]{ENCODED_VALUES[115], ENCODED_VALUES[59]}).toString();
        final long n4 = REPEATING_CODE;
        final String string29 = encryptLong(n4);
        final String string30 = new PackedStringDecoder(new long[]{ENCODED_VALUES[116], ENCODED_VALUES[23]}).toString();
        // n5 is 11, the same number putEnabled encrypts for a disabled Alarm.
        final long n5 = DISABLED_CODE;
        final String string31 = encryptLong(n5);
        final String string32 = new PackedStringDecoder(new long[]{ENCODED_VALUES[51], ENCODED_VALUES[122]}).toString();
        final long n6 = ONE;
        final String string33 = encryptLong(n6);
        final String string34 = new PackedStringDecoder(new long[]{ENCODED_VALUES[103], ENCODED_VALUES[133]}).toString();
        final String string35 = new PackedStringDecoder(new long[]{ENCODED_VALUES[38], ENCODED_VALUES[43]}).toString();
        sqLiteDatabase.execSQL(string20 + tableName2 + string21 + str + string22 + string23 + string24 + string25 + string26 + string27 + string28 + string29 + string30 + string31 + string32 + string33 + string34 + string35);

        // Same shape as the first statement, with id "2" and 43200000.
        final String string36 = new PackedStringDecoder(new long[]{ENCODED_VALUES[107], ENCODED_VALUES[29], ENCODED_VALUES[126]}).toString();
        final String tableName3 = getTableName();
        final String string37 = new PackedStringDecoder(new long[]{ENCODED_VALUES[135], ENCODED_VALUES[127], ENCODED_VALUES[74]}).toString();
        final String str2 = "2";
        final String string38 = new PackedStringDecoder(new long[]{ENCODED_VALUES[24], ENCODED_VALUES[102]}).toString();
        final long n7 = 43200000L;
        final String setValue1 = encryptLong(n7);
        final String string39 = new PackedStringDecoder(new long[]{ENCODED_VALUES[52], ENCODED_VALUES[101]}).toString();
        String s2 = null;
        final String encryption = encryptText(s2);
        final String string40 = new PackedStringDecoder(new long[]{ENCODED_VALUES[20], ENCODED_VALUES[45]}).toString();
        // Reuses n3 from the first statement, which holds SNOOZED_CODE.
        final String string41 = encryptLong(n3);
        final String string42 = new PackedStringDecoder(new long[]{ENCODED_VALUES[36], ENCODED_VALUES[138]}).toString();
        final long n8 = REPEATING_CODE;
        // Each value gets its own encryption call even when the number repeats, as REPEATING_CODE
        // does in every statement.
        final String string43 = encryptLong(n8);
        final String string44 = new PackedStringDecoder(new long[]{ENCODED_VALUES[65], ENCODED_VALUES[137]}).toString();
        final long n9 = DISABLED_CODE;
        final String string45 = encryptLong(n9);
        final String string46 = new PackedStringDecoder(new long[]{ENCODED_VALUES[25], ENCODED_VALUES[90]}).toString();
        final long n10 = ONE;
        final String setValue2 = encryptLong(n10);
        final String string47 = new PackedStringDecoder(new long[]{ENCODED_VALUES[63], ENCODED_VALUES[34]}).toString();
        final String string48 = new PackedStringDecoder(new long[]{ENCODED_VALUES[57], ENCODED_VALUES[79]}).toString();
        if (marker != null) {
            marker = new Object();
        }
        final String forString1 = string36 + tableName3 + string37 + str2 + string38 + setValue1 + string39 + encryption + string40 + string41 + string42 + string43 + string44 + string45 + string46 + setValue2 + string47 + string48;
        sqLiteDatabase.execSQL(forString1);

        final String string49 = new PackedStringDecoder(new long[]{ENCODED_VALUES[55], ENCODED_VALUES[110], ENCODED_VALUES[89]}).toString();
        final String tableName4 = getTableName();
        final String string50 = new PackedStringDecoder(new long[]{ENCODED_VALUES[6], ENCODED_VALUES[123], ENCODED_VALUES[120]}).toString();
        final String str3 = "3";
        final String string51 = new PackedStringDecoder(new long[]{ENCODED_VALUES[8], ENCODED_VALUES[44]}).toString();
        final long n11 = 72000000L;
        final String string52 = encryptLong(n11);
        final String string53 = new PackedStringDecoder(new long[]{ENCODED_VALUES[5], ENCODED_VALUES[4]}).toString();
        final long n12 = SNOOZED_CODE;
        final String setValue3 = encryptLong(n12);
        final String string54 = new PackedStringDecoder(new long[]{ENCODED_VALUES[78], ENCODED_VALUES[1]}).toString();
        final long n13 = REPEATING_CODE;
        final String setValue4 = encryptLong(n13);
        final String string55 = new PackedStringDecoder(new long[]{ENCODED_VALUES[31], ENCODED_VALUES[37]}).toString();
        final long n14 = DISABLED_CODE;
        final String string56 = encryptLong(n14);
        final String string57 = new PackedStringDecoder(new long[]{ENCODED_VALUES[61], ENCODED_VALUES[58]}).toString();
        final long n15 = ONE;
        final String string58 = encryptLong(n15);
        final String string59 = new PackedStringDecoder(new long[]{ENCODED_VALUES[39], ENCODED_VALUES[21]}).toString();
        final String string60 = new PackedStringDecoder(new long[]{ENCODED_VALUES[17], ENCODED_VALUES[73]}).toString();
        sqLiteDatabase.execSQL(string49 + tableName4 + string50 + str3 + string51 + string52 + string53 + setValue3 + string54 + setValue4 + string55 + string56 + string57 + string58 + string59 + string60);

        final String string61 = new PackedStringDecoder(new long[]{ENCODED_VALUES[77], ENCODED_VALUES[53], ENCODED_VALUES[67]}).toString();
        final String tableName5 = getTableName();
        final String string62 = new PackedStringDecoder(new long[]{ENCODED_VALUES[66], ENCODED_VALUES[97], ENCODED_VALUES[83]}).toString();
        final String str4 = "4";
        final String string64 = new PackedStringDecoder(new long[]{ENCODED_VALUES[14], ENCODED_VALUES[142]}).toString();
        final long n17 = 84780000L;
        final String string65 = encryptLong(n17);
        final String string66 = new PackedStringDecoder(new long[]{ENCODED_VALUES[70], ENCODED_VALUES[54]}).toString();
        final long n18 = SNOOZED_CODE;
        final String encryption2 = encryptLong(n18);
        final String string67 = new PackedStringDecoder(new long[]{ENCODED_VALUES[3], ENCODED_VALUES[11]}).toString();
        if (marker != null) {
            marker = new Object();
        }
        final long n19 = REPEATING_CODE;
        final String encryption3 = encryptLong(n19);
        final String string68 = new PackedStringDecoder(new long[]{ENCODED_VALUES[117], ENCODED_VALUES[15]}).toString();
        final long n20 = DISABLED_CODE;
        final String encryption4 = encryptLong(n20);
        final String string69 = new PackedStringDecoder(new long[]{ENCODED_VALUES[68], ENCODED_VALUES[32]}).toString();
        final long n21 = ONE;
        final String forIntAndString = encryptLong(n21);
        final String forIntAndString2 = new PackedStringDecoder(new long[]{ENCODED_VALUES[16], ENCODED_VALUES[40]}).toString();
        final String forIntAndString3 = new PackedStringDecoder(new long[]{ENCODED_VALUES[35], ENCODED_VALUES[50]}).toString();
        final String string70 = string61 + tableName5 + string62 + str4 + string64 + string65 + string66 + encryption2 + string67 + encryption3 + string68 + encryption4 + string69 + forIntAndString + forIntAndString2 + forIntAndString3;
        sqLiteDatabase.execSQL(string70);
    }

    /**
     * Empty for any versions n and n2, so an upgrade makes no change to this table.
     */
    @Override
    public void upgradeTable(final Context context, final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
    }

    /**
     * The base class's per-row hook; all column decoding lives in fromCursor.
     */
    @Override
    protected Alarm readRow(final Cursor cursor) throws ValidationException {
        return fromCursor(cursor);
    }

    /**
     * The encrypted form, not the PackedStringDecoder text, is what createTable joins into its
     * SQL.
     */
    @Override
    public String getTableName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[10], ENCODED_VALUES[33]}).toString());
    }

    /**
     * Like timeColumnName, each name getter decodes its own ENCODED_VALUES entries and encrypts
     * the result; toValues and createTable call the same getter for a column so that both use one
     * name.
     */
    String labelColumnName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[9], ENCODED_VALUES[145]}).toString());
    }

    String enabledColumnName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[88], ENCODED_VALUES[27]}).toString());
    }

    String repeatingColumnName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[81], ENCODED_VALUES[30]}).toString());
    }

    String ringtoneColumnName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[105], ENCODED_VALUES[19]}).toString());
    }

    String snoozedColumnName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[82], ENCODED_VALUES[94], ENCODED_VALUES[69]}).toString());
    }

    String vibrateColumnName() {
        return encryptText(new PackedStringDecoder(new long[]{ENCODED_VALUES[106], ENCODED_VALUES[87]}).toString());
    }
}
