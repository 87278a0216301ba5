/*
 * Maps Reminder objects to and from rows of an SQLite table through EntityDao. toValues writes
 * last access, expiry, flags and page count as encryptLong values, and writes the alarm and entry
 * ids as plain ints. fromCursor reads the columns back by position into a new Reminder. The table
 * and column names all pass through encryptText. createTable assembles one SQL statement from
 * decoded fragments and the column-name methods and executes it, then assembles and executes a
 * second statement with fixed values. Queries filter by alarm id or entry id through the base
 * class's selectWhere.
 */
package com.quarezo.app.foo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

public final class PageTable extends EntityDao<Reminder> {

	private static final String EMPTY_STRING = "";

	/**
	 * Encoded string data.
	 */
	private static final long[] ENCODED = {-6773808195980545912L, 248824730798347508L, -6228567250839693281L,
			8095284790160597003L, -2472546409376403297L, 8082334669699968277L, 6305672716373421584L,
			-5343474003775951224L, 4807065674393701428L, -5001180935496353542L, -4683121564663614946L,
			1569282420010682860L, 8347552914600357639L, 3150107891316462227L, 9197258218839534054L,
			-5287192592127571968L, 1736574425605867888L, -261613284711061276L, -6371779734289673095L,
			4543351554856620741L, -4455733244278910022L, -6453518854530339237L, -6257410317001144134L,
			1388912526626762825L, -9103297064836092632L, 7653395887890665821L, 9015980874174050487L,
			-1921687351254765432L, 6628318511318098349L, -7951871590147737257L, 4707927653171192731L,
			-4709224729387945232L, 6170305026139518216L, -5204772856274562282L, -8921703831528147728L,
			2245582718376655223L, 3477588659548594592L, 5335499305536568228L, -8497100404712714756L,
			1395911859407716818L, 6370079651245286329L, 1313067444397930282L, -797746882031358971L,
			9055554153913470049L, -7231466286720794425L, -2100272011149205229L, 5787869413379742098L,
			-1515697690792696783L, 174621791886387835L, -2365910029748433627L, 6146333855438534811L,
			2490123364118333348L, -638113824026987831L, 7335975132057635855L, 8349235793514307650L,
			-5651837814284184429L, 6211760922097353455L, -1409707073542578942L, 5085629554017717818L,
			-9004304165336879539L, -719548784200186710L, 5482467250541820024L, 3294877722390018061L,
			-7465796985089543633L, 6044063177249041917L, 3472881067306348144L, 688828249359641859L,
			3263604995872259911L, -3905865452575381025L, 2731329205072181203L, -5364331892201032510L,
			-8628736652233494952L, -1117414393625009451L, -8419272828174863121L, -6142519204434836397L,
			2592280425985679580L, -6889460864157434838L, -100311648329840659L, 485217759754746087L,
			8466764525401674623L, 4531212466544661561L, 8721733749169733318L, -1850956388715793729L,
			5992850302761527813L, -8423811322876756846L, -4671063516429841066L, -2247450139892690271L,
			3086460129545769632L, 39944970966460846L, 1298618027980176591L, -3361550941069708492L, 8624351528613290188L,
			-8806415117643254004L, 6000710757989397876L, 450599305255030324L, -4568115065055615631L,
			-2844443439463730651L, 1686102391778169406L, 4521092322862794747L, -9066257059482329675L,
			-7776976376291586432L, -2009624087543711629L, -7476151417392448330L, -1321643047262571822L,
			-9149801770183879360L, 7358305242483050713L};

	/**
	 * Logging goes to the application-wide TrackingApplication.LOG; the cipher and reporter are
	 * handed to EntityDao.
	 */
	public PageTable(DatabaseCipher cipher, EventTracker reporter) {
		super(cipher, TrackingApplication.LOG, reporter);
	}

