/*
 * Carries the value and time extremes and the one-series chart data that ChartActivity.buildStats
 * computes.
 */
package com.quarezo.app.foo;

class ChartStats
{
	public static transient Object marker;
	static int state;
	private static final long[] encoded=new long[0];
	int maxValue;
	int minValue;
	ChartData data;
	long maxTime;
	long minTime;
	final ChartActivity owner;

	ChartStats(final ChartActivity activity)
	{
		super();
		owner=activity;
	}
}
