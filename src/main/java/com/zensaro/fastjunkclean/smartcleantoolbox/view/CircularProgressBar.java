/*
 * Draws a circular progress ring as a View: a full grey track, a coloured arc for progress, and a
 * dot for a separate marker position. Every part is sized from the padded content area each time
 * the view draws. The setters only store a value or a paint colour and call invalidate(), so
 * onDraw does all the geometry on every frame.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular determinate progress ring. Progress and marker run from 0 to 1, starting at the top
 * and going clockwise; the marker is a dot on the ring at its own position.
 */
public class CircularProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final float strokeWidth;
    private float progress;
    private float markerProgress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight density-independent pixels, so the ring looks equally thick on every screen. At
        // density 2 this is 16 px, used both as the stroke width and as the marker dot's radius.
        strokeWidth = 8 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
        markerPaint.setColor(Color.BLUE);
    }

    public float getProgress() {
        return progress;
    }

    // Also the setter of the ObjectAnimator "progress" property.
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMarkerProgress(float markerProgress) {
        this.markerProgress = markerProgress;
        invalidate();
    }

    /**
     * One colour serves both the arc and the marker dot, so the two always match.
     */
    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        markerPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Side of the largest square that fits inside the padding; a 200x300 view with no padding
        // gives 200.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Pulling in by a full strokeWidth lets the marker dot, whose radius is strokeWidth, reach
        // exactly the square's edge. With size 200 and strokeWidth 16, radius is 84 and the dot's
        // outer edge lies at 84 + 16 = 100.
        float radius = size / 2 - strokeWidth;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        // -90 degrees is 12 o'clock and a positive sweep runs clockwise, so progress 0.25 draws a
        // 90-degree arc from the top to 3 o'clock.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
        // Uses the same angle convention as the arc. markerProgress 0.5 gives 90 degrees, so with
        // radius 84 the dot sits at (cx, cy + 84), at the bottom of the ring.
        double angle = Math.toRadians(-90 + 360 * markerProgress);
        canvas.drawCircle(cx + radius * (float) Math.cos(angle), cy + radius * (float) Math.sin(angle), strokeWidth, markerPaint);
    }
}
