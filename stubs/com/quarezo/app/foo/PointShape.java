// Stand-in for the chart library's point styles: how a series marks its points.
package com.quarezo.app.foo;

public enum PointShape {
    SQUARE
}
