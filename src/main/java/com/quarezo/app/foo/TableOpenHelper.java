package com.quarezo.app.foo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.WeakReference;

/**
 * Helper that creates and upgrades the database through the tables passed
 * to its constructor.
 */
public class TableOpenHelper extends SQLiteOpenHelper {

	/**
	 * Packed text fragments used by this class; each message is built by decoding a group of these
	 * entries with PackedStringDecoder.
	 */
	private static final long[] encodedStrings = {3842599286886686713L, 7935952981833905092L, 4325282059103267103L,
			1392126094191205593L, 5922547296612738295L, 4857949430801511938L, 9180906763199259315L,
			6891232427077012444L, -9204030291218226994L, 1654731456863421760L, 6935010893608590851L,
			8792329964886696386L, 3384384646862948399L, 131199840469839577L, 3003861556654997644L,
			-2956501783456266525L, 3336145651346153142L, 5122165376814500905L, 3679113291769997139L,
			8971427235049018598L, 6669343288316543926L, -9047294328053086090L, -8590226387818894390L,
			-6437348555013456680L, -5275332807577249428L, -6457052879892931836L, 2522622563518481859L,
			6877191265685392953L, -7637590574152724101L, 4745360047868662615L, 8875378630906707156L,
			7868059746354045334L, 7717416272078056667L, 2148825045154969251L, -7586549351779444194L,
			8536421731464906246L, -1130207956009600398L, 3076799929024190164L, -6622630359407665923L,
			-7700739335239540848L, 5699872032609525131L, -5408412258186113250L, -2088543500498503189L,
			7440000935974904771L, 6282536427763768620L, -3443103368576312419L, 8493471264046886158L};

	/**
	 * Static, so one monitor is shared by every helper instance in the process.
	 */
	private static final Object lock = new Object[0];

	/**
	 * Set once per helper: after this helper has created or upgraded tables, its later onCreate
	 * and onUpgrade calls only log and do nothing else.
	 */
	private volatile boolean initialized = false;

	/**
	 * Tables are created, upgraded and dropped in this array's order.
	 */
	private final EntityDao<?>[] tables;

	/**
	 * Held weakly so the helper does not keep the context alive; table calls receive null once it
	 * has been collected.
	 */
	private final WeakReference<Context> contextRef;

	private final String databaseName;

	/**
	 * May be null; every use checks it first.
	 */
	private final Logger logger;

	/**
	 * Create the database helper object, the list of tables passed in here are
	 * used to create and upgrade when the system needs to do that work.
	 * 
	 * @param context
	 *            retained and used for creating and upgrading of tables.
	 * @param databaseName
	 *            name of the database.
	 * @param databaseVersion
	 *            version of the database, incrementing version triggers
	 *            database upgrade which is handled by the
	 *            {@link #onUpgrade(SQLiteDatabase, int, int)} method.
	 * @param logger
	 *            receives the helper's log messages, may be null.
	 * @param tables
	 *            list of tables for this helper.
	 */
	public TableOpenHelper(Context context, String databaseName, int databaseVersion,
			Logger logger, EntityDao<?>... tables) {
		// A null cursor factory means the default cursors are used.
		super(context, databaseName, null, databaseVersion);
		this.databaseName = databaseName;
		this.logger = logger;
		this.contextRef = new WeakReference<Context>(context);
		// The varargs array is kept as passed, so changing it later changes which tables are
		// handled.
		this.tables = tables;
	}

	/**
	 * Creates each table in the order given to the constructor, logging before and after when
	 * debug logging is on.
	 */
	private void createTables(SQLiteDatabase db) {
		for (EntityDao<?> table : tables) {
			// The messages are decoded only when debug logging is on, so nothing is built
			// otherwise.
			if (logger != null && logger.isDebugEnabled()) {
				logger.debug(new PackedStringDecoder(new long[]{encodedStrings[33], encodedStrings[30], encodedStrings[46]}).toString()
						+ table.getTableName());
			}
			// The context may already be null here; createTable has to accept that.
			table.createTable(contextRef.get(), db);
			if (logger != null && logger.isDebugEnabled()) {
				logger.debug(new PackedStringDecoder(new long[]{encodedStrings[26], encodedStrings[45], encodedStrings[2]}).toString()
						+ table.getTableName());
			}
		}
	}

