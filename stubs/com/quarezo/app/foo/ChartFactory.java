// Stand-in for the chart library's factory: builds the time chart view of a data set.
package com.quarezo.app.foo;

import android.content.Context;

public class ChartFactory {
    private ChartFactory() {
    }

    /** dateFormat is a SimpleDateFormat pattern for the dates on the x axis. */
    public static ChartView createChart(Context context, ChartData data, ChartRenderer renderer, String dateFormat) {
        return new ChartView(context, data, renderer, dateFormat);
    }
}
