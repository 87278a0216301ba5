/*
 * Maps ReportData objects to an SQLite table whose table name and column names are all passed
 * through encryptText, with values stored as encrypted text or encrypted numbers. createTable
 * builds one CREATE statement by alternating decoded SQL fragments with these names, and
 * upgradeTable adds the order column to tables still at version 1. toValues turns an object into
 * column values for writing, and fromCursor reads a row back by column index, relying on the
 * columns coming in the create statement's order with the id first. Every name is rebuilt from
 * encodedStrings on each call, so the create statement, the upgrade, the value keys and the base
 * class's queries must all get identical names.
 */
package com.quarezo.app.foo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

public final class ItemTable extends EntityDao<ReportData> {

	public static final String EMPTY = "";

	/**
	 * Upgrades are applied only from this schema version.
	 */
	private final static int FIRST_VERSION = 1;
	private final static int ZERO = 0;

	/**
	 * Every SQL fragment and column name in this class is decoded from a subset of these values,
	 * taken in a set order, and then encrypted where it is a name.
	 */
	private static final long[] encodedStrings = { -7263517090759151351L, 8795248989584798950L, 1766576611281962068L,
			1515413181676322551L, 5592017498569958373L, 3152061449588543848L, -1258726588108285434L,
			3843836221822196779L, -8386054860575243375L, -6223314888601796037L, -680015760226662418L,
			9111159263260339281L, 1935471257223116130L, -5234415653340235780L, 1540105941191156854L,
			5324418332359522309L, 3214391993123289532L, 7147673538596169210L, -6804409300011719991L,
			7801202063540770089L, 5114328989062746945L, -3338188364836944244L, 2498021078129602853L,
			-4079967099551481282L, 6720728296774344414L, 4299843862891314854L, 4713602273580709781L,
			-6795529770229857078L, 8264216355755845986L, 6785932879762144987L, -3486498842472104002L,
			576951211092004335L, -3720449586030681368L, -4721456774541403844L, 6021941403510287400L,
			-6598924928429773142L, 8517535251249277391L, 1072006819600946674L, -2965347596469046504L,
			-2834147403202024884L, -7031230552679631224L, -1206037695207971186L, 7603268673111702906L,
			-5989770757735029990L, -5932755029875685660L, -1460383132998248300L, -1828095437932719776L,
			-5092735243804059032L, 9214385720751877154L, -6806268430366567083L, 7040997429405280363L,
			2169079111814168895L, 4701727472586859634L, -484303968583424754L, -5337411337525976883L,
			3803243989690596071L, 4565571655084846829L, 5454426233595033674L, -151018490026705431L,
			-1294201193635974123L, -690636854832505177L, 4565364936326783197L, 4002598964606754786L,
			4185955034743985944L, -7141749517469134513L, 2593081848266780753L, 8189030208445158306L,
			-2910163052140992615L, -3558180634936645647L, -2840160801641731966L, 6409095901137278769L,
			76692012691698974L, -3713715078288491832L, 7084086614839099122L, 3859612335809100913L, 4756330572221941481L,
			3327793163149508071L, 1054439206828951013L, 5386184914068643910L, 6130596318848264358L,
			-8625740441976979704L, 7559256815010600033L, 2456968679035780692L, 7111703243592115181L,
			3727202255977385531L, -905739177586227450L, -9063062726516335666L, -452511872783271732L,
			-8426803973399541334L, 1796342512123973778L, -4027360947811384377L, -7224527681485603338L,
			4137990627947504849L, -562289503807374274L, -4224928204374088079L, 2752066749123896319L,
			8789568609893609064L, -1512738101230342582L, 7097694323313526970L, -8848509223114911655L,
			5852587348187548802L, 2271623139724842609L, 723925063254119348L, 2468829387835947849L,
			-7828403327812757213L, 6453231446981579467L, 4807081217483181317L, -4665415396471676046L,
			213953037856207600L, 4458855798552656567L, -4833904978316965573L, 6270193237567300495L,
			2338014031883161460L, 3413320363921270520L, 9090098311457386509L, 2352794191101070225L,
			6697573692397309217L, -6667479420536258609L, -5679094613328413099L, -635049383171581472L,
			2725546615619403013L, 654269269394753646L, -4493146545334306617L, -5327931857887509207L,
			-3380235343969021982L };

	public ItemTable(DatabaseCipher cipher, EventTracker tracker) {
		super(cipher, App.LOG, tracker);
	}

	@Override
	public void createTable(Context context, SQLiteDatabase db) {
		// Delegates so that creation and any later use share the one statement builder below.
		this.runCreateStatement(context, db);
	}

	@Override
	protected ReportData readRow(Cursor cursor) throws ValidationException {
		// Row reading for the base class goes through fromCursor, which fixes the column
		// positions.
		return this.fromCursor(cursor);
	}

