/*
 * Maps Reading objects to and from rows of one SQLite table on top of EntityDao. The table and
 * column names pass through encryptText. Date, count and max value pass through encryptLong on the
 * way in and come back through getString and parseLong. The alarm and item ids are written as
 * plain Integers and read with getInt. toValues fills the ContentValues object that getValues
 * returns. readRow delegates to parseReading, which reads columns by position, so the rows behind
 * it must list them in parseReading's order. queryByGroup and queryBySite select through
 * selectWhere on the alarm or item column, and upgradeTable creates or alters the table depending
 * on the schema versions.
 */
package com.quarezo.app.foo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

public final class ReadingTable extends EntityDao<Reading>
{
public static transient Object marker;
static int state;
private static final String emptyName="";
private static final long[] encoded={1346148220266795729L,4282046184491387696L,7249521395314200146L,
    1245370127656216702L,204528202385427923L,-4412122944241505995L,-2546918649191417510L,
    4619958727753888955L,-6254351545421640272L,6479503170294520996L,-4960975050973972386L,
    -6422397451411138346L,-8952225793675615016L,522065659795098733L,-4177273430645596083L,
    7130420254872004016L,-2700164909726543938L,211040135229105990L,9010329217943642973L,
    4414933211462523307L,634174520117380526L,777407025310140332L,5287928241599352146L,8289272197445115972L,
    7894226431987561537L,3412150464467353526L,-3779298504685409041L,-1260886569883047154L,
    207141765517781125L,-1294017752817144709L,-1334540333643751862L,-4475194273258564643L,
    -8630030264783130333L,-7817673842689006471L,5555302884106258822L,-7785033031772184519L,
    6671159083718917337L,-1288853820355917482L,-6098517904025292521L,-8071082581365087183L,
    -1202558054057713733L,6369262114391932709L,-9035390655600061028L,-3943916620768000003L,
    3767488587591413533L,-7090469640819109299L,-7836462984603414422L,1756115961211326907L,
    -5722245506242430870L,1421353450128383158L,5600194326174792018L,-4749952067754642253L,
    -9071733423638439581L,-9069821996153566708L,-8003753952039899107L,-7833765696193998731L,
    -5745729835929539705L,-7286912066355550057L,-4304854059389592060L,-2003503164612771967L,
    4429798505650349879L,7726391853242580117L,8875835929008687543L,4674161614842391706L,
    5685279105937180425L,7433520653346867774L,565823266413883277L,-7892000198791193935L,
    -9048650340276772302L,4923612871600973043L,-89488876037361733L,1219351287420725962L,948936272322823726L,
    2857770796582924047L,-7326106055704206592L,-2859235122681258309L,-2960636226382317391L,
    -2541403168425066914L,436441075366021958L,-3868317689595788241L,-7980172159251218998L,
    1022771515702344255L,2890870421286656775L,5600144972609808283L,-3947230631518954105L,
    -2584725506037492505L,-6189307759399578225L,7444448683815897725L,1555475005470194295L,
    5280921887933274738L,-3282066086373796080L,-4593567756295806473L,-4374268376576853355L,
    -4942809283780544136L,5357513217741144657L};

/**
 * Every column name is rebuilt and passed through encryptText on each call. Writes, selectWhere
 * lookups and the CREATE statement refer to the same column only as long as this returns the same
 * name every time.
 */
private String getDateColumn()
{
  return encryptText(new EncodedString(new long[]{encoded[54],encoded[40],encoded[89]}).toString());
}

/**
 * A null date is stored as the current time, so a reading saved without a date reads back dated at
 * the moment it was saved.
 */
private void putDate(ContentValues values, Date value)
{
  values.put(getDateColumn(),
      encryptLong(value==null ? System.currentTimeMillis() : value.getTime()));
}

private void putCount(Reading item, ContentValues values)
{
  values.put(getCountColumn(),encryptLong(item.getCount()));
}

private void putMaxValue(Reading item, ContentValues values)
{
  values.put(getMaxValueColumn(),encryptLong(item.getMaxValue()));
}

private String getCountColumn()
{
  return encryptText(new EncodedString(new long[]{encoded[68],encoded[13]}).toString());
}

private String getMaxValueColumn()
{
  return encryptText(new EncodedString(new long[]{encoded[44],encoded[4]}).toString());
}

private int parseMaxValue(String value) throws ValidationException
{
  return (int)parseLong(value);
}

private String getEntryColumn()
{
  return encryptText(new EncodedString(new long[]{encoded[56],encoded[53]}).toString());
}

private long parseTime(String value) throws ValidationException
{
  return parseLong(value);
}

private String getAlarmColumn()
{
  return encryptText(new EncodedString(new long[]{encoded[19],encoded[47],encoded[31]}).toString());
}

private int parseCount(String storedCount) throws ValidationException
{
  // The narrowing cast keeps only the low 32 bits, so a stored 4294967297 comes back as count 1.
  return (int)parseLong(storedCount);
}

@Override
public ContentValues toValues(Reading item)
{
  ContentValues values=getValues();
  // Clearing first means that a column skipped below, when its id is 0, cannot keep a value left
  // from an earlier fill of the same object.
  values.clear();
  putDate(values,item.getDate());
  putCount(item,values);
  putMaxValue(item,values);
  final int alarmId;
  Alarm group=item.getGroup();
  // The group's id takes precedence; without a group the reading's alarmId is written
  // instead.
  if(group==null)
  {
    alarmId=item.getAlarmId();
  }
  else
  {
    alarmId=group.getId();
  }
  // An alarm id of 0 counts as absent, and the alarm column is left out of the values. Example: no
  // group and alarmId 0 gives a row with no alarm column.
  if(alarmId!=0)
  {

    values.put(getAlarmColumn(),Integer.valueOf(alarmId));
  }
  final int entryId;
  ReportData location=item.getLocation();
  // getLocation always returns null here, so this column always receives the item id kept in
  // entryId.
  if(location==null)
  {
    entryId=item.getEntryId();
  }
  else
  {
    entryId=location.getId();
  }
  // Likewise, an item id of 0 leaves the item column out.
  if(entryId!=0)
  {

    values.put(getEntryColumn(),Integer.valueOf(entryId));
  }
  return values;
}

/**
 * Column 0 is the id, and idx is pre-incremented, so positions 1 to 5 give date, count, alarm id,
 * item id and max value in that order. Date, count and max value are read as strings and converted
 * by the parse helpers, which may throw ValidationException. The two ids are read as plain ints,
 * matching how toValues writes them.
 */
protected Reading parseReading(final Cursor c) throws ValidationException
{
  Reading reading=new Reading();
  int idx=0;
  final int id=c.getInt(0);
  final long time=parseTime(c.getString(++idx));
  // The second column holds the count and is parsed with parseCount, which parses the same way
  // as the other numeric helpers.
  final int count=parseCount(c.getString(++idx));
  final int groupId=c.getInt(++idx);
  final int locationId=c.getInt(++idx);
  final int maxValue=parseMaxValue(c.getString(++idx));
  reading.setId(id);
  reading.setDate(new Date(time));
  reading.setCount(count);
  // The group (alarm) id goes into alarmId and the site (item) id into entryId, mirroring how toValues
  // writes them.
  reading.setAlarmId(groupId);
  reading.setEntryId(locationId);
  // The last column holds the max value and is parsed with parseMaxValue, which also just narrows
  // a long to int.
  reading.setMaxValue(maxValue);
  return reading;
}

/**
 * group must be non-null, since both the debug message and the query read from it. The lookup
 * compares only group.getId() against the alarm column, and the label is used only when debug
 * logging is on.
 */
public List<Reading> queryByGroup(final SQLiteDatabase db, final Alarm group)
{
  if(TrackingApplication.LOG.isDebugEnabled())
  {
    TrackingApplication.LOG.info(new EncodedString(new long[]{encoded[3],encoded[8],encoded[61]}).toString()+group.getLabel()
        +new EncodedString(new long[]{encoded[42],encoded[1]}).toString()
        +group.getId()+new EncodedString(new long[]{encoded[41],encoded[10]}).toString()+getTableName());
  }
  return selectWhere(db,getAlarmColumn(),group.getId());
}

