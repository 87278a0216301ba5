// Stand-in for the chart library's series renderer: colours and point style of one series.
package com.quarezo.app.foo;

import android.graphics.Color;

import java.io.Serializable;

public class SeriesRenderer implements Serializable {
    int color = Color.BLUE;
    int outlineColor = Color.BLUE;
    PointShape pointShape = PointShape.SQUARE;
    boolean filled;
    boolean showValues;

    public void setColor(int color) {
        this.color = color;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
    }

    public void setPointShape(PointShape shape) {
        pointShape = shape;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    public void setShowValues(boolean show) {
        showValues = show;
    }
}
