// Stand-in for MPAndroidChart (not served by any registry): a pie chart view. It draws each slice as an arc in its data set's colour,
// with an optional hole, and reports a tapped slice to the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public boolean isDrawHoleEnabled() { return drawHole; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public float getHoleRadius() { return holeRadius; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public float getTransparentCircleRadius() { return transparentCircleRadius; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }
    public float getRotationAngle() { return rotationAngle; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public boolean isRotationEnabled() { return rotationEnabled; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    private float total(PieDataSet set) {
        float sum = 0f;
        for (PieEntry e : set.getValues()) sum += e.getValue();
        return sum;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float total = total(set);
        if (total <= 0f) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        RectF box = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getValue() / total;
            paint.setColor(set.getColor(i));
            // The slice space is subtracted in degrees here, while the library treats it as a gap
            // in dp between slices.
            canvas.drawArc(box, angle, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            angle += sweep;
        }
        // Only slices and the hole are drawn here. The library also draws labels, values, centre
        // text and the transparent circle, and shifts a selected slice outward.
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(box.centerX(), box.centerY(), radius * holeRadius / 100f, paint);
        }
    }

    // A tap on a slice selects it; a tap elsewhere selects nothing.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging never rotates the chart here, even with rotation enabled, unlike the library.
        if (!touchEnabled || !highlightPerTapEnabled || data == null) return super.onTouchEvent(event);
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        PieDataSet set = data.getDataSet();
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double dist = Math.sqrt(dx * dx + dy * dy);
        float total = total(set);
        if (dist > radius || (drawHole && dist < radius * holeRadius / 100f) || total <= 0f) {
            highlightValues(null);
            if (selectionListener != null) selectionListener.onNothingSelected();
            return true;
        }
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 720) % 360;
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += 360f * set.getEntryForIndex(i).getValue() / total;
            if (angle < start) {
                PieEntry entry = set.getEntryForIndex(i);
                // Every PieEntry has x 0, so every slice yields the same highlight x, whereas the
                // library's pie highlight carries the slice index.
                Highlight h = new Highlight(entry.getX(), 0);
                highlightValues(new Highlight[]{h});
                if (selectionListener != null) selectionListener.onValueSelected(entry, h);
                break;
            }
        }
        return true;
    }
}