	private void putExpiresAt(ContentValues values, Date expiresAt) {
		// A null expiry is still written, as encryptText(null), so the expiry column is present in
		// the values even when no expiry is set.
		if (expiresAt == null) {
			values.put(this.expiresColumn(), encryptText(null));
		}
		else {
			long f = expiresAt.getTime();
			values.put(this.expiresColumn(), encryptLong(f));
		}
	}

	private void putPageCount(Reminder rd, ContentValues values) {
		values.put(this.pageCountColumn(), encryptLong(rd.getPageCount()));
	}

	/**
	 * Stores the last read time, or the current time when none is set.
	 */
	private void putLastAccess(ContentValues values, Date lastRead) {
		long f;

		// With no last-read time, the current time is stored: a null lastRead at time T writes T.
		if (lastRead == null) {
			f = System.currentTimeMillis();
		}
		else {
			f = lastRead.getTime();
		}
		values.put(this.lastAccessColumn(), encryptLong(f));
	}

	private void putFlags(Reminder rd, ContentValues values) {
		values.put(this.flagsColumn(), encryptLong(rd.getFlags()));
	}

	/**
	 * Column 3 holds the expiry. A value that is not a plain number is passed to decryptField, and
	 * a warning is logged if that yields something, yet null is still returned; an SQL NULL also
	 * gives null.
	 */
	private Long readExpiry(Cursor c) throws ValidationException {
		Long exp;

		if (!c.isNull(3)) {
			try {
				exp = parseLong(c.getString(3));
			}
			catch (NumberFormatException e) {
				exp = null;
				Object v = decryptField(c.getString(3));
				if (v != null) {
					TrackingApplication.LOG.logWarning(new PackedStringDecoder(new long[]{ENCODED[77], ENCODED[90],
							ENCODED[48], ENCODED[91], ENCODED[62]}).toString());
				}
			}
		}
		else {
			exp = null;
		}
		return exp;
	}

	/**
	 * This method and parseCountValue narrow with a cast, so values outside the int range wrap:
	 * 4294967297 becomes 1.
	 */
	private int parseIntValue(String s) throws ValidationException {
		return (int) parseLong(s);
	}

	private int parseCountValue(String s) throws ValidationException {
		return (int) parseLong(s);
	}

	private long parseLongValue(String s) throws ValidationException {
		return parseLong(s);
	}

	@Override
	public ContentValues toValues(Reminder rd) {
		// clear drops entries left over from any earlier use of the object that getValues returns.
		ContentValues values = this.getValues();

		values.clear();

		Date lastRead = rd.getLastAccess();
		Date expiresAt = rd.getExpiresAt();

		putLastAccess(values, lastRead);
		putExpiresAt(values, expiresAt);
		putFlags(rd, values);
		putPageCount(rd, values);

		Alarm owner = rd.getOwner();
		int alarmId;

		// The owner's id overrides the stored alarm id; with no owner the stored alarm id is used.
		if (owner == null) {
			alarmId = rd.getAlarmId();
		}
		else {
			alarmId = owner.getId();
		}

		// An id of 0 counts as absent, and its column is left out: a reminder with no owner and
		// alarmId 0 writes no alarm column.
		if (alarmId != 0) {
			values.put(this.alarmColumn(), alarmId);
		}

		ReportData secondary = rd.getSecondary();
		int entryId;

		// getSecondary is always null on Reminder, so the entry id comes from getEntryId.
		if (secondary == null) {
			entryId = rd.getEntryId();
		}
		else {
			entryId = secondary.getId();
		}

		// The same zero rule applies to the entry id.
		if (entryId != 0) {
			values.put(this.entryColumn(), entryId);
		}

		return values;
	}

