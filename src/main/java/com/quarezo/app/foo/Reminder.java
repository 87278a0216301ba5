/*
 * A Reminder holds last access, expiry, page count, a flag bitmask, an optional owning Alarm, and
 * alarm and entry ids; PageTable converts it to and from rows. The flags int doubles as a set of
 * DayOfWeek values: day number n maps to bit n-1. addFlag sets that bit, while hasFlag and
 * getActiveFlags test it. toString builds a detailed description only when info logging is
 * enabled.
 */
package com.quarezo.app.foo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class Reminder extends Record {

	/**
	 * Not read anywhere in this class.
	 */
	private static final long version = 1L;

	/**
	 * Encoded string data.
	 */
	private static final long[] ENCODED = {-5426954084071522776L, -5195625009378590435L, 5108487036948191424L,
			3042014514096450844L, 1062207114697753463L, -4330656734726848450L, -5779697481214148663L,
			7603896489638944361L, -2796735467407419783L, -116625230152291021L, -6545285815367366668L,
			50097837431032285L, 6989229159602500643L, 6840303191070847652L, 4500358743748084107L, 6295039464571788126L,
			5492977283012713979L, 1886439464168682224L, 7963367898263570665L, -1848145868691427355L,
			3952247557968497572L, -5197862781940388441L, 3976253224595022889L, -6951878014631115898L,
			-7268027423965668345L, -7975641415251550912L, 6426816283746691640L, 1910450850897604328L};

	private Date lastAccess;
	/**
	 * In PageTable.toValues the owner's id takes precedence over alarmId; fromCursor never
	 * restores the owner and sets only alarmId.
	 */
	private Alarm owner;
	private int pageCount;
	private int flags;
	/**
	 * Expiration
	 */
	private Date expiresAt;
	private int alarmId;
	private int entryId;

	/**
	 * @return the last read date
	 */
	public Date getLastAccess() {
		return lastAccess;
	}

	/**
	 * @param lastAccess
	 *            the last read date to set
	 */
	public void setLastAccess(Date lastAccess) {
		this.lastAccess = lastAccess;
	}

	/**
	 * @return the pnum
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * @param pnum
	 *            the pnum to set
	 */
	public void setPageCount(int pnum) {
		pageCount = pnum;
	}

	/**
	 * @return the flags
	 */
	public int getFlags() {
		return flags;
	}

	/**
	 * @param flags
	 *            the flags to set
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * The index is 0-based: index 2 on flags 1 gives 5. Java uses only the low five bits of an int
	 * shift distance, so index 32 acts like 0.
	 */
	void setFlagBit(int index) {
		flags = flags | (1 << index);
	}

	void clearFlagBit(int index) {
		// Clearing index 0 on flags 5 gives 4; the other bits are kept.
		flags = flags & ~(1 << index);
	}

	// takes a day number; its bit sits at position number - 1
	boolean isFlagSet(int index) {
		// Day number 3 tests bit 2: flags 4 gives (4 >> 2) & 1 = 1, which is true.
		return ((flags >> (index - 1)) & 1) != 0;
	}

	public boolean hasFlag(DayOfWeek wod) {
		return isFlagSet(wod.getNumber());
	}

	public void addFlag(DayOfWeek wod) {
		// The old value is kept only for the log message; adding day 1 to flags 0 gives 1.
		int f = flags;
		int i = wod.getNumber() - 1;
		setFlagBit(i);
		if (TrackingApplication.LOG.isInfoEnabled()) {
			TrackingApplication.LOG.logInfo(new PackedStringDecoder(new long[]{ENCODED[9], ENCODED[15], ENCODED[6]}).toString() + wod
					+ new PackedStringDecoder(new long[]{ENCODED[25], ENCODED[11]}).toString()
					+ f + new PackedStringDecoder(new long[]{ENCODED[26], ENCODED[13]}).toString() + flags
					+ new PackedStringDecoder(new long[]{ENCODED[5], ENCODED[12]}).toString() + i);
		}
	}

	public void addFlags(Collection<DayOfWeek> days) {
		// Repeated days have no further effect because their bit is already set; a null collection
		// throws when the loop starts.
		for (DayOfWeek wod : days) {
			addFlag(wod);
		}
	}

	public void clearFlags() {
		// Removes every day at once.
		this.flags = 0;
	}

	/**
	 * @return the entryId
	 */
	public int getEntryId() {
		return entryId;
	}

	/**
	 * @return the alarmId
	 */
	public int getAlarmId() {
		return alarmId;
	}

	/**
	 * @return the expiresAt
	 */
	public Date getExpiresAt() {
		return expiresAt;
	}

	/**
	 * Always null, so PageTable.toValues falls back to getEntryId for the entry column.
	 */
	public ReportData getSecondary() {
		return null;
	}

	public void setOwner(Alarm owner) {
		this.owner = owner;
	}

	public Alarm getOwner() {
		return this.owner;
	}

	/**
	 * @param entryId
	 *            the entryId to set
	 */
	public void setEntryId(int entryId) {
		this.entryId = entryId;
	}

	/**
	 * @param alarmId
	 *            the alarmId to set
	 */
	public void setAlarmId(int alarmId) {
		this.alarmId = alarmId;
	}

	public void setExpiresAt(Date expiresAt) {
		this.expiresAt = expiresAt;
	}

	public List<DayOfWeek> getActiveFlags() {
		// The result follows the DayOfWeek.values() order, not the order in which days were added.
		List<DayOfWeek> r = new ArrayList<DayOfWeek>();
		DayOfWeek c[] = DayOfWeek.values();
		for (DayOfWeek wod : c) {
			if (isFlagSet(wod.getNumber())) {
				r.add(wod);
			}
		}
		return r;
	}

	@Override
	public String toString() {
		String ret;

		// When info logging is off, the result falls back to Record's toString.
		if (TrackingApplication.LOG.isInfoEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append(new PackedStringDecoder(new long[]{ENCODED[16], ENCODED[23], ENCODED[10]}).toString()).append(getId())
					.append(new PackedStringDecoder(new long[]{ENCODED[4], ENCODED[14]}).toString()).append(alarmId)
					.append(new PackedStringDecoder(new long[]{ENCODED[3], ENCODED[17]}).toString()).append(entryId)
					.append(new PackedStringDecoder(new long[]{ENCODED[21], ENCODED[24], ENCODED[7]}).toString()).append(flags)
					.append(new PackedStringDecoder(new long[]{ENCODED[27], ENCODED[19]}).toString()).append(expiresAt)
					.append(new PackedStringDecoder(new long[]{ENCODED[22], ENCODED[8], ENCODED[0]}).toString()).append(pageCount)
					.append(new PackedStringDecoder(new long[]{ENCODED[1], ENCODED[20]}).toString()).append(lastAccess)
					.append(new PackedStringDecoder(new long[]{ENCODED[18], ENCODED[2]}).toString());

			ret = sb.toString();
		}
		else {
			ret = super.toString();
		}
		return ret;
	}
}
