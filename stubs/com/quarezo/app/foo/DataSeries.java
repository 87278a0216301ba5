// Stand-in for the chart library's time series: a title and (date, value) points in insertion
// order.
package com.quarezo.app.foo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataSeries implements Serializable {
    final String title;
    final List<Date> dates = new ArrayList<Date>();
    final List<Integer> values = new ArrayList<Integer>();

    public DataSeries(String title) {
        this.title = title;
    }

    public void add(Date date, int value) {
        dates.add(date);
        values.add(value);
    }
}
