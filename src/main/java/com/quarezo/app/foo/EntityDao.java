package com.quarezo.app.foo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for managing table activities: create, load and save.
 * <p/>
 * A single table is managed by a specific {@code EntityDao}; its values are
 * stored encrypted. Generics are used to control the association between the
 * table and its entity type.
 * @param <M> entity type managed by this table.
 */
public abstract class EntityDao<M extends Identifiable> {

	private static final String blankKey = "";
	private static final String blankValue = "";
	protected static final String blankColumn = "";
	protected static final String blankTag = "";
	protected static final String blankSuffix = "";
	protected static final String blankSeparator = "";
	protected static final String blankDefault = "";
	protected static final String blankAlias = "";
	protected static final String blankPrefix = "";

	/**
	 * Packed text fragments for SQL pieces, markers and log messages, decoded on each use.
	 */
	private static final long[] encodedStrings = {-1751205978366947657L, 7533220868760146489L, -4421174693288167174L,
			-8224980496938897285L, 8940900384743834339L, -4539485398027301991L, -3561268841311402593L,
			4079673397459138591L, 1363570675744734247L, 6743665759842783750L, -4126298596501268099L,
			-971993457590084572L, 2342357704529843366L, 7612623064802899023L, 5059530189052430378L,
			8327097795083655361L, 931703362309979513L, 5576761423071145992L, 151923574780537473L, -1978261119141526320L,
			-5149035581406751915L, 6396324255519751652L, -3812746714985324832L, -8278515904215391465L,
			-2163420328338850298L, -6515182625993748814L, -3107192175068241686L, -137249661283700854L,
			4957029649164214580L, -7858578444008661190L, -6959525301803850640L, 483353677289081598L,
			5188137599500831289L, -3275270282702737192L, -5780953717775966709L, 3453168082595831240L,
			-2086994716474840456L, -5682971527804175617L, -2989173255341415996L, -7364106992317028957L,
			6633257119453567387L, -7380156987604646334L, 3341948637417605507L, -1247389363485790903L,
			-684746139763281226L, 6466332804701242008L, 7726238426354749552L, 1554609810177473976L,
			-213469270409738730L, 8934769493027314311L, -8502240862625255749L, -7803063492917582133L,
			-5875578439547881460L, 4366311953201650451L, 4811547087953557047L, -289268811412793778L,
			-2197520751690456113L, 4504242014806343773L, -6649282178659739615L, -1174835435660471431L,
			7964458635029115900L, 1783706138293151218L, 8083815561000379289L, 1772402491378831495L,
			-2902194903954748216L, -1236012359925928593L, 5714923156933047291L, -7307783844189916051L,
			-2065411288045343591L};

	private final DatabaseCipher cipher;
	private final Logger logger;
	private final EventTracker errorHandler;
	/**
	 * One instance shared by every caller of getValues, so filling it overwrites what an earlier
	 * caller put there.
	 */
	private final ContentValues values = new ContentValues();

	/**
	 * Create new DAO for handling a specific table (subclass manangement).
	 * @param cipher used to encrypt/decrypt data.
	 * @param logger for basic log statements, notified when log needs to be
	 * created.
	 * @param errorHandler notified of runtime errors while encrypting or
	 * decrypting, the error is rethrown afterwards.
	 */
	public EntityDao(DatabaseCipher cipher, Logger logger, EventTracker errorHandler) {
		this.cipher = cipher;
		this.logger = logger;
		this.errorHandler = errorHandler;
	}

	/**
	 * Query the rows of this table whose given column matches the id.
	 * @param db database used for select.
	 * @param selection column used for the selection.
	 * @param id value the column is compared with.
	 * @return cursor for access results.
	 */
	private Cursor queryByColumn(SQLiteDatabase db, String selection, int id) {
		// Appends a fixed decoded suffix to the column name; the id is passed as a bound argument,
		// not pasted into the SQL.
		selection += new PackedStringDecoder(new long[]{encodedStrings[60], encodedStrings[33]}).toString();
		final String[] args = {Integer.toString(id)};
		return db.query(getTableName(), null, selection, args, null, null, null);
	}

