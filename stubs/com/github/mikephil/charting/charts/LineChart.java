// Stand-in for MPAndroidChart (not served by any registry): a line chart view. It draws each data set as a polyline in its colour over
// the axis ranges (or the data's range), with circles where enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /**
     * Bounds left unset come from the exact data range; unlike the library, no axes, labels or
     * grid are drawn, and the right axis is never used.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float minX = xAxis.getAxisMinimum(), maxX = xAxis.getAxisMaximum();
        float minY = axisLeft.getAxisMinimum(), maxY = axisLeft.getAxisMaximum();
        if (Float.isNaN(minX) || Float.isNaN(maxX) || Float.isNaN(minY) || Float.isNaN(maxY)) {
            float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
            for (LineDataSet set : data.getDataSets())
                for (Entry e : set.getValues()) {
                    r[0] = Math.min(r[0], e.getX()); r[1] = Math.max(r[1], e.getX());
                    r[2] = Math.min(r[2], e.getY()); r[3] = Math.max(r[3], e.getY());
                }
            if (Float.isNaN(minX)) minX = r[0];
            if (Float.isNaN(maxX)) maxX = r[1];
            if (Float.isNaN(minY)) minY = r[2];
            if (Float.isNaN(maxY)) maxY = r[3];
        }
        float spanX = maxX > minX ? maxX - minX : 1f, spanY = maxY > minY ? maxY - minY : 1f;
        for (LineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            paint.setStrokeWidth(set.getLineWidth());
            paint.setPathEffect(set.getDash() != null ? new DashPathEffect(set.getDash(), 0f) : null);
            float px = Float.NaN, py = Float.NaN;
            // Unlike the library, this ignores the set's mode, fill, circle colour and circle
            // hole: it draws straight segments, with circles in the line's first colour.
            for (Entry e : set.getValues()) {
                float x = (e.getX() - minX) / spanX * getWidth();
                float y = getHeight() - (e.getY() - minY) / spanY * getHeight();
                paint.setStyle(Paint.Style.STROKE);
                if (!Float.isNaN(px)) canvas.drawLine(px, py, x, y, paint);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(x, y, set.getCircleRadius(), paint);
                }
                px = x;
                py = y;
            }
        }
        paint.setPathEffect(null);
        paint.setStyle(Paint.Style.FILL);
    }
}
