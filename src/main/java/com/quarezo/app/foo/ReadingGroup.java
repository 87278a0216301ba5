package com.quarezo.app.foo;

import java.util.ArrayList;
import java.util.List;

/**
 * Aggregates readings by summing their counts; group, alarmId and entryId come from the last
 * reading added.
 */
public class ReadingGroup extends Reading
{
  public static transient Object marker;
  static int state;
  private static final long versionId2=1L;
  private static final long[] encoded={2425262319327708001L,-8304931432623698875L};

  @Override
  protected String getTitle()
  {
    return new EncodedString(new long[]{encoded[1],encoded[0]}).toString();
  }

  private final List<Reading> readings=new ArrayList<Reading>();

  public void addReading(final Reading item)
  {
    readings.add(item);
    // Counts accumulate, so adding the same reading twice counts it twice.
    setCount(getCount()+item.getCount());
    setGroup(item.getGroup());
    setAlarmId(item.getAlarmId());
    setEntryId(item.getEntryId());
  }
}