	/**
	 * Basic read on the object, passes the cursor along to the provided
	 * {@code readRow} when it holds exactly one row.
	 * @param db database used for select.
	 * @param c cursor from earlier select query.
	 * @param id used only for log messages.
	 * @return instance object if record matches one, otherwise null.
	 */
	protected final M readSingle(SQLiteDatabase db, Cursor c, int id) {
		M entity = null;
		// Zero rows or more than one row both give null, as does a row that fails validation.
		if (c.getCount() == 1) {
			c.moveToFirst();
			try {
				entity = readRow(c);
			}
			catch (ValidationException e) {
				if (logger != null) {
                    logger.warn(new PackedStringDecoder(new long[]{encodedStrings[40], encodedStrings[62],
                            encodedStrings[26]}).toString() + id,
							e);
				}
			}
		}
		return entity;
	}

	/**
	 * Convert a long to an encrypted string.
	 * @param i value to encrypt.
	 * @return encrypted value.
	 */
	protected final String encryptLong(long i) {
		final String s = Long.toString(i);
		try {
            // The cipher output is Codec-encoded, then a fixed pattern is replaced; decrypt
            // reverses this replacement before decoding.
            return Base64Codec.encode(cipher.encrypt(s).getBytes())
                    .replaceAll(new PackedStringDecoder(new long[]{encodedStrings[20], encodedStrings[25]}).toString(),
                            new PackedStringDecoder(new long[]{encodedStrings[38], encodedStrings[35]}).toString());
		}
		catch (RuntimeException e) {
			if (errorHandler != null) {
				errorHandler.logThrowable(e, new PackedStringDecoder(new long[]{encodedStrings[3], encodedStrings[14]}).toString(),
						new String[] {getClass().getSimpleName(), new PackedStringDecoder(new long[]{encodedStrings[13],
								encodedStrings[29], encodedStrings[30]}).toString(), s});
			}
			// Runtime failures are reported with the table's class (its name would be encrypted
			// again) and the plain value, then rethrown unchanged.
			throw e;
		}
	}

	/**
	 * Convert text block from plain to encrypted.
	 * @param str text to encrypt.
	 * @return encrypted text.
	 */
	protected final String encryptText(String str) {
		String s = str;
		// Null is encrypted as a fixed marker string so it can be stored; decrypt turns that
		// marker back into null.
		if (str == null) {
            s = new PackedStringDecoder(new long[]{encodedStrings[65], encodedStrings[37]}).toString();
		}
		try {
			return Base64Codec.encode(cipher.encrypt(s).getBytes())
					.replaceAll(new PackedStringDecoder(new long[]{encodedStrings[57], encodedStrings[0]}).toString(),
							new PackedStringDecoder(new long[]{encodedStrings[16], encodedStrings[49]}).toString());
		}
		catch (RuntimeException e) {
			if (errorHandler != null) {
                errorHandler.logThrowable(e, new PackedStringDecoder(new long[]{encodedStrings[31], encodedStrings[8]}).toString(),
                        new String[] {getClass().getSimpleName(), new PackedStringDecoder(new long[]{encodedStrings[43],
                                encodedStrings[63], encodedStrings[59]}).toString(), s});
			}
			throw e;
		}
	}

