/*
 * Provides the shared open, version-check, close, transaction and row-level plumbing for
 * SQLite-backed stores, while subclasses supply the database name, version, key name and entity
 * DAOs, and receive the cipher. Opening runs under a lock on the class object: a static cipher is
 * built once from the key bytes and a Settings.Secure value, then a version stored in default
 * SharedPreferences is compared with getVersion to choose a writable (init or upgrade) or readable
 * open. Reads go through ensureOpen, which opens lazily and reopens after close. Writes need
 * beginTransaction to obtain writeDb, then insert or delete, then setTransactionSuccessful and
 * endTransaction. The cipher and key bytes are static, so every instance shares them along with
 * the class-wide lock.
 */
package com.quarezo.app.foo;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Internal base class for data storage implementations
 *
 */
public abstract class DatabaseHelperBase {
    /**
     * Shared by all instances; openDatabase replaces it with a fresh object only when it is
     * already non-null.
     */
    public static transient Object marker;
    /**
     * Held only until the first openDatabase builds the cipher, then set to null there.
     */
    private static byte[] keyBytes;
    /**
     * Created at most once per process and handed to every instance's onCipherReady.
     */
    private static DatabaseCipher cipher;
    /** database helper */
    private TableOpenHelper helper;
    /** database for read operations */
    private SQLiteDatabase readDb;
    /** database for writes */
    private SQLiteDatabase writeDb;
    /** logger */
    private final Logger logger;
    /** context weak reference */
    private WeakReference<Context> contextRef;
    /**
     * The preference key, secure-setting name, SQL clause text and log messages in this class are
     * each produced by passing a selection of these entries to PackedStringDecoder.
     */
    private static final long[] encodedStrings = {
            -1709851368132841382L, 726195622822826308L, 5410437632064124057L,
            350386198167266469L, -9131731132797887380L, 9099858144852514901L, -2785740014580808084L,
            -4870276097298011572L, -6810644942608250828L, -4353145121143891804L, 4555690855463325246L,
            5341179524021496628L, 8016216669839109040L, -6427798663544790441L, 1827344060477116688L,
            -5439959343321165894L, 4746295091692395059L, 2401527958789685556L, 2998932204836498569L,
            4963247194991901040L, 1719078865638437142L, 1660110765928445746L, 7125167669807207488L,
            -2735290458726918694L, 1393526350738872543L, 1216042944959013392L, 1094619599681238314L,
            -3340653101078988756L, 75176517693967704L, 7039619845043887990L, -4608248249993869663L,
            2263188290430497081L, -7077297878324630747L, 4790911220773923724L, 3734415960374365706L,
            -7557800086314228981L, -2984432738880776707L, 8654458803793491764L, -3733726907874938645L,
            -2076029448839798256L, -8870465052897637791L, -4712163086255358661L, -4294119684841123803L,
            7480263500658870457L, -4107538175185176484L, 6049075617416177836L, -1402449376007401149L,
            -2040504276506157195L, -6753263671473390252L, 9121909913925511835L, -995660878583839472L,
            -5587790059728218587L, -7963595411138033104L, -7214197863571313019L, -404796877735436675L,
            4166327565206910595L, 7680608228325289579L, 6924972686514012545L, -3179390298637440342L,
            6022168709245465017L, -4525520167243273956L, 5467647051331424843L, -1734840675237897630L,
            -2410144754722119959L, -4660542449352451659L, -3655158914637587572L, 7077426470231386858L,
            -1234723629569634626L, 6423859124187932048L, -3489415488944741923L, 8027205830658016527L,
            -8800893781333023874L, 2625074500657918560L, 7381128989022424150L, 5053288085444567773L,
            606217932776000998L, -3600086301719241226L, -5952748177440146065L, -5405216520393056990L,
            -5234351205176904889L, 188642309946296698L, 3288128453991044789L, 7159670584911399168L,
            -6630880266833817337L, 4554892726722131821L, -3065130337953939705L, -187825446334581376L,
            4788185870797470838L, 726517644302438386L, 3528904708146146455L, -8832967036409262268L,
            2334423348155436421L, 8881745793948286094L, 7179928158897001895L, 8345726204709190961L,
            6023625313175722339L, 2399743221405284887L, 6556525623769097758L, -7627482174657947303L,
            4505587812249989536L, 3300455195887181571L, 2100583530853692612L, -4416433770641278509L,
            -379422720248440830L, 3099203082217224387L, -3425068481069601023L, -9151840979700354119L,
            -8455559951188544320L, 9221688452441149412L, -5749793981943732419L, 7680401879980660069L
        };

