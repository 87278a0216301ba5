/*
 * Shows a chart of one stored item's readings in place of a placeholder view. onCreate takes an
 * integer id from the launching intent, loads the matching ReportData and its readings through the
 * application's DatabaseHelper session, reduces them with buildStats, and gets a renderer from
 * createRenderer before ChartFactory builds the view. The chart data and renderer live in fields
 * so the saved-state bundle can carry them as Serializable values. If any step comes up empty (no
 * placeholder, no positive id, unknown item), the inflated layout is still shown, just without a
 * chart.
 */
package com.quarezo.app.foo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChartActivity extends BaseActivity2
{
	private ChartRenderer chartRenderer;
	private ChartData chartData;
	public static final String defaultTitle="";
	public static final String defaultSubtitle="";
	public static transient Object marker;
	static int state;
	private static final long[] encoded={7931215194837417676L,-2927329674021294158L,-6589398264229652437L,
			-1174030081320790681L,-8847079021352875809L,-4690537501564427857L,-4073178336438601257L,
			-948648226403244600L,-5704299564770111903L,-2123023646426201212L,-1544727147502326556L,
			1334139825819552421L,8091588933822530483L,1581752819443640826L,-3354726590094685825L,
			3809456462721737342L,9010557543291290116L,6930262335683812611L,-8775871914370606032L,
			-713488442704163198L,-4120084299941726735L,4914898402455688061L,-8743447002572735696L,
			-2859951558379431544L,3498323061178572769L};
	
	/**
	 * Walks the readings once, adding each date and count to a single series titled after the
	 * item, and adds that one series to the data after the loop. max and maxTime start at -1 and
	 * only Math.max moves them, while min and minTime are seeded by the first reading. Example:
	 * counts 4, 9, 2 at times 300, 100, 200 give max 9, min 2, maxTime 300, minTime 100. An empty
	 * list leaves all four at -1 and the series empty.
	 */
	private ChartStats buildStats(final List<Reading> readings, final ReportData item)
	{
		final ChartStats stats=new ChartStats(this);
		final ChartData data=new ChartData();
		stats.data=data;
		final DataSeries series=new DataSeries(item.getTitle()); 
		if(marker!=null)
		{
			marker=new Object();
		}
		int max=-1;
		int min=-1;
		long maxTime=-1;
		long minTime=-1;
		// the first reading starts the minimum values
		boolean first=true;
		final Iterator<Reading> iterator=readings.iterator();
		while(iterator.hasNext())
		{
			final Reading reading=iterator.next();
			final Date date=reading.getDate();
			final int count=reading.getCount();
			series.add(date,count);
			max=Math.max(max,count);
			min=first?count:Math.min(min,count);
			final long millis=date.getTime();
			maxTime=Math.max(maxTime,millis);
			minTime=first?millis:Math.min(minTime,millis);
			first=false;
		}
		stats.maxValue=max;
		stats.minValue=min;
		stats.maxTime=maxTime;
		stats.minTime=minTime;
		data.addSeries(series);
		return stats;
	}

	/**
	 * Configures a renderer only while the field is null and afterwards returns that same object,
	 * so later calls ignore the stats they are given and keep the first call's ranges.
	 */
	private ChartRenderer createRenderer(final ReportData item, final ChartStats stats)
	{
		if(chartRenderer==null)
		{
			final ChartRenderer renderer=new ChartRenderer();
			chartRenderer=renderer;
			final String title=getString(ResIds.chartTitle);
			renderer.setTitle(title);
			String subtitle=getString(ResIds.chartSubtitle);
			renderer.setSubtitle(subtitle);
			renderer.setTitleSize(16.0F);
			renderer.setLeftMargin(20.0F);
			renderer.setTopMargin(15.0F);
			renderer.setBottomMargin(36.0F);
			renderer.setBarSpacing(5.0F);
			renderer.setPadding(new int[]{20,30,15,0});
			final SeriesRenderer seriesRenderer=new SeriesRenderer();
			seriesRenderer.setColor(Color.BLUE);
			seriesRenderer.setPointShape(PointShape.SQUARE);
			seriesRenderer.setFilled(true);
			seriesRenderer.setOutlineColor(Color.CYAN);
			seriesRenderer.setShowValues(true);
			renderer.addRenderer(seriesRenderer);
			renderer.setAxisColor(Color.DKGRAY);
			renderer.setGridColor(Color.LTGRAY);
			renderer.setAxesVisible(true,false);
			if(marker!=null)
			{
				marker=new Object();
			}
			// Range and label values both receive the four stats bounds in the order min time, max
			// time, min value, max value.
			renderer.setRange(new double[]{stats.minTime,stats.maxTime,stats.minValue,stats.maxValue});
			renderer.setLabelValues(new double[]{stats.minTime,stats.maxTime,stats.minValue,stats.maxValue});
		}
		return chartRenderer;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.initialize(savedInstanceState);
		// The service name is built from three table entries. Because of the cast, the service it
		// names must return a LayoutInflater, or a ClassCastException ends onCreate.
		final LayoutInflater inflater=(LayoutInflater)getSystemService(new EncodedString(new long[]{encoded[9],encoded[19],encoded[15]}).toString());
		final View root=inflater.inflate(LayoutIds.chart,null);
		final View placeholder=root.findViewById(ViewIds.chartPlaceholder);
		if(placeholder!=null)
		{
			final ViewGroup.LayoutParams layoutParams=placeholder.getLayoutParams();
			final int id=getIntent().getIntExtra(new EncodedString(new long[]{encoded[16],encoded[23],encoded[12],encoded[11]}).toString(),0);
			// The extra defaults to 0, so a missing extra, like any zero or negative id, skips the
			// database and leaves the placeholder showing.
			if(id>0)
			{
				final TrackingApplication application=(TrackingApplication)getApplication();
				DatabaseHelper session=application.getSession();
				final ReportData item=session.getEntry(id);
				// An id with no stored item is only logged with the id, and the placeholder stays.
				if(item==null)
				{
					TrackingApplication.LOG.log(new EncodedString(new long[]{encoded[3],encoded[5],encoded[17]}).toString()+id);
				}
				else
				{
					TrackingApplication.LOG.info(new EncodedString(new long[]{encoded[10],encoded[13],encoded[14],encoded[24],encoded[22]}).toString()+id);
					final List<Reading> list=session.listStatesOf(item);
					final ChartStats stats=buildStats(list,item);
					chartData=stats.data;
					final ChartRenderer renderer=createRenderer(item,stats);
					ChartView chart=ChartFactory.createChart(this,chartData,renderer,new EncodedString(new long[]{encoded[0],encoded[20]}).toString());
					chart.setLayoutParams(layoutParams);
					// Only a ViewGroup root can hold the chart. addView appends it as the last
					// child, not at the placeholder's old position.
					if(root instanceof ViewGroup)
					{
						final ViewGroup group=(ViewGroup)root;
						group.removeView(placeholder);
						group.addView(chart);
					}
				}
			}
		}
		// Reached whether or not a chart was built, so the layout always appears.
		setContentView(root);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// getSerializable yields null for an absent key, which leaves the field null.
		chartData=(ChartData)savedInstanceState.getSerializable(new EncodedString(new long[]{encoded[1],encoded[2]}).toString());
		if(marker!=null)
		{
			marker=new Object();
		}
		chartRenderer=(ChartRenderer)savedInstanceState.getSerializable(new EncodedString(new long[]{encoded[21],encoded[6]}).toString());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable(new EncodedString(new long[]{encoded[7],encoded[18]}).toString(),chartData);
		outState.putSerializable(new EncodedString(new long[]{encoded[8],encoded[4]}).toString(),chartRenderer);
	}
}