	@Override
	public String getTableName() {
		// The create statement, the upgrade and the base class's queries all use this value, so it
		// must come out the same on every call.
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[34], encodedStrings[115], encodedStrings[90] }).toString());
	}

	private void runCreateStatement(Context context, SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();

		// Column names alternate with decoded fragments in the order title, created, version,
		// label, file path, quality, source, width, page count, size, enabled, order; fromCursor
		// reads indexes 1 to 11 in this same order, so inserting or moving a column here also
		// means shifting those indexes.
		builder.append(new PackedStringDecoder(new long[] { encodedStrings[28], encodedStrings[75], encodedStrings[101] }).toString()).append(this.getTableName())
				.append(new PackedStringDecoder(new long[] { encodedStrings[98], encodedStrings[68] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[46], encodedStrings[5] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[112], encodedStrings[80], encodedStrings[85], encodedStrings[91], encodedStrings[11], encodedStrings[33] }).toString())
				.append(this.titleColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[79], encodedStrings[57] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[1], encodedStrings[58] }).toString())
				.append(this.createdColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[81], encodedStrings[31] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[38], encodedStrings[40] }).toString())
				.append(this.versionColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[87], encodedStrings[27], encodedStrings[108] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[65], encodedStrings[114] }).toString())
				.append(this.labelColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[6], encodedStrings[88] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[53], encodedStrings[10] }).toString())
				.append(this.filePathColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[9], encodedStrings[29] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[2], encodedStrings[106] }).toString())
				.append(this.qualityColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[102], encodedStrings[51] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[37], encodedStrings[60] }).toString())
				.append(this.sourceColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[110], encodedStrings[17] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[123], encodedStrings[4] }).toString())
				.append(this.widthColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[55], encodedStrings[69], encodedStrings[122] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[32], encodedStrings[26] }).toString())
				.append(this.pageCountColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[100], encodedStrings[70], encodedStrings[18] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[93], encodedStrings[120] }).toString())
				.append(this.sizeColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[43], encodedStrings[56], encodedStrings[24] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[95], encodedStrings[105] }).toString())
				.append(this.enabledColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[124], encodedStrings[83], encodedStrings[16] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[77], encodedStrings[36] }).toString())
				.append(this.orderColumn())
				.append(new PackedStringDecoder(new long[] { encodedStrings[47], encodedStrings[116], encodedStrings[15] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[64], encodedStrings[84], encodedStrings[74] }).toString())
				.append(this.encryptLong(0L))
				.append(new PackedStringDecoder(new long[] { encodedStrings[59], encodedStrings[54] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[19], encodedStrings[119] }).toString())
				.append(new PackedStringDecoder(new long[] { encodedStrings[20], encodedStrings[50] }).toString());

		// execSQL throws SQLException if the assembled text is not a valid statement, so a wrong
		// fragment shows up as a failure when the table is created.
		db.execSQL(builder.toString());
	}

	@Override
	public void upgradeTable(Context context, SQLiteDatabase db,
			int oldVersion, int newVersion) {
		// No other old version leads to any change here, and newVersion is not consulted, so a
		// later schema change needs its own branch.
		if (oldVersion == FIRST_VERSION) {
			// Adds the order column to version 1 tables, defaulting to the same encrypted zero
			// that runCreateStatement uses.
			String statement = new PackedStringDecoder(new long[] { encodedStrings[97], encodedStrings[7], encodedStrings[8] }).toString()
					+ this.getTableName()
					+ new PackedStringDecoder(new long[] { encodedStrings[72], encodedStrings[39] }).toString()
					+ new PackedStringDecoder(new long[] { encodedStrings[52], encodedStrings[48], encodedStrings[35] }).toString()
					+ this.orderColumn()
					+ new PackedStringDecoder(new long[] { encodedStrings[99], encodedStrings[49], encodedStrings[82] }).toString()
					+ new PackedStringDecoder(new long[] { encodedStrings[78], encodedStrings[92], encodedStrings[13] }).toString()
					+ this.encryptLong(0L)
					+ new PackedStringDecoder(new long[] { encodedStrings[23], encodedStrings[103] }).toString();

			// The message is written at error level every time a version 1 table is upgraded,
			// before the statement runs.
			App.LOG.error(new PackedStringDecoder(new long[] { encodedStrings[63], encodedStrings[44], encodedStrings[96], encodedStrings[118], encodedStrings[12], encodedStrings[121] }).toString());

			db.execSQL(statement);
		}
	}

	public ContentValues toValues(ReportData o) {
		// The values are cleared first so no key from an earlier fill remains; the order column is
		// not set, so new rows get its default.
		ContentValues values = getValues();
		values.clear();
		values.put(this.titleColumn(), this.encryptText(o.getTitle()));
		this.putDate(values, o.getDate());

		this.putVersion(o, values);
		this.putLabel(o, values);

		this.putFilePath(o, values);
		this.putSource(o, values);
		this.putQuality(o, values);
		this.putWidth(o, values);
		this.putPageCount(o, values);
		this.putSize(o, values);
		this.putEnabled(o, values);
		return values;
	}

	private void putDate(ContentValues values, Date date) {
		// A null date is stored as the current time, so a record saved without a date reads back
		// with its save time.
		long time = date != null ? date.getTime() : System.currentTimeMillis();
		values.put(this.createdColumn(), this.encryptLong(time));
	}

	private void putVersion(ReportData o, ContentValues values) {
		values.put(this.versionColumn(), this.encryptLong(o.getVersion()));
	}

	private void putLabel(ReportData o, ContentValues values) {
		values.put(this.labelColumn(), this.encryptText(o.getLabel()));
	}

	private void putFilePath(ReportData o, ContentValues values) {
		values.put(this.filePathColumn(), this.encryptText(o.getFilePath()));
	}

	private void putSource(ReportData o, ContentValues values) {
		values.put(this.sourceColumn(), this.encryptText(o.getSource()));
	}

	private void putQuality(ReportData o, ContentValues values) {
		values.put(this.qualityColumn(), this.encryptLong(o.getQuality()));
	}

	private void putWidth(ReportData o, ContentValues values) {
		values.put(this.widthColumn(), this.encryptLong(o.getWidth()));
	}

	private void putPageCount(ReportData o, ContentValues values) {
		values.put(this.pageCountColumn(), this.encryptLong(o.getPageCount()));
	}

	private void putSize(ReportData o, ContentValues values) {
		values.put(this.sizeColumn(), this.encryptLong(o.getSize()));
	}

	private void putEnabled(ReportData o, ContentValues values) {
		String col = this.enabledColumn();
		// Stored as 1 or 0; fromCursor turns only 1 back into true, so any other stored value
		// reads as false.
		long value = o.isEnabled() ? 1 : 0;

		values.put(col, this.encryptLong(value));
	}

	private String readSource(String s) throws ValidationException {
		return this.decryptField(s);
	}

	private String readTitle(String s) throws ValidationException {
		return this.decryptField(s);
	}

	private String readFilePath(String s) throws ValidationException {
		return this.decryptField(s);
	}

	private String readLabel(String s) throws ValidationException {
		return this.decryptField(s);
	}

	private int readEnabled(String s) throws ValidationException {
		// The parsed long is cast to int, keeping only its low 32 bits: for example, a stored
		// 4294967297 becomes 1.
		return (int) this.parseLong(s);
	}

	private int readSize(String s) throws ValidationException {
		return (int) this.parseLong(s);
	}

	private int readPageCount(String s) throws ValidationException {
		return (int) this.parseLong(s);
	}

	private int readWidth(String s) throws ValidationException {
		return (int) this.parseLong(s);
	}

	private int readQuality(String s) throws ValidationException {
		return (int) this.parseLong(s);
	}

	private int readVersion(String s) throws ValidationException {
		return (int) this.parseLong(s);
	}

	private long readTime(String s) throws ValidationException {
		// The time stays a long because it holds milliseconds since the epoch, which do not fit in
		// an int.
		return this.parseLong(s);
	}

	protected ReportData fromCursor(Cursor cursor)
			throws ValidationException {
		// Column 0 is read as a plain integer id, while indexes 1 to 11 go through the read
		// helpers, each of which may throw ValidationException and abort the whole row.
		int id = cursor.getInt(0);
		String title = this.readTitle(cursor.getString(1)); // Title
		long created = this.readTime(cursor.getString(2)); // Created
		int version = this.readVersion(cursor.getString(3));
		String label = this.readLabel(cursor.getString(4));
		String filePath = this.readFilePath(cursor.getString(5));
		int quality = this.readQuality(cursor.getString(6));
		String source = this.readSource(cursor.getString(7));
		int width = this.readWidth(cursor.getString(8));
		int pageCount = this.readPageCount(cursor.getString(9));
		int size = this.readSize(cursor.getString(10));
		int enabled = this.readEnabled(cursor.getString(11));

		ReportData item = new ReportData();
		item.setId(id);

		item.setTitle(title);
		item.setDate(new Date(created));
		item.setVersion(version);
		item.setLabel(label);
		item.setFilePath(filePath);
		item.setQuality(quality);
		item.setSource(source);
		item.setWidth(width);
		item.setPageCount(pageCount);
		item.setSize(size);
		// Only a stored 1 means enabled; 0 and any other value give false.
		item.setEnabled(enabled == 1 ? true : false);

		return item;
	}

	String titleColumn() {
		// Each column name is decoded and then encrypted on every call, and that encrypted form is
		// what the SQL text and the value keys use.
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[21], encodedStrings[111] }).toString());
	}

	String createdColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[89], encodedStrings[67], encodedStrings[41] }).toString());
	}

	String versionColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[113], encodedStrings[109] }).toString());
	}

	String labelColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[61], encodedStrings[107] }).toString());
	}

	String filePathColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[71], encodedStrings[45] }).toString());
	}

	String qualityColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[3], encodedStrings[30] }).toString());
	}

	String widthColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[62], encodedStrings[42] }).toString());
	}

	String pageCountColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[76], encodedStrings[22] }).toString());
	}

	String sizeColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[73], encodedStrings[86] }).toString());
	}

	String enabledColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[0], encodedStrings[25] }).toString());
	}

	String sourceColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[104], encodedStrings[14], encodedStrings[66] }).toString());
	}

	String orderColumn() {
		return this.encryptText(new PackedStringDecoder(new long[] { encodedStrings[94], encodedStrings[117] }).toString());
	}

}