    /**
     * Create a new helper
     *
     * @param context
     */
    public DatabaseHelperBase(Context context, byte[] keyBytes, Logger logger) {
        // Key bytes are stored only while no cipher exists, so once it is built, later constructor
        // arguments are ignored.
        if (cipher == null) {
            DatabaseHelperBase.keyBytes = keyBytes;
        }
        this.logger = logger;
        // The application context is kept, not the caller's, through a weak reference;
        // openDatabase needs it still reachable, because it calls methods on the result of get().
        contextRef = new WeakReference<Context>(context.getApplicationContext());
    }

    /**
     * Open the database
     * @param keyName the name of the key
     * @param listener a notification point
     */
    private final <D extends DatabaseHelperBase> void openDatabase(String keyName, Listener<D> listener) {
        // Becomes true when the stored version is 0 or differs from getVersion, which selects the
        // writable path in step 5.
        boolean tryInit = false;
        // Locking on the class object serializes opening across all instances, which matters
        // because cipher and keyBytes are static.
        synchronized (DatabaseHelperBase.class) {
            // 1. Initialize cipher
            if ((cipher == null) && (keyBytes != null)) {
                // The value read here from the system secure settings becomes the seed passed to
                // the cipher constructor.
                String seed = Settings.Secure.getString(contextRef.get().getContentResolver(),
                            new PackedStringDecoder(new long[]{encodedStrings[106], encodedStrings[101], encodedStrings[66]}).toString());
                // The start and end times taken around cipher construction give the elapsed
                // milliseconds for the debug log.
                final long okTime = System.currentTimeMillis();
                cipher = new DatabaseCipher(keyBytes, keyName, seed);
                // Clearing the key bytes after one use means the condition above is false from
                // then on; if no key bytes were ever supplied, cipher stays null and onCipherReady
                // receives null.
                keyBytes = null;
                final long badTime = System.currentTimeMillis();
                if ((logger != null) && logger.isDebugEnabled()) {
                    logger.debug(new PackedStringDecoder(new long[]{encodedStrings[107], encodedStrings[51], encodedStrings[48], encodedStrings[72]}).toString() + (badTime - okTime) + new PackedStringDecoder(new long[]{encodedStrings[30], encodedStrings[55]}).toString());
                }
            }
            // 2. Notify cipher creation
            onCipherReady(cipher);
            // 3. Prepare access to version info
            final Context context = getContext();
            // The last version that opened successfully is kept here; getInt returns 0 when
            // nothing has been stored yet.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            final int oldVersion = prefs.getInt(new PackedStringDecoder(new long[]{encodedStrings[40], encodedStrings[37], encodedStrings[60]}).toString(), 0);
            final int newVersion = getVersion();
            // Example: stored 0 takes this branch; stored 3 with getVersion 4 takes the next one;
            // stored 4 with version 4 leaves tryInit false and opens read-only.
            if (oldVersion == 0) {
                if (logger != null) {
                    logger.debug(new PackedStringDecoder(new long[]{encodedStrings[18], encodedStrings[43], encodedStrings[109], encodedStrings[31]}).toString());
                }
                // Tracker events are sent only after setTracker has supplied a tracker; logging to
                // the logger is independent of this.
                if (tracker != null) {
                    tracker.logLine(new PackedStringDecoder(new long[]{encodedStrings[68], encodedStrings[28]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[89], encodedStrings[73]}).toString(), new PackedStringDecoder(new long[]{encodedStrings[80], encodedStrings[61]}).toString()});
                }
                tryInit = true;
            } else if (oldVersion != newVersion) {
                if (logger != null) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(new PackedStringDecoder(new long[]{encodedStrings[54], encodedStrings[85], encodedStrings[57], encodedStrings[87]}).toString() + oldVersion + new PackedStringDecoder(new long[]{encodedStrings[97], encodedStrings[67]}).toString() + newVersion);
                    }
                }
                if (tracker != null) {
                    tracker.logLine(new PackedStringDecoder(new long[]{encodedStrings[98], encodedStrings[110]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[84], encodedStrings[78]}).toString(), oldVersion + new PackedStringDecoder(new long[]{encodedStrings[58], encodedStrings[77]}).toString() + newVersion});
                }
                tryInit = true;
            }
            // 4. Attemp helper initialization
            if (helper == null) {
                // The helper is built once per instance from the subclass's name, version and DAO
                // list, and is reused on every later reopen.
                Context contex = getContext();
                if (marker != null) {
                    marker = new Object();
                }
                helper = new TableOpenHelper(contex, getDatabaseName(), getVersion(), logger, getEntities());
            }
            boolean ok;
            // 5. Update storage structure if requested
            if (tryInit) {
                try {
                    // On the init or upgrade path the writable handle is stored in readDb, so
                    // subsequent reads through load, loadAll and getReadDatabase use that writable
                    // handle.
                    readDb = helper.getWritableDatabase();
                    if ((logger != null) && logger.isDebugEnabled()) {
                        logger.debug(new PackedStringDecoder(new long[]{encodedStrings[64], encodedStrings[6], encodedStrings[53], encodedStrings[103]}).toString() + oldVersion + new PackedStringDecoder(new long[]{encodedStrings[23], encodedStrings[44]}).toString() + newVersion);
                    }
                    if (tracker != null) {
                        tracker.logFlag(true, new PackedStringDecoder(new long[]{encodedStrings[108], encodedStrings[35]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[8], encodedStrings[56]}).toString(), oldVersion + new PackedStringDecoder(new long[]{encodedStrings[70], encodedStrings[0]}).toString() + newVersion});
                    }
                    ok = true;
                } catch (SQLiteException se) {
                    if (tracker != null) {
                        tracker.logFlag(false, new PackedStringDecoder(new long[]{encodedStrings[69], encodedStrings[25]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[29], encodedStrings[15]}).toString(), oldVersion + new PackedStringDecoder(new long[]{encodedStrings[71], encodedStrings[92]}).toString() + newVersion});
                    }
                    // A failed writable open is first reported as a failed event, then recovery is
                    // attempted below.
                    ok = false;
                    if (logger != null) {
                        logger.warn(new PackedStringDecoder(new long[]{encodedStrings[9], encodedStrings[79], encodedStrings[59], encodedStrings[65], encodedStrings[47]}).toString());
                    }
                    // Recovery deletes the database through the helper and reopens it, so the
                    // existing data is discarded; ok reflects whether the delete succeeded.
                    ok = prepareWritable();
                    if (tracker != null) {
                        tracker.logFlag(ok, new PackedStringDecoder(new long[]{encodedStrings[1], encodedStrings[90]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[38], encodedStrings[32]}).toString(), oldVersion + new PackedStringDecoder(new long[]{encodedStrings[33], encodedStrings[42]}).toString() + newVersion});
                    }
                    if (ok) {
                        if (logger != null) {
                            logger.warn(new PackedStringDecoder(new long[]{encodedStrings[86], encodedStrings[52], encodedStrings[7], encodedStrings[74], encodedStrings[20], encodedStrings[36], encodedStrings[5]}).toString());
                        }
                    } else {
                        // If the delete failed, readDb keeps whatever value it had before this
                        // open, possibly null, so the next ensureOpen will try opening again.
                        if (marker != null) {
                            marker = new Object();
                        }
                        if (logger != null) {
                            logger.warn(new PackedStringDecoder(new long[]{encodedStrings[88], encodedStrings[24], encodedStrings[82], encodedStrings[39], encodedStrings[34], encodedStrings[4]}).toString());
                        }
                    }
                }
            } else {
                // Versions match, so only a readable handle is needed and no structural work
                // happens.
                readDb = helper.getReadableDatabase();
                ok = true;
            }
            // Storing the version only on success means a failed recovery keeps the old value, so
            // the next open takes the init or upgrade path again.
            if (ok) {
                // commit writes synchronously, so the stored version is current before the
                // listener runs.
                prefs.edit().putInt(new PackedStringDecoder(new long[]{encodedStrings[94], encodedStrings[3], encodedStrings[102]}).toString(), newVersion).commit();
            }
            // The listener is notified inside the lock, after the handles are set, whether or not
            // ok is true; the raw cast lets this be passed as the listener's item type.
            if (listener != null) {
                ((Listener) listener).onItem(this);
            }
        }
    }
    
    /**
     * Returns the delete result; readDb is replaced only when the delete succeeded, and an
     * exception from reopening propagates out of openDatabase.
     */
    private boolean prepareWritable() {
        final boolean s;
        // The assignment inside the condition captures the delete result in s and tests it in one
        // step.
        if (s = helper.deleteDatabase(getContext())) {
            readDb = helper.getWritableDatabase();
        }
        return s;
    }

    /**
     * Ensure the database is open
     */
    private void ensureOpen() {
        // Uses the same class lock as openDatabase; Java monitors are reentrant, so the nested
        // open call does not block.
        synchronized (DatabaseHelperBase.class) {
            // A reopen is needed both when no handle exists yet and when an existing handle has
            // been closed.
            if (readDb == null) {
                // Elapsed milliseconds around the open are reported to the tracker, if one is set.
                long t0 = System.currentTimeMillis();
                open(null);
                long t1 = System.currentTimeMillis();
                if (tracker != null) {
                    tracker.logObject(new PackedStringDecoder(new long[]{encodedStrings[10], encodedStrings[100]}).toString(), new PackedStringDecoder(new long[]{encodedStrings[45], encodedStrings[104]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[91], encodedStrings[75]}).toString(), Long.toString(t1 - t0)});
                }
            } else if (!readDb.isOpen()) {
                // The same timing and reporting as above, for the case of reopening a closed
                // handle.
                final long t0 = System.currentTimeMillis();
                open(null);
                final long t1 = System.currentTimeMillis();
                if (tracker != null) {
                    tracker.logObject(new PackedStringDecoder(new long[]{encodedStrings[41], encodedStrings[19]}).toString(), new PackedStringDecoder(new long[]{encodedStrings[50], encodedStrings[96]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[63], encodedStrings[81]}).toString(), Long.toString(t1 - t0)});
                }
            }
        }
    }

    /**
     * Insert the entity
     *
     * @param entity the entity to insert
     * @param dao
     * @return the identifier of the inserted entity; <code>-2</code> if the entity could not be inserted
     * @throws NullPointerException when <code>entity</code> is <code>null</code>
     */
    protected <M extends Identifiable> long insert(final M entity, final EntityDao<M> dao) {
        // Requires an open write handle from beginTransaction. An id of 0 means a new row, whose id
        // is then set on the entity. Any other id must update exactly one row, else -2 is returned.
        // For example, an id of 7 with no matching row gives -2.
        long rc;
        // The DAO converts the entity into column values before either the insert or the update.
        final ContentValues values = dao.toValues(entity);
        final int entityId = entity.getId();
        if (entityId == 0) {
            // SQLiteDatabase.insert returns -1 on failure, and that value is returned to the
            // caller unchanged.
            rc = writeDb.insert(dao.getTableName(), new PackedStringDecoder(new long[]{encodedStrings[62], encodedStrings[14]}).toString(), values);
            // The new row id is copied back to the entity only for a positive id, so a failed
            // insert leaves the entity's id at 0.
            if (rc > 0) {
                entity.setId((int) rc);
            }
        } else {
            // The DAO's table is updated with a where clause that has one placeholder, bound to
            // the entity id as a string.
            if (1 == writeDb.update(dao.getTableName(), values, new PackedStringDecoder(new long[]{encodedStrings[105], encodedStrings[17]}).toString(), new String[]{Integer.toString(entityId)})) {
                rc = entityId;
            } else {
                rc = -2;
            }
        }
        return rc;
    }

    /**
     * Load entity by identifier
     *
     * @param id the identifier
     * @param dao
     * @return the entity or <code>null</code> if not found
     */
    public <M extends Identifiable> M load(EntityDao<M> dao, int id) {
        // Opens lazily before reading, so callers need not call open first.
        ensureOpen();
        // The DAO performs the query against readDb and returns null when no row matches.
        return dao.selectById(readDb, id);
    }
    
    protected abstract String getDatabaseName();

    /**
     * Lists every row through the DAO after making sure a handle is open.
     */
    protected <M extends Identifiable> List<M> loadAll(EntityDao<M> dao) {
        ensureOpen();
        return dao.selectAll(readDb);
    }

    /**
     * Called at creation time
     * @param cipher the cipher
     */
    protected abstract void onCipherReady(DatabaseCipher cipher);

    /**
     * Open the database
     * @param listener a notification point
     */
    public <D extends DatabaseHelperBase> void open(Listener<D> listener) {
        // The key name matters only for the call that first builds the shared cipher; later opens
        // ignore it.
        openDatabase(getKeyName(), listener);
    }
    
    /** Tracker */
    private EventTracker tracker;
    
    /**
     * Set the event tracker
     * @param tracker the tracker
     */
    public void setTracker(EventTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Return the application database structure version
     * @return the version
     */
    protected abstract int getVersion();

    /**
     * Delete the record
     * @param value the record
     * @param dao
     * @return <code>true</code> if the record could be deleted
     */
    protected <M extends Identifiable> boolean delete(M value, EntityDao<M> dao) {
        // An id of 0 marks a record that was never stored: nothing is deleted and true is
        // returned. Example: id 5 with no matching row deletes 0 rows, so the result is false.
        boolean rc = true;
        final int id = value.getId();
        if (id != 0) {
            // Success requires exactly one deleted row; the where clause binds the id to its
            // single placeholder.
            if (1 != writeDb.delete(dao.getTableName(), new PackedStringDecoder(new long[]{encodedStrings[27], encodedStrings[16]}).toString(), new String[]{Integer.toString(id)})) {
                rc = false;
            }
        }
        return rc;
    }

    /**
     * This method must provide the entities for the database
     * @return the entities
     */
    protected abstract EntityDao<?>[] getEntities();

    /**
     * This method must provide the name of the key
     * @return the name
     */
    protected abstract String getKeyName();

    /**
     * Return context
     * @return the context
     */
    protected Context getContext() {
        // May return null once the application context has been collected.
        return contextRef.get();
    }

    /**
     * Allow access to read database (from subclasses)
     * @return the database
     */
    protected SQLiteDatabase getReadDatabase() {
        // May hand back the writable handle kept from the init or upgrade path in openDatabase.
        ensureOpen();
        return readDb;
    }

    /**
     * Close the database
     */
    public void close() {
        // Shares the class lock with opening and beginTransaction, so a close cannot interleave
        // with either.
        synchronized (DatabaseHelperBase.class) {
            // Closing before any open only logs a warning and then still goes on to close writeDb
            // and the helper.
            if (readDb == null) {
                if (logger != null) {
                    logger.warn(new PackedStringDecoder(new long[]{encodedStrings[26], encodedStrings[2], encodedStrings[21], encodedStrings[49], encodedStrings[13]}).toString());
                }
            } else {
                if (readDb.isOpen()) {
                    readDb.close();
                }
                // Setting readDb to null makes the next ensureOpen perform a full open again.
                readDb = null;
            }
            if (writeDb != null) {
                // Errors from closing the write handle are caught and reported; in that case
                // writeDb keeps its reference, and beginTransaction reacquires it only if it
                // reports closed.
                try {
                    if (writeDb.isOpen()) {
                        writeDb.close();
                    }
                    writeDb = null;
                } catch (Throwable t) {
                    // The failure is reported only when the context is still reachable and a
                    // tracker has been set.
                    if ((getContext() != null) && (tracker != null)) {
                        tracker.logObject(t.getLocalizedMessage(), new PackedStringDecoder(new long[]{encodedStrings[93], encodedStrings[76]}).toString(), new String[]{new PackedStringDecoder(new long[]{encodedStrings[12], encodedStrings[99]}).toString()});
                    }
                }
            }
            if (helper == null) {
                if (logger != null) {
                    logger.warn(new PackedStringDecoder(new long[]{encodedStrings[83], encodedStrings[11], encodedStrings[95], encodedStrings[22], encodedStrings[46]}).toString());
                }
            } else {
                // The helper is closed but kept, so a later open reuses the same helper instead of
                // building a new one.
                helper.close();
            }
        }
    }

    /**
     * Initiate a database transaction
     */
    public void beginTransaction() {
        synchronized(DatabaseHelperBase.class) {
            // The write handle is obtained lazily and reacquired if it was closed. Calls to insert
            // and delete rely on this having run. Opening first makes the helper on first use.
            ensureOpen();
            // The write handle is requested from the same helper that ensureOpen has just created
            // or reused.
            if (writeDb == null) {
                writeDb = helper.getWritableDatabase();
            } else {
                if (!writeDb.isOpen()) {
                    writeDb = helper.getWritableDatabase();
                }
            }
            // The transaction is started inside the lock, but the calls that follow it on writeDb
            // are not synchronized.
            writeDb.beginTransaction();
        }
    }

    /**
     * Mark transaction as successful
     */
    public void setTransactionSuccessful() {
        // Valid only between beginTransaction and endTransaction on the same handle.
        writeDb.setTransactionSuccessful();
    }

    /**
     * Finalize transaction
     */
    public void endTransaction() {
        // Rolls back unless setTransactionSuccessful was called first.
        writeDb.endTransaction();
    }

    /**
     * Return tracker
     * @return the tracker
     */
    public EventTracker getTracker() {
        return tracker;
    }
}
