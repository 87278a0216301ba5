// Stand-in for the chart library's multi-series renderer: titles, margins, colours and the
// visible range {minX, maxX, minY, maxY} of a chart.
package com.quarezo.app.foo;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChartRenderer implements Serializable {
    String title = "";
    String subtitle = "";
    float titleSize = 16;
    float leftMargin;
    float topMargin;
    float bottomMargin;
    float barSpacing;
    int[] padding = {0, 0, 0, 0};
    final List<SeriesRenderer> renderers = new ArrayList<SeriesRenderer>();
    int axisColor = Color.GRAY;
    int gridColor = Color.LTGRAY;
    boolean xAxisVisible = true;
    boolean yAxisVisible = true;
    double[] range;
    double[] labelValues;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitleSize(float size) {
        titleSize = size;
    }

    public void setLeftMargin(float margin) {
        leftMargin = margin;
    }

    public void setTopMargin(float margin) {
        topMargin = margin;
    }

    public void setBottomMargin(float margin) {
        bottomMargin = margin;
    }

    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
    }

    /** Top, left, bottom and right padding around the plot. */
    public void setPadding(int[] padding) {
        this.padding = padding;
    }

    public void addRenderer(SeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void setAxisColor(int color) {
        axisColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxesVisible(boolean x, boolean y) {
        xAxisVisible = x;
        yAxisVisible = y;
    }

    public void setRange(double[] range) {
        this.range = range;
    }

    /** The values written at the ends of the axes: {minX, maxX, minY, maxY}. */
    public void setLabelValues(double[] values) {
        labelValues = values;
    }
}
