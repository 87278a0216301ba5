// Stand-in for the chart library's data set (no registry serves the library): the series of one
// chart, kept across configuration changes as a Serializable.
package com.quarezo.app.foo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartData implements Serializable {
    final List<DataSeries> series = new ArrayList<DataSeries>();

    public void addSeries(DataSeries s) {
        series.add(s);
    }
}
