/*
 * Bundles an owning ReadingsActivity, an Alarm and a ReportData, all fixed at construction, plus a
 * mutable dirty flag that starts false.
 */
package com.quarezo.app.foo;

class LoadRequest
{
	public static transient Object marker;
	static int state;
	private static final long[] encoded=new long[0];
	final ReadingsActivity owner;
	boolean dirty;
	final Alarm group;
	private final ReportData site;

	public LoadRequest(final ReadingsActivity owner, final Alarm group, final ReportData site)
	{
		super();
		this.owner=owner;
		this.group=group;
		this.site=site;
	}
}
