/*
 * Plain record for one stored reading: a count at a date, the alarm and item ids it belongs to, an
 * optional Alarm object and a max value. ReadingTable.toValues turns these fields into a row, and
 * parseReading rebuilds a Reading from one. parseReading sets only the ids and never an Alarm, so
 * a loaded reading has a null group. toString lists the id, item, alarm, count and date only while
 * logging is enabled, and otherwise falls back to the inherited toString.
 */
package com.quarezo.app.foo;

import java.util.Date;

/**
 * Stored reading: alarmId is the alarm and entryId the item it was recorded for (ReadingTable's
 * group and site columns).
 */
public class Reading extends Record
{
public static transient Object marker;
static int state;
private static final long versionId=1L;
private static final long[] encoded={-384989640947124950L,4957158777915922502L,1209067313522529920L,
    -3929620449911492990L,4132119970206951466L,8765260036077521458L,7862393241591836050L,
    -9072402316391662702L,6790950467760974521L,2183997694924544976L,-3169712142983374790L,
    -5598200297546470912L,-6424310632733036896L,-1209442749925761892L,4619568642511912530L,
    -2815892182053878427L,1391068670889314340L,-8004395042067290847L,6667193696530838387L,
    3972516621831765728L};
private int count;
private Alarm group;
private Date date;
private int entryId;
private int alarmId;
private int maxValue;

/**
 * Supplies the label that starts toString; ReadingGroup overrides it with its own label.
 */
protected String getTitle()
{
  return new EncodedString(new long[]{encoded[16],encoded[19]}).toString();
}

public void setCount(int count)
{
  this.count=count;
}

public void setGroup(Alarm group)
{
  this.group=group;
}

public void setDate(Date date)
{
  this.date=date;
}

public Date getDate()
{
  return date;
}

public void setEntryId(int entryId)
{
  this.entryId=entryId;
}

public int getCount()
{
  return count;
}

public void setAlarmId(int alarmId)
{
  this.alarmId=alarmId;
}

public Alarm getGroup()
{
  return group;
}

public void setMaxValue(int maxValue)
{
  this.maxValue=maxValue;
}

/**
 * Always returns null, so ReadingTable.toValues always falls back to getEntryId for this
 * column.
 */
public ReportData getLocation()
{
  return null;
}

public int getEntryId()
{
  return entryId;
}

public int getAlarmId()
{
  return alarmId;
}

public int getMaxValue()
{
  return maxValue;
}

@Override
public String toString()
{
  // Only the chosen branch of the conditional is evaluated, so the field labels are built only
  // when logging is enabled.
  return TrackingApplication.LOG.isEnabled() ? getTitle()+new EncodedString(new long[]{encoded[14],encoded[13]}).toString()
      +new EncodedString(new long[]{encoded[18],encoded[17]}).toString()+getId()
      +new EncodedString(new long[]{encoded[11],encoded[5],encoded[10]}).toString()+entryId
      +new EncodedString(new long[]{encoded[12],encoded[8],encoded[3],encoded[0]}).toString()+alarmId
      +new EncodedString(new long[]{encoded[6],encoded[4],encoded[2]}).toString()+count
      +new EncodedString(new long[]{encoded[15],encoded[7]}).toString()+date
      +new EncodedString(new long[]{encoded[9],encoded[1]}).toString() : super.toString();
}
}
