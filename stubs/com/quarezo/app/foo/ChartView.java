// Stand-in for the chart library's chart view: draws each series as a line of its points in the
// renderer's range (dates across, values up), with title, grid, axes and end labels.
package com.quarezo.app.foo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChartView extends View {
    private static final int GRID_LINES = 4;
    private final ChartData data;
    private final ChartRenderer renderer;
    private final String dateFormat;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ChartView(Context context, ChartData data, ChartRenderer renderer, String dateFormat) {
        super(context);
        this.data = data;
        this.renderer = renderer;
        this.dateFormat = dateFormat;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final ChartRenderer r = renderer;
        final RectF plot = new RectF(r.padding[1] + r.leftMargin, r.padding[0] + r.topMargin + 2 * r.titleSize,
                getWidth() - r.padding[3], getHeight() - r.padding[2] - r.bottomMargin);
        final double[] range = r.range != null ? r.range : new double[] {0, 1, 0, 1};
        final double spanX = range[1] > range[0] ? range[1] - range[0] : 1;
        final double spanY = range[3] > range[2] ? range[3] - range[2] : 1;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r.titleSize);
        paint.setColor(r.axisColor);
        canvas.drawText(r.title, getWidth() / 2f, r.padding[0] + r.titleSize, paint);
        canvas.drawText(r.subtitle, getWidth() / 2f, getHeight() - r.padding[2], paint);
        paint.setColor(r.gridColor);
        for (int i = 1; i <= GRID_LINES; i++) {
            final float y = plot.bottom - plot.height() * i / GRID_LINES;
            canvas.drawLine(plot.left, y, plot.right, y, paint);
        }
        paint.setColor(r.axisColor);
        if (r.xAxisVisible) {
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        }
        if (r.yAxisVisible) {
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        for (int s = 0; s < data.series.size() && s < r.renderers.size(); s++) {
            final DataSeries series = data.series.get(s);
            final SeriesRenderer sr = r.renderers.get(s);
            float lastX = 0;
            float lastY = 0;
            for (int i = 0; i < series.dates.size(); i++) {
                final float x = (float) (plot.left + (series.dates.get(i).getTime() - range[0]) / spanX * plot.width());
                final float y = (float) (plot.bottom - (series.values.get(i) - range[2]) / spanY * plot.height());
                paint.setColor(sr.color);
                paint.setStrokeWidth(2);
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                drawPoint(canvas, sr, x, y);
                if (sr.showValues) {
                    paint.setTextSize(r.titleSize * 0.75f);
                    canvas.drawText(String.valueOf(series.values.get(i)), x, y - 8, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
        if (r.labelValues != null) {
            final SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            paint.setColor(r.axisColor);
            paint.setTextSize(r.titleSize * 0.75f);
            canvas.drawText(format.format(new Date((long) r.labelValues[0])), plot.left, plot.bottom + r.titleSize, paint);
            canvas.drawText(format.format(new Date((long) r.labelValues[1])), plot.right, plot.bottom + r.titleSize, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf((int) r.labelValues[2]), plot.left - 4, plot.bottom, paint);
            canvas.drawText(String.valueOf((int) r.labelValues[3]), plot.left - 4, plot.top + r.titleSize / 2, paint);
        }
    }

    /** A square point (the one PointShape), filled in the series colour or only outlined. */
    private void drawPoint(Canvas canvas, SeriesRenderer sr, float x, float y) {
        final float half = 4;
        if (sr.filled) {
            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(sr.outlineColor);
        canvas.drawRect(x - half, y - half, x + half, y + half, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