 /**
  * Readings for a site are matched on the column written from the site or entryId.
  */
 public List<Reading> queryBySite(final android.database.sqlite.SQLiteDatabase db, final ReportData site){
        // site must be non-null, because its id is read directly.
        return selectWhere(db,getEntryColumn(),site.getId());
    }
@Override
protected Reading readRow(Cursor conn) throws ValidationException
{
  return parseReading(conn);
}

@Override
public void createTable(Context ctx, SQLiteDatabase db)
{
  // Joins fixed fragments with the table name and the same column getters used by toValues and the
  // queries, so the schema agrees with what is written and selected. encryptLong(0L) is embedded
  // beside the max value column, and buildKeyClause is applied to the alarm and item columns.
  db.execSQL(new EncodedString(new long[]{encoded[85],encoded[67],encoded[6]}).toString()
      +getTableName()
      +new EncodedString(new long[]{encoded[57],encoded[27]}).toString()
      +new EncodedString(new long[]{encoded[66],encoded[15]}).toString()
      +new EncodedString(new long[]{encoded[21],encoded[94],encoded[32],encoded[25],encoded[86],encoded[26]}).toString()
      +getDateColumn()
      +new EncodedString(new long[]{encoded[79],encoded[90],encoded[64]}).toString()
      +new EncodedString(new long[]{encoded[62],encoded[50]}).toString()+getCountColumn()
      +new EncodedString(new long[]{encoded[72],encoded[35]}).toString()
      +new EncodedString(new long[]{encoded[71],encoded[75]}).toString()+getAlarmColumn()
      +new EncodedString(new long[]{encoded[81],encoded[74]}).toString()
      +new EncodedString(new long[]{encoded[36],encoded[55]}).toString()+getEntryColumn()
      +new EncodedString(new long[]{encoded[60],encoded[9]}).toString()
      +new EncodedString(new long[]{encoded[20],encoded[24]}).toString()+getMaxValueColumn()
      +new EncodedString(new long[]{encoded[91],encoded[43]}).toString()
      +new EncodedString(new long[]{encoded[52],encoded[73],encoded[5]}).toString()
      +encryptLong(0L)+new EncodedString(new long[]{encoded[30],encoded[93]}).toString()
      +new EncodedString(new long[]{encoded[87],encoded[48]}).toString()
      +buildKeyClause(getAlarmColumn(),new EncodedString(new long[]{encoded[2],encoded[16]}).toString())
      +new EncodedString(new long[]{encoded[14],encoded[45]}).toString()
      +buildKeyClause(getEntryColumn(),new EncodedString(new long[]{encoded[7],encoded[17],encoded[38]}).toString())
      +new EncodedString(new long[]{encoded[70],encoded[69],encoded[39],encoded[0]}).toString()
      +new EncodedString(new long[]{encoded[83],encoded[49]}).toString()
      +new EncodedString(new long[]{encoded[63],encoded[33]}).toString());
}

@Override
public void upgradeTable(final Context ctx, final SQLiteDatabase db, int oldVersion, int newVersion)
{
  // Only targets 3 and 4 do anything. From version 2 or below to 3 or 4, the table is created, and
  // because createTable already includes the max value column, a jump from 2 to 4 needs no second
  // step. From 3 to 4, one statement naming the max value column and embedding encryptLong(0L) is
  // logged and run. Any other pair, such as 3 to 3 or 4 to 5, leaves the table unchanged.
  if(newVersion==3 && oldVersion<=2)
  {
    createTable(ctx,db);
  }
  else if(newVersion==4)
  {
    if(oldVersion<=2)
    {
      createTable(ctx,db);
    }
    else if(oldVersion==3)
    {
      final String migration;
      migration=new EncodedString(new long[]{encoded[46],encoded[78],encoded[77]}).toString()
          +getTableName()
          +new EncodedString(new long[]{encoded[82],encoded[58]}).toString()
          +new EncodedString(new long[]{encoded[11],encoded[59],encoded[34]}).toString()
          +getMaxValueColumn()+new EncodedString(new long[]{encoded[51],encoded[84]}).toString()
          +new EncodedString(new long[]{encoded[23],encoded[65],encoded[80]}).toString()
          +encryptLong(0L)
          +new EncodedString(new long[]{encoded[37],encoded[29]}).toString();
      TrackingApplication.LOG.info(new EncodedString(new long[]{encoded[12],encoded[28],encoded[92],encoded[22],encoded[88]}).toString());
      db.execSQL(migration);
    }
  }
}

@Override
public String getTableName()
{
  return encryptText(new EncodedString(new long[]{encoded[76],encoded[18]}).toString());
}

public ReadingTable(final DatabaseCipher encrypter, final EventTracker tracker)
{
  // Hands the cipher and tracker to EntityDao together with the application's shared log.
  super(encrypter,TrackingApplication.LOG,tracker);
}
}