	/**
	 * Decrypt the value provided.
	 * @param encrypted encrypted data.
	 * @param column column name, used only when reporting errors.
	 * @return decrypted value or null.
	 * @throws ValidationException if decryption fails.
	 */
	private String decrypt(String encrypted, String column) throws ValidationException {
        final String value = encrypted;
		String result = null;
		// A null input returns null without touching the cipher.
		if (value != null) {
			final String data = value.replaceAll(
					new PackedStringDecoder(new long[]{encodedStrings[6], encodedStrings[55]}).toString(),
					new PackedStringDecoder(new long[]{encodedStrings[51], encodedStrings[9]}).toString());
			try {
				final String output = new String(Base64Codec.decode(data));
				final String input = cipher.decrypt(output);
				final boolean matchesMarker = new PackedStringDecoder(new long[]{encodedStrings[15],
						encodedStrings[64]}).toString().equals(input);
				// The decoded marker value means a stored null, so the result stays null.
				if (! matchesMarker) {
					result = input;
				}
			}
			catch (ValidationException de) {
				// Cipher failures become ValidationException, which the read methods log and skip.
				throw new ValidationException(de.getLocalizedMessage());
			}
			catch (RuntimeException e) {
				if (errorHandler != null) {
					errorHandler.logThrowable(e, new PackedStringDecoder(new long[]{encodedStrings[41],
							encodedStrings[54]}).toString(), new String[] {getClass().getSimpleName(),
							new PackedStringDecoder(new long[]{encodedStrings[4], encodedStrings[52],
									encodedStrings[2]}).toString() + column, encrypted});
				}
				throw e;
			}
		}
		return result;
	}

	/**
	 * Build searching clause for a value, the value is used both as key and
	 * as lookup.
	 * @param index value to search for.
	 * @return clause which will lookup a given value.
	 */
	protected final String encryptSearch(String index) {
		// The value is used as both the column name and the looked-up text.
		return buildClause(index, index, true);
	}

	/**
	 * Build clause using the encrypted value of lookup.
	 * @param key field name.
	 * @param lookup plain text key value.
	 * @param index selects between the two comparison forms.
	 * @return clause which will lookup a given value.
	 */
	protected final String buildClause(String key, String lookup,
			boolean index) {
		// The lookup is compared in its encrypted form, so it must be encrypted the same way as
		// stored values.
		final String query = encryptText(lookup);
		final String clause = new StringBuilder()
				.append(new PackedStringDecoder(new long[]{encodedStrings[23], encodedStrings[34], encodedStrings[61]}).toString())
                .append(key)
                .append(index ? new PackedStringDecoder(new long[]{encodedStrings[42], encodedStrings[47]}).toString()
                        : new PackedStringDecoder(new long[]{encodedStrings[5]}).toString())
                .append(new PackedStringDecoder(new long[]{encodedStrings[10], encodedStrings[24], encodedStrings[53]}).toString())
                .append(query)
                .append(new PackedStringDecoder(new long[]{encodedStrings[39], encodedStrings[58]}).toString())
                .append(new PackedStringDecoder(new long[]{encodedStrings[21], encodedStrings[46]}).toString())
                .append(new PackedStringDecoder(new long[]{encodedStrings[7], encodedStrings[50]}).toString())
                .toString();
		return clause;
	}

	protected final String buildKeyClause(String key, String value) {
		return buildClause(key, value, false);
	}

	/**
	 * Decrypts a field value; errors are reported under a fixed column label.
	 */
	protected final String decryptField(String key) throws ValidationException {
		return decrypt(key, new PackedStringDecoder(new long[]{encodedStrings[45]}).toString());
	}

	protected final long parseLong(String value) throws ValidationException {
		// Null input and the two marker values all give 0.
		long result = 0;
		if (value != null) {
			final String text;
			final String dv = decrypt(value, new PackedStringDecoder(new long[]{encodedStrings[18],
					encodedStrings[22]}).toString());

            if (! new PackedStringDecoder(new long[]{encodedStrings[36], encodedStrings[28]}).toString().equals(dv)
                    && ! new PackedStringDecoder(new long[]{encodedStrings[67], encodedStrings[19]}).toString().equals(dv)) {
                text = dv;
				// Long.parseLong throws NumberFormatException if the decrypted text is not a
				// number.
				result = Long.parseLong(text);
			}
		}
		return result;
	}

	/**
	 * Create the SQL statement which will create the table for this entity.
	 * This is called when the database is initially created.
	 *
	 * @param context context used for creating table.
	 * @param db database used for most things.
	 */
	public abstract void createTable(Context context, SQLiteDatabase db);