	/**
	 * The upgrade path runs every table's upgradeTable in order; the drop and recreate branch runs
	 * only if shouldUpgrade returns false.
	 */
	private void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (shouldUpgrade(oldVersion, newVersion)) {
			if (logger != null) {
                logger.warn(new StringBuilder().append(new PackedStringDecoder(new long[]{encodedStrings[15],
                        encodedStrings[20], encodedStrings[0], encodedStrings[19], encodedStrings[34]}).toString()).append(
                        oldVersion).append(new PackedStringDecoder(new long[]{encodedStrings[21], encodedStrings[28]}).toString())
                        .append(newVersion).append(new PackedStringDecoder(new long[]{encodedStrings[11],
                        encodedStrings[44], encodedStrings[9], encodedStrings[22]}).toString()).toString());
			}
			for (EntityDao<?> table : tables) {
				// Each table gets both versions and has to cover every step between them itself,
				// for example from 2 to 5.
				table.upgradeTable(contextRef.get(), db, oldVersion, newVersion);
			}
		}
		else {
			if (logger != null) {
                logger.warn(new StringBuilder().append(new PackedStringDecoder(new long[]{encodedStrings[25],
                        encodedStrings[27], encodedStrings[29], encodedStrings[1], encodedStrings[12]}).toString())
                        .append(oldVersion).append(new PackedStringDecoder(new long[]{encodedStrings[17],
                        encodedStrings[32]}).toString()).append(newVersion).append(new PackedStringDecoder(new long[]{
                        encodedStrings[38], encodedStrings[39], encodedStrings[8], encodedStrings[31],
                        encodedStrings[16], encodedStrings[14]}).toString()).toString());
			}
			// Runs one statement per table, built from a fixed prefix plus the table name, before
			// the tables are created again.
			for (EntityDao<?> table : tables) {
				String sql = new PackedStringDecoder(new long[]{encodedStrings[42], encodedStrings[18],
						encodedStrings[35], encodedStrings[4]}).toString() + table.getTableName();
				db.execSQL(sql);
			}
			// Goes through onCreate, so the tables are recreated only if this helper has not set
			// initialized yet.
			onCreate(db);
		}
	}

	/**
	 * Whether the tables are upgraded in place; otherwise they are dropped and
	 * created again. Always true.
	 * 
	 * @param oldVersion the previous version of the database.
	 * @param newVersion the current version of the database.
	 * @return true to upgrade the tables.
	 */
	private boolean shouldUpgrade(int oldVersion, int newVersion) {
		return true;
	}

	public boolean deleteDatabase(Context context) {
		// Takes its own context, so it still works after the context held here has been collected.
		return context.deleteDatabase(databaseName);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The check and the flag update happen under the shared lock, so only one caller does the
		// creation work.
		synchronized (lock) {
			// initialized belongs to this instance while the lock is shared. A second helper
			// instance still creates its tables, one caller at a time.
			if (!initialized) {
				createTables(db);
				// Set only after every table was created. If createTable throws, the flag stays
				// false.
				initialized = true;
			}
			else {
				if (logger != null) {
					logger.info(new PackedStringDecoder(new long[]{encodedStrings[3], encodedStrings[37],
							encodedStrings[36], encodedStrings[6]}).toString());
				}
			}
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// The statement is run only on writable connections; a read-only database skips it.
		if (!db.isReadOnly()) {
            // onOpen runs on every open, after onCreate or onUpgrade when either of them ran.
            db.execSQL(new PackedStringDecoder(new long[]{encodedStrings[43], encodedStrings[5], encodedStrings[7],
                    encodedStrings[23]}).toString());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Shares the lock with onCreate, so creation and upgrade never run at the same time in
		// this process.
		synchronized (lock) {
			// Skipped once initialized is set, including when onCreate already ran on this
			// helper.
			if (!initialized) {
				upgradeTables(db, oldVersion, newVersion);
				// Set only after every table was upgraded. An exception leaves it false, and
				// SQLiteOpenHelper's transaction around onUpgrade rolls back the version change.
				initialized = true;
			}
			else {
                if (logger != null) {
                    logger.info(new PackedStringDecoder(new long[]{encodedStrings[10], encodedStrings[13],
                            encodedStrings[40], encodedStrings[24], encodedStrings[41]}).toString());
				}
			}
		}
	}

}
