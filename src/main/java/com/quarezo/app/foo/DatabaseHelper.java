/*
 * Opens the encrypted database through its base class and offers typed load, list, insert and
 * delete calls over four DAOs, one each for Alarm, ReportData, Reminder and Reading rows. The DAOs
 * are created in onCipherReady, so every public method depends on that callback having run. insert
 * and delete are overridden so that each successful change calls BackupManager.dataChanged.
 * fetchEntry joins the pieces: it loads a ReportData, lists its Reminders, attaches each one's
 * owning Alarm and hands the list back to the entry.
 */
package com.quarezo.app.foo;

import android.app.backup.BackupManager;
import android.content.Context;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class DatabaseHelper extends DatabaseHelperBase {

    /**
     * getEntities returns this array to the base class as it is, so it stays null until
     * onCipherReady builds it.
     */
    private EntityDao<?>[] tables;

    /**
     * Each DAO field is null until onCipherReady assigns it, so the public methods below must not
     * run before the cipher is ready.
     */
    private SettingsTable settingsTable;

    private ItemTable entryTable;

    private PageTable reminderTable;

    private ReadingTable readingTable;

    private BackupManager backupManager;

    public DatabaseHelper(final Context ctx) {

        // The superclass receives KEY and the log; the DAOs are built in onCipherReady when the
        // session is opened.
        super(ctx, KEY, App.LOG);

        // The cast requires the application object to be an App; any other class throws
        // ClassCastException here.
        final App app = (App) ctx.getApplicationContext();
        // The App's tracker is handed to every table.
        setTracker(app.getTracker());
        backupManager = new BackupManager(ctx);
    }

    /**
     * Copies the field to a local before the null check and calls dataChanged only when a manager
     * exists.
     */
    private void notifyBackupChanged() {

        final BackupManager backupManager = this.backupManager;
        if (backupManager != null) {
            backupManager.dataChanged();
        }
    }

    public long insertSettings(final Alarm alarm) {

        return insert(alarm, settingsTable);
    }

    public long insertState(final Reading reading) {

        return insert(reading, readingTable);
    }

    @Override
    protected <M extends Identifiable> long insert(final M item, final EntityDao<M> dao) {

        // The base insert's id is returned unchanged; only an id above zero triggers the backup
        // notice, so 0 or -1 leave backup untouched.
        long id = super.insert(item, dao);
        if (id > 0) {
            notifyBackupChanged();
        }

        return id;
    }

    public Alarm getSettings(final int id) {

        return load(settingsTable, id);
    }

    public Alarm findSettings(final Reminder item) {

        // The id of the Alarm that owns the item.
        final int alarmId = item.getAlarmId();
        return load(settingsTable, alarmId);
    }

    public ReportData fetchEntry(final int id, final boolean withItems) {

        // A null entry, or withItems set to false, returns whatever getEntry gave without touching
        // the reminder table.
        final ReportData entry = getEntry(id);

        if (entry != null && withItems) {

            List<Reminder> items = listEntryItems(entry);

            Iterator<Reminder> iterator = items.iterator();

            // Each Reminder costs one settings load, so three items with alarm ids 5, 5 and 7 give
            // three loads because nothing is cached; null items are only logged and stay in the
            // list passed to indexEntries.
            while (iterator.hasNext()) {
                final Reminder item = iterator.next();
                if (item == null) {
                    App.LOG.warn(new PackedStringDecoder(new long[]{ENCODED_NAMES[2], ENCODED_NAMES[10], ENCODED_NAMES[6], ENCODED_NAMES[9], ENCODED_NAMES[1]}).toString());
                } else {
                    final Alarm owner = findSettings(item);
                    item.setOwner(owner);
                }
            }
            entry.indexEntries(items);
            return entry;
        }

        return entry;
    }

    @Override
    protected String getKeyName() {
        return new PackedStringDecoder(new long[]{ENCODED_NAMES[4], ENCODED_NAMES[5], ENCODED_NAMES[0]}).toString();
    }

    public List<Reminder> listEntryItems(final ReportData entry) {

        return reminderTable.queryByEntry(getReadDatabase(), entry);
    }

    @Override
    protected void onCipherReady(final DatabaseCipher cipher) {

        settingsTable = new SettingsTable(cipher, getTracker());
        entryTable = new ItemTable(cipher, getTracker());
        reminderTable = new PageTable(cipher, getTracker());
        readingTable = new ReadingTable(cipher, getTracker());
        // The array order is the order the base class iterates tables. It differs from the field
        // order, because reminderTable comes before entryTable.
        tables = new EntityDao<?>[]{settingsTable, reminderTable, entryTable, readingTable};
    }

    @Override
    protected int getVersion() {

        // Defaults.SEED is fixed once when Defaults is initialised, so the version stays the same
        // for the life of the process.
        return Defaults.SEED;
    }

    public ReportData getEntry(final int id) {

        return load(entryTable, id);
    }

    public ReportData getEntryFor(final Reminder item) {

        // The id of the item's entry.
        final int entryId = item.getEntryId();
        return load(entryTable, entryId);
    }

    public List<Reading> listStatesOf(final ReportData entry) {

        return readingTable.queryBySite(getReadDatabase(), entry);
    }

    public boolean deleteSettings(final Alarm alarm) {

        return delete(alarm, settingsTable);
    }

    @Override
    protected <M extends Identifiable> boolean delete(final M item, final EntityDao<M> dao) {

        // Backup is notified only when the base delete reports true.
        boolean b = super.delete(item, dao);

        if (b) {
            notifyBackupChanged();
        }

        return b;
    }

    public long insertEntry(final ReportData entry) {

        return insert(entry, entryTable);
    }

    public long insertItem(final Reminder item) {

        return insert(item, reminderTable);
    }

    public List<Reminder> listItemsById(final int from) {

        return reminderTable.queryByAlarmId(getReadDatabase(), from);
    }

    public List<Reminder> listItemsFor(final Alarm alarm) {

        return reminderTable.queryByOwner(getReadDatabase(), alarm);
    }

    @Override
    protected EntityDao<?>[] getEntities() {
        return tables;
    }

    public List<Alarm> listSettings() {

        return loadAll(settingsTable);
    }

    public boolean deleteEntry(final ReportData entry) {

        // The entry's file and cache file are removed before the row; the cache file is looked up
        // only when getFile is not null, and the row delete runs in every case.
        final File file = entry.getFile();

        if (file != null) {
            if (file.exists()) {
                file.delete();
            }

            File cacheFile = entry.getCacheFile(getContext());

            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        }

        return delete(entry, entryTable);
    }

    public boolean deleteItem(final Reminder item) {

        return delete(item, reminderTable);
    }

    public List<ReportData> listEntries() {

        return loadAll(entryTable);
    }

    public List<Reminder> listItems() {

        return loadAll(reminderTable);
    }

    public List<Reading> listStates() {

        return loadAll(readingTable);
    }

    @Override
    protected String getDatabaseName() {

        return new PackedStringDecoder(new long[]{ENCODED_NAMES[7], ENCODED_NAMES[8], ENCODED_NAMES[3]}).toString();
    }

    /**
     * getKeyName, getDatabaseName and the warning in fetchEntry pass entries of this array to
     * PackedStringDecoder by index, so reordering it changes all three strings.
     */
    private static final long[] ENCODED_NAMES = new long[]{
            -7526935848670719192L, -6002172565196511830L, -8445290447440124543L, 8015776943854435096L, 2072280875965472091L,
            -5170629014053427672L, -5446210063547943326L, 6885921976675634069L, -7492110275381742341L, 6631963211656307024L,
            9128936423154011168L};

    // Placeholder key material.
    private static final byte[] KEY = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};

    public static transient Object marker;

    static int counter;
}