	@SuppressWarnings({
			"cast", "unused"
	})
	protected Reminder fromCursor(Cursor c) throws ValidationException {
		// Column positions are fixed: 0 id, 1 last access, 2 flags, 3 expiry, 4 page count, 5
		// alarm, 6 entry, matching the column order that createTable appends.
		Reminder rd = null;
		int id = c.getInt(0);
		long lastAccessTime = this.parseLongValue(c.getString(1));
		int flags = this.parseCountValue(c.getString(2));
		Long exp = readExpiry(c);
		int pageCount = parseIntValue(c.getString(4));

		int entryId = c.getInt(6);
		int alarmId = c.getInt(5);

		Date lastAccess = null;
		Date expiresAt = null;
		rd = new Reminder();
		rd.setId(id);

		// lastAccess is always set, because toValues always writes a time.
		lastAccess = new Date(lastAccessTime);
		rd.setLastAccess(lastAccess);

		rd.setFlags(flags);
		// A stored expiry of 0 or null leaves expiresAt null, so 0 reads back as no expiry.
		if (exp != null && exp.longValue() != 0) {
			expiresAt = new Date(exp.longValue());
			rd.setExpiresAt(expiresAt);
		}
		rd.setPageCount(pageCount);

		rd.setEntryId(entryId);
		rd.setAlarmId(alarmId);

		return rd;
	}

	@Override
	protected Reminder readRow(Cursor c) throws ValidationException {
		// Base-class hook for reading one row; it delegates to fromCursor.
		return fromCursor(c);
	}

	public List<Reminder> queryByAlarmId(SQLiteDatabase db, int alarmId) {
		return selectWhere(db, alarmColumn(), alarmId);
	}

	/**
	 * owner must be non-null: its label and id are read for the error-level log, and its id drives
	 * the same query as queryByAlarmId.
	 */
	public List<Reminder> queryByOwner(SQLiteDatabase db, Alarm owner) {
		Logger log = TrackingApplication.LOG;

		if (log.isErrorEnabled()) {
			log.logError(new PackedStringDecoder(new long[]{ENCODED[23], ENCODED[51], ENCODED[47]}).toString()
					+ owner.getLabel()
					+ new PackedStringDecoder(new long[]{ENCODED[79], ENCODED[55]}).toString() + owner.getId()
					+ new PackedStringDecoder(new long[]{ENCODED[88], ENCODED[80]}).toString()
					+ this.getTableName());
		}

		return queryByAlarmId(db, owner.getId());
	}

	public List<Reminder> queryByEntry(SQLiteDatabase db, ReportData entry) {
		// entry must be non-null, since its id is read directly.
		return selectWhere(db, entryColumn(), entry.getId());
	}

	@Override
	public String getTableName() {
		// The name is decoded and passed through encryptText on every call.
		return encryptText(
				new PackedStringDecoder(new long[]{ENCODED[22], ENCODED[25]}).toString());
	}

