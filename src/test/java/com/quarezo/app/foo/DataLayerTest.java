/*
 * Tests the data layer under Robolectric without opening a database. Each round-trip test writes
 * an object with a table's toValues, puts those values into a one-row MatrixCursor in the column
 * order the table's reader expects, and compares the object read back field by field. Other tests
 * check four more things: the cipher repeats its output for the same key and device, the value
 * markers read as null or zero, opening a helper reaches table creation, and the day-of-week bit
 * mask is built correctly. Every table built here shares CIPHER, so text encrypted on write
 * decrypts on read.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The data layer without its hidden SQL: each table's values and its cursor reader agree, the
 * cipher, the stored flag codes, the day mask and the value markers.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * One shared cipher, so values one table call encrypts can be decrypted by the next. The third
     * argument is the device part; cipherIsDeterministicPerKeyAndDevice shows that giving it a
     * value changes the output.
     */
    private static final DatabaseCipher CIPHER = new DatabaseCipher(new byte[20], "key", null);

    /** One row holding, in the given column order, what toValues put in under each name. */
    private static MatrixCursor row(int id, ContentValues values, String... columns) {
        // Both arrays get one extra slot because index 0 is reserved for the id column, and the
        // table's own columns start at index 1.
        final String[] names = new String[columns.length + 1];
        final Object[] row = new Object[columns.length + 1];
        names[0] = "id";
        row[0] = id;
        for (int i = 0; i < columns.length; i++) {
            // The columns are renamed c0, c1 and so on, so only their position matters. The tests
            // therefore rely on the reader taking values by index, and the order of the columns
            // argument must match the order the reader reads.
            names[i + 1] = "c" + i;
            // The missing column's name is the failure message, so a column that toValues stopped
            // writing is reported here rather than showing up later as a null or zero read.
            assertTrue(columns[i], values.containsKey(columns[i]));
            row[i + 1] = values.get(columns[i]);
        }
        final MatrixCursor c = new MatrixCursor(names);
        c.addRow(row);
        // A new MatrixCursor sits before its first row; without moveToFirst, the reader would fail
        // on its first get.
        c.moveToFirst();
        return c;
    }

    /**
     * Calls a private no-argument method that returns a String, by reflection. getDeclaredMethod
     * does not search superclasses, so the method must be declared on the target's own class.
     */
    private static String call(Object target, String method) throws Exception {
        final Method m = target.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        return (String) m.invoke(target);
    }

    @Test
    public void itemRowReadsBackWhatToValuesWrote() throws Exception {
        final ItemTable t = new ItemTable(CIPHER, null);
        final ReportData d = new ReportData();
        d.setTitle("Vitamin C");
        d.setDate(new Date(1234567890L));
        d.setVersion(2);
        d.setLabel("tablets");
        d.setFilePath("/sdcard/p.jpg");
        d.setQuality(5);
        d.setSource("after food");
        d.setWidth(6);
        d.setPageCount(7);
        d.setSize(8);
        d.setEnabled(true);
        // The id 9 comes only from the cursor's id column, not from the values, so getId checks
        // the reader's use of column 0.
        final ReportData r = t.fromCursor(row(9, t.toValues(d), t.titleColumn(), t.createdColumn(),
                t.versionColumn(), t.labelColumn(), t.filePathColumn(), t.qualityColumn(), t.sourceColumn(),
                t.widthColumn(), t.pageCountColumn(), t.sizeColumn(), t.enabledColumn()));
        assertEquals(9, r.getId());
        // Comparing two lists reports every differing field in one failure message.
        assertEquals(Arrays.asList("Vitamin C", new Date(1234567890L), 2, "tablets", "/sdcard/p.jpg", 5,
                        "after food", 6, 7, 8, true),
                Arrays.asList(r.getTitle(), r.getDate(), r.getVersion(), r.getLabel(), r.getFilePath(),
                        r.getQuality(), r.getSource(), r.getWidth(), r.getPageCount(), r.getSize(), r.isEnabled()));
    }

    @Test
    public void alarmRowReadsBackWhatToValuesWrote() throws Exception {
        final SettingsTable t = new SettingsTable(CIPHER, null);
        // The loop runs twice with opposite flag values. Neighbouring flags always differ, so a
        // swap between adjacent flag columns changes the result in at least one pass.
        for (boolean on : new boolean[] {true, false}) {
            final Alarm a = new Alarm();
            a.setTime(7, 30);
            a.setRingtone("content://tone/3");
            a.setLabel("morning");
            a.setSnoozed(on);
            a.setRepeating(!on);
            a.setEnabled(on);
            a.setVibrate(!on);
            final Alarm r = t.fromCursor(row(5, t.toValues(a), t.timeColumnName(), t.ringtoneColumnName(),
                    t.snoozedColumnName(), t.repeatingColumnName(), t.enabledColumnName(), t.labelColumnName(),
                    t.vibrateColumnName()));
            assertEquals(5, r.getId());
            // 7:30 becomes 7 × 3,600,000 + 30 × 60,000 = 27,000,000 ms, so the time is stored as
            // milliseconds from midnight.
            assertEquals(27000000L, r.getTimeInMillis());
            assertEquals("content://tone/3", r.getRingtone());
            assertEquals("morning", r.getLabel());
            assertEquals(Arrays.asList(on, !on, on, !on),
                    Arrays.asList(r.isSnoozed(), r.isRepeating(), r.isEnabled(), r.isVibrate()));
        }
    }

    /** The preset rows store 42, 21, 11 and 1: snoozed, repeating, not enabled, vibrating. */
    @Test
    public void presetFlagCodesReadAsSnoozedRepeatingDisabledVibrating() throws Exception {
        final SettingsTable t = new SettingsTable(CIPHER, null);
        final ContentValues v = new ContentValues();
        // 28,800,000 ms is 8 hours, which is read back as 8:00 by the last two assertions.
        v.put("time", t.encryptLong(28800000L));
        v.put("tone", t.encryptText("t"));
        v.put("mode", t.encryptLong(42));
        v.put("role", t.encryptLong(21));
        v.put("kind", t.encryptLong(11));
        v.put("label", t.encryptText("l"));
        v.put("active", t.encryptLong(1));
        // These column names only need to be keys in v for the check in row; the reader sees them
        // as c0 to c6.
        final Alarm r = t.fromCursor(row(1, v, "time", "tone", "mode", "role", "kind", "label", "active"));
        assertTrue(r.isSnoozed());
        assertTrue(r.isRepeating());
        assertFalse(r.isEnabled());
        assertTrue(r.isVibrate());
        assertEquals(8, r.getHour());
        assertEquals(0, r.getMinute());
    }

    @Test
    public void reminderRowReadsBackWhatToValuesWrote() throws Exception {
        final PageTable t = new PageTable(CIPHER, null);
        final Reminder m = new Reminder();
        m.setLastAccess(new Date(1000L));
        m.setExpiresAt(new Date(5000L));
        m.addFlag(DayOfWeek.SECOND);
        m.setPageCount(3);
        m.setAlarmId(2);
        m.setEntryId(11);
        final ContentValues v = t.toValues(m);
        // addFlag(DayOfWeek.SECOND) sets bit 1, so the flags read back as 2. The alarm id 2 is the
        // stored one, because no owner is set yet.
        Reminder r = t.fromCursor(row(4, v, t.lastAccessColumn(), t.flagsColumn(), t.expiresColumn(),
                t.pageCountColumn(), t.alarmColumn(), t.entryColumn()));
        assertEquals(Arrays.asList(4, new Date(1000L), 2, new Date(5000L), 3, 2, 11),
                Arrays.asList(r.getId(), r.getLastAccess(), r.getFlags(), r.getExpiresAt(), r.getPageCount(),
                        r.getAlarmId(), r.getEntryId()));
        // An owner alarm's id overrides the stored alarm id.
        final Alarm owner = new Alarm();
        owner.setId(3);
        m.setOwner(owner);
        // r is built from the written values alone, so the owner's id 3 must replace alarmId 2
        // inside toValues. A null expiry must also come back as null, not as a zero date.
        m.setExpiresAt(null);
        r = t.fromCursor(row(4, t.toValues(m), t.lastAccessColumn(), t.flagsColumn(), t.expiresColumn(),
                t.pageCountColumn(), t.alarmColumn(), t.entryColumn()));
        assertEquals(3, r.getAlarmId());
        assertNull(r.getExpiresAt());
    }

    /** alarmId is the alarm (the column queryByGroup selects on), entryId the item (queryBySite). */
    @Test
    public void readingStoresAlarmInGroupColumnAndItemInSiteColumn() throws Exception {
        final ReadingTable t = new ReadingTable(CIPHER, null);
        final Reading g = new Reading();
        g.setDate(new Date(777L));
        g.setCount(2);
        g.setMaxValue(6);
        g.setAlarmId(3);
        g.setEntryId(9);
        final ContentValues v = t.toValues(g);
        // The column names come from private getters through call, so the test follows whatever
        // names the table uses.
        final String group = call(t, "getAlarmColumn");
        final String site = call(t, "getEntryColumn");
        // Both ids are integers, so a swap made in both toValues and parseReading would still
        // round-trip. Checking the raw values per column catches such a swap.
        assertEquals(Integer.valueOf(3), v.getAsInteger(group));
        assertEquals(Integer.valueOf(9), v.getAsInteger(site));
        // The order here (date, count, group, site, max) is the order parseReading reads, not the
        // order the setters were called.
        final Reading r = t.parseReading(row(8, v, call(t, "getDateColumn"), call(t, "getCountColumn"), group,
                site, call(t, "getMaxValueColumn")));
        assertEquals(Arrays.asList(8, new Date(777L), 2, 3, 9, 6),
                Arrays.asList(r.getId(), r.getDate(), r.getCount(), r.getAlarmId(), r.getEntryId(), r.getMaxValue()));
    }

    /**
     * The round trips above don't see this: buildClause looks a value up in its encrypted form, so
     * the same key and device must give the same text.
     */
    @Test
    public void cipherIsDeterministicPerKeyAndDevice() throws Exception {
        // The input includes a non-ASCII letter, so the repeatability check also covers how the
        // text is encoded.
        final String e = CIPHER.encrypt("Tabellé 1");
        // A second cipher built from equal arguments must give identical text; any random part
        // would break lookups by encrypted value.
        assertEquals(e, new DatabaseCipher(new byte[20], "key", null).encrypt("Tabellé 1"));
        // Only the device argument differs from CIPHER, so the device alone is shown to change the
        // ciphertext.
        assertNotEquals(e, new DatabaseCipher(new byte[20], "key", "device").encrypt("Tabellé 1"));
        try {
            // With a different key, decrypt must throw ValidationException rather than return some
            // other text.
            new DatabaseCipher(new byte[20], "other", null).decrypt(e);
            fail();
        } catch (ValidationException expected) {
            // another key does not decrypt it
        }
    }

    /** The value markers: null, the two zero texts, numbers and a text that is no number. */
    @Test
    public void markersDecryptToNullAndZero() throws Exception {
        final ItemTable t = new ItemTable(CIPHER, null);
        // The marker texts are built from entries of EntityDao's static encodedStrings table, read
        // by reflection, so the test always uses the table's current contents.
        final Field f = EntityDao.class.getDeclaredField("encodedStrings");
        f.setAccessible(true);
        final long[] s = (long[]) f.get(null);
        assertNull(t.decryptField(null));
        // Both null and this marker decrypt to null.
        assertNull(t.decryptField(t.encryptText(new PackedStringDecoder(new long[] {s[15], s[64]}).toString())));
        assertEquals(0L, t.parseLong(null));
        // parseLong maps null and both of these markers to 0, and keeps the sign of real numbers
        // such as -42.
        assertEquals(0L, t.parseLong(t.encryptText(new PackedStringDecoder(new long[] {s[36], s[28]}).toString())));
        assertEquals(0L, t.parseLong(t.encryptText(new PackedStringDecoder(new long[] {s[67], s[19]}).toString())));
        assertEquals(-42L, t.parseLong(t.encryptLong(-42L)));
        try {
            // Text that is not a number must throw NumberFormatException instead of quietly
            // becoming 0.
            t.parseLong(t.encryptText("abc"));
            fail();
        } catch (NumberFormatException expected) {
            // PageTable.readExpiry relies on this
        }
    }

    /**
     * Opening the database for writing must throw SQLiteException. The stack trace is returned so
     * callers can look for the method where the failure happened.
     */
    private static String creationStop(TableOpenHelper helper) {
        return ItemEditorTest.trace(assertThrows(SQLiteException.class, helper::getWritableDatabase));
    }

    /** Each new database gets its tables, also after another helper made its own. */
    @Test
    public void everyNewDatabaseCreatesItsTables() {
        final Application app = RuntimeEnvironment.getApplication();
        // No tables to make: the creation succeeds, then the open stops at its hidden statement.
        assertTrue(creationStop(new TableOpenHelper(app, "first.db", 1, null)).contains("TableOpenHelper.onOpen"));
        // A second helper on a new file fails inside SettingsTable.createTable. Its tables are
        // created even after the first helper made its own database; the trace is the failure
        // message.
        final String trace = creationStop(new TableOpenHelper(app, "second.db", 1, null, new SettingsTable(CIPHER, null)));
        assertTrue(trace, trace.contains("SettingsTable.createTable"));
    }

    /** A transaction on a session that was never opened opens it first, up to its hidden SQL. */
    @Test
    public void transactionOnANewSessionOpensItFirst() {
        final DatabaseHelper session = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Expecting SQLiteException, not just any exception, ties the failure to the database open
        // that beginTransaction triggers on a session that was never opened.
        assertThrows(SQLiteException.class, session::beginTransaction);
    }

    @Test
    public void dayMaskSetsBitOfDayNumberMinusOne() {
        final Reminder m = new Reminder();
        // THIRD has day number 3, so it sets bit 2, giving 4.
        m.addFlag(DayOfWeek.THIRD);
        assertEquals(4, m.getFlags());
        // FIRST sets bit 0 (1) and SEVENTH sets bit 6 (64); THIRD is already set, so adding it
        // again changes nothing: 1 + 4 + 64 = 69 = 0b1000101.
        m.addFlags(Arrays.asList(DayOfWeek.FIRST, DayOfWeek.SEVENTH, DayOfWeek.THIRD));
        assertEquals(0b1000101, m.getFlags());
        // The active days come back in day-number order, not in the order they were added.
        assertEquals(Arrays.asList(DayOfWeek.FIRST, DayOfWeek.THIRD, DayOfWeek.SEVENTH), m.getActiveFlags());
        assertTrue(m.hasFlag(DayOfWeek.SEVENTH));
        assertFalse(m.hasFlag(DayOfWeek.SECOND));
        m.setFlags(0b1111111);
        assertEquals(7, m.getActiveFlags().size());
        // Day numbers use the same scale as Calendar.DAY_OF_WEEK, so today's number matches
        // Calendar's.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK), DayOfWeek.today().getNumber());
    }
}