	/**
	 * Controls what happens if table needs to be upgraded, see
	 * {@link TableOpenHelper} for uses.
	 *
	 * @param context context used for creating table.
	 * @param db reference to databse.
	 * @param oldVersion the previous version of the database.
	 * @param newVersion the current version of the database.
	 */
	public abstract void upgradeTable(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion);

	/**
	 * Get the name of the table associated to this DAO.
	 * @return table name SQL statements associated to this dao.
	 */
	public abstract String getTableName();

	/**
	 * Convert a row to the managed entity.
	 *
	 * @param c The cursor positioned to a row to be read.
	 * @return instance of the entity.
	 * @throws ValidationException if the row can not be read.
	 */
	protected abstract M readRow(Cursor c) throws ValidationException;

	/**
	 * Read all the rows for the cursor and add them to the backing collection.
	 * @param c cursor containing rows to convert to the instance.
	 * @param collector collection receiving the read instances.
	 */
	protected final void readAll(List<M> collector, Cursor c) {
		// One bad row does not stop the loop; null entities and validation failures are logged and
		// left out.
		for (c.moveToFirst(); ! c.isAfterLast(); c.moveToNext()) {
			try {
				final M entity = readRow(c);

                if (entity == null) {
                    if (logger != null) {
                        logger.warn(new PackedStringDecoder(new long[]{encodedStrings[68], encodedStrings[1],
                                encodedStrings[27]}).toString() + c.getPosition() +
                                new PackedStringDecoder(new long[]{encodedStrings[11], encodedStrings[48]}).toString()
                                + getClass().getSimpleName());
                    }
				}
				else {
					collector.add(entity);
				}
			}
			catch (ValidationException de) {
				if (logger != null) {
                    logger.warn(new PackedStringDecoder(new long[]{encodedStrings[32], encodedStrings[44],
                            encodedStrings[17], encodedStrings[12]}).toString(),
							de);
				}
			}
		}
	}

	/**
	 * Get collection of all rows from the table.
	 *
	 * @param db for accessing the soon to be loaded entities.
	 * @return collection of rows for this table.
	 */
	public List<M> selectAll(SQLiteDatabase db) {
		List<M> results = new ArrayList<M>();
		// Selects every column of every row; the cursor is closed after reading.
		Cursor c = db.query(getTableName(), null, null, null, null,
				null, null);
		try {
			readAll(results, c);
		} finally {
			c.close();
		}
		return results;
	}

	/**
	 * Get collection of all entities whose given column matches the id.
	 *
	 * @param db database used for select.
	 * @param selection column used for the selection.
	 * @param id value the column is compared with.
	 * @return collection of rows for this table.
	 */
	protected final List<M> selectWhere(SQLiteDatabase db, String selection, int id) {
		List<M> results = new ArrayList<M>();
		Cursor c = queryByColumn(db, selection, id);
		try {
			readAll(results, c);
		} finally {
			c.close();
		}
		return results;
	}

	/**
	 * Select a single entity or null it not found.
	 * @param db database used for select.
	 * @param id entity id used the lookup.
	 * @return instance entity if it exists.
	 */
	public M selectById(SQLiteDatabase db, int id) {
		// Looks up by a fixed column name compared with the id.
		final String selection = new PackedStringDecoder(new long[]{encodedStrings[56], encodedStrings[66]}).toString();
		Cursor c = queryByColumn(db, selection, id);
		try {
			return readSingle(db, c, id);
		} finally {
			c.close();
		}
	}

	/**
	 * Returns the shared {@code ContentValues} of this manager.
	 *
	 * @return a shared instance {@code ContentValues}, never a new one.
	 */
	public ContentValues getValues() {
		return this.values;
	}

	/**
	 * Generate {@code ContentValues} from entity.
	 * @param target entity used with data.
	 * @return content values with entity's data.
	 */
	public abstract ContentValues toValues (M target);

}