	@Override
	public void createTable(Context context, SQLiteDatabase db) {
		// The column fragments come in the order last access, flags, expiry, page count, alarm,
		// entry, followed by key clauses for the alarm and entry columns; fromCursor's positions
		// depend on this order.
		StringBuilder sql = new StringBuilder();

		sql.append(
				new PackedStringDecoder(new long[]{ENCODED[59], ENCODED[74], ENCODED[20]}).toString());
		sql.append(getTableName());
		sql.append(
				new PackedStringDecoder(new long[]{ENCODED[103], ENCODED[32]}).toString())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[102], ENCODED[5]}).toString())
				.append(

				// columns
				new PackedStringDecoder(new long[]{ENCODED[67], ENCODED[33], ENCODED[34], ENCODED[61],
						ENCODED[45], ENCODED[54]}).toString())
				.append(lastAccessColumn())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[11], ENCODED[70], ENCODED[95]}).toString())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[87], ENCODED[98]}).toString())
				.append(flagsColumn())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[50], ENCODED[84], ENCODED[41]}).toString())

				.append(
						new PackedStringDecoder(new long[]{ENCODED[83], ENCODED[37]}).toString())
				.append(expiresColumn())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[56], ENCODED[15]}).toString())

				.append(
						new PackedStringDecoder(new long[]{ENCODED[28], ENCODED[31]}).toString())
				.append(pageCountColumn())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[100], ENCODED[69]}).toString())

				.append(
						new PackedStringDecoder(new long[]{ENCODED[76], ENCODED[105]}).toString()).append(alarmColumn())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[43], ENCODED[89]}).toString()).append(
						new PackedStringDecoder(new long[]{ENCODED[58], ENCODED[39]}).toString())

				.append(entryColumn())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[96], ENCODED[53]}).toString())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[93], ENCODED[16]}).toString())

				// key(s)
				.append(
						buildKeyClause(alarmColumn(),
								new PackedStringDecoder(new long[]{ENCODED[19], ENCODED[21]}).toString()))
				.append(
						new PackedStringDecoder(new long[]{ENCODED[46], ENCODED[68]}).toString())
				.append(
						buildKeyClause(entryColumn(),
								new PackedStringDecoder(new long[]{ENCODED[30], ENCODED[6], ENCODED[1]}).toString()))
				.append(

				// end
				new PackedStringDecoder(new long[]{ENCODED[18], ENCODED[81], ENCODED[9], ENCODED[4]}).toString())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[92], ENCODED[40]}).toString())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[44], ENCODED[0]}).toString());

		// This statement runs before the second one, which writes into the table.
		db.execSQL(sql.toString());

		// -- rows --
		StringBuilder row = new StringBuilder();

		// The flags value is decoded text read as base-2 digits by Integer.parseInt(s, 2), so 101
		// would give 5, and it is then passed through encryptLong like the other flags.
		row.append(
				new PackedStringDecoder(new long[]{ENCODED[64], ENCODED[78], ENCODED[38]}).toString())
				.append(getTableName())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[42], ENCODED[57], ENCODED[85]}).toString())
				.append("1")
				.append(
						new PackedStringDecoder(new long[]{ENCODED[71], ENCODED[73]}).toString())
				.append(encryptLong(0L))
				.append(
						new PackedStringDecoder(new long[]{ENCODED[101], ENCODED[49]}).toString())
				// flags, given in binary
				.append(
						encryptLong(Integer.parseInt(
								new PackedStringDecoder(new long[]{ENCODED[86], ENCODED[26]}).toString(), 2)))
				.append(
						new PackedStringDecoder(new long[]{ENCODED[63], ENCODED[14]}).toString())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[75], ENCODED[35]}).toString())
				.append(
						new PackedStringDecoder(new long[]{ENCODED[72], ENCODED[3]}).toString())
				.append(encryptLong(1L))
				.append(
						new PackedStringDecoder(new long[]{ENCODED[7], ENCODED[2]}).toString())
				.append("1")
				.append(
						new PackedStringDecoder(new long[]{ENCODED[12], ENCODED[10]}).toString())
				.append("1")
				.append(
						new PackedStringDecoder(new long[]{ENCODED[99], ENCODED[104]}).toString());

		// Executes the fixed-value statement built above.
		db.execSQL(row.toString());
	}

	/**
	 * This method and the five below pass each column name through encryptText, as getTableName
	 * does for the table name.
	 */
	String lastAccessColumn() {
		return encryptText(
				new PackedStringDecoder(new long[]{ENCODED[27], ENCODED[94]}).toString());
	}

	String flagsColumn() {
		return encryptText(
				new PackedStringDecoder(new long[]{ENCODED[17], ENCODED[52], ENCODED[24]}).toString());
	}

	String pageCountColumn() {
		return encryptText(
				new PackedStringDecoder(new long[]{ENCODED[60], ENCODED[65]}).toString());
	}

	String expiresColumn() {
		return encryptText(
				new PackedStringDecoder(new long[]{ENCODED[66], ENCODED[36]}).toString());
	}

	String alarmColumn() {
		return encryptText(
				new PackedStringDecoder(new long[]{ENCODED[29], ENCODED[82], ENCODED[97]}).toString());
	}

	String entryColumn() {
		return encryptText(
				new PackedStringDecoder(new long[]{ENCODED[13], ENCODED[8]}).toString());
	}

	/**
	 * No upgrade steps are defined, so a version change leaves the table unchanged.
	 */
	@Override
	public void upgradeTable(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
	}
}
