/*
 * Draws a 3x3 pattern lock as a ViewGroup whose nine NodeView children form the grid, and turns
 * finger movement into an ordered list of touched nodes. onTouchEvent adds each node the finger
 * passes over to selectedNodes and reports progress and completion to the listener. The caller
 * then calls updateState, or one of its three same-acting aliases, to clear the pattern or keep it
 * shown, optionally in the error colour and with a timed automatic reset. While a result is shown
 * the view is locked and ignores touches, unless an auto reset is pending; then a touch ends the
 * wait at once. dispatchDraw draws the connecting lines beneath the children, and antiPeeping
 * hides both the lines and the selection colours.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.optimize.anim.PatternLockResetTimer;

/**
 * 3x3 pattern lock. Its nine children are the nodes, numbered 1 to 9 row by row; a pattern is
 * reported as the numbers of the nodes in the order they were touched.
 */
public class PatternsLockView extends ViewGroup {
    public interface OnPatternListener {
        /** A node was added to the pattern being drawn. */
        void onPatternProgress(int[] numbers);

        /** The finger was lifted after drawing at least one node. */
        void onPatternComplete(int[] numbers);

        /** A pattern shown as a result was cleared after its delay. */
        void onPatternCleared();
    }

    /**
     * One grid cell, drawn as a single centred dot: grey and small when idle, coloured and twice
     * as large when selected.
     */
    public static class NodeView extends View {
        private final int number;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Kept as its own flag: setSelected(boolean, boolean) is an overload and leaves View's own
         * selected state untouched.
         */
        private boolean nodeSelected;
        private boolean error;

        public NodeView(Context context, int number) {
            super(context);
            this.number = number;
        }

        public int getNumber() {
            return number;
        }

        public void setSelected(boolean selected, boolean error) {
            this.nodeSelected = selected;
            this.error = error;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Casts the parent, so a NodeView can only draw while it is a child of
            // PatternsLockView. With anti-peeping on, a selected node looks exactly like an idle
            // one.
            boolean shown = nodeSelected && !((PatternsLockView) getParent()).antiPeeping;
            paint.setColor(shown ? (error ? Color.RED : Color.BLUE) : Color.LTGRAY);
            // The radius is a quarter of the cell when shown and an eighth otherwise; in a 300 px
            // cell that is 75 px versus 37.5 px.
            float radius = Math.min(getWidth(), getHeight()) / (shown ? 4f : 8f);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }

    /**
     * Nodes in touch order, without repeats; both the reported numbers and the drawn lines follow
     * this order.
     */
    private final List<NodeView> selectedNodes = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bound to the main looper, so the posted timer start runs on the UI thread after the current
     * message has finished.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPatternListener listener;
    /**
     * Holds only the timer created by the latest updateState with autoReset. It is set to null
     * when cancelled or when resetState runs, and it is compared by identity to detect a stale
     * start.
     */
    private PatternLockResetTimer resetTimer;
    private boolean drawing;
    /**
     * Matters only while locked: true lets a touch cut short the pending reset, false makes
     * touches be swallowed.
     */
    private boolean touchable;
    /**
     * Set while a result is shown; it blocks new drawing until updateState(false, ...) or
     * resetState clears it.
     */
    private boolean locked;
    private boolean error;
    private boolean antiPeeping;
    /**
     * Last touch point, used by dispatchDraw for the trailing line from the last node to the
     * finger.
     */
    private float touchX;
    private float touchY;

    public PatternsLockView(Context context) {
        this(context, null);
    }

    public PatternsLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // Children are added in order 1 to 9, so child index i holds node number i + 1, and
        // onLayout places it at row i / 3, column i % 3.
        for (int i = 1; i <= 9; i++) {
            addView(new NodeView(context, i));
        }
        setWillNotDraw(false);
    }

    public void setGestureCallback(OnPatternListener listener) {
        this.listener = listener;
    }

    /**
     * Each node reads antiPeeping in its own onDraw, so every child must be invalidated as well as
     * this view.
     */
    public void setAntiPeeping(boolean antiPeeping) {
        this.antiPeeping = antiPeeping;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
        invalidate();
    }

    /** True while a finger is drawing a pattern. */
    public boolean isDrawing() {
        return drawing;
    }

    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
    }

    /** True while a shown result waits for its reset and a touch may clear it at once. */
    public boolean isTouchable() {
        return touchable;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Returns the live list, so later touches and clears show through to the caller.
     */
    public List<NodeView> getSelectedNodes() {
        return selectedNodes;
    }

    /**
     * Shows the drawn pattern as a result, or clears it.
     *
     * @param show false clears the pattern at once without reporting; true keeps it on screen
     *             and ignores touches until it is cleared
     * @param error shows the kept pattern in the error colour
     * @param autoReset clears the kept pattern after delay ms and reports onPatternCleared
     * @param delay the wait in ms before an automatic clear
     */
    public void updateState(boolean show, boolean error, boolean autoReset, long delay) {
        // Any earlier pending reset is dropped first, so two timers never act on one result.
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
        // Ends any drawing in progress: a call made during a gesture stops the trailing line, and
        // the next ACTION_UP reports no completion.
        drawing = false;
        if (!show) {
            locked = false;
            touchable = false;
            this.error = false;
            clearNodes();
            invalidate();
            return;
        }
        locked = true;
        this.error = error;
        // Recolours only the nodes already in the pattern; with error true, they and the lines
        // turn red.
        for (NodeView node : selectedNodes) {
            node.setSelected(true, error);
        }
        // Touches are accepted during the wait only when a reset is coming. A result shown without
        // autoReset stays locked until updateState(false, ...) or resetState runs.
        touchable = autoReset;
        if (autoReset) {
            final PatternLockResetTimer timer = new PatternLockResetTimer(this, delay, delay);
            resetTimer = timer;
            // Started after the caller's own handling, so the clear is reported after it.
            handler.post(() -> {
                // If another updateState ran before this post was handled, resetTimer no longer
                // refers to this timer, and the stale timer is never started.
                if (resetTimer == timer) {
                    timer.start();
                }
            });
        }
        invalidate();
    }

    /**
     * This method and the two below all pass their arguments unchanged to updateState, so they
     * behave the same.
     */
    public void clearPattern(boolean show, boolean error, boolean autoReset, long delay) {
        updateState(show, error, autoReset, delay);
    }

    public void resetPattern(boolean show, boolean error, boolean autoReset, long delay) {
        updateState(show, error, autoReset, delay);
    }

    public void configure(boolean show, boolean error, boolean autoReset, long delay) {
        updateState(show, error, autoReset, delay);
    }

    /** Ends the shown result and reports the clear; the reset timer clears the nodes after it. */
    public void resetState() {
        // Drops the timer reference without cancelling it; touchable and selectedNodes are left
        // unchanged here.
        resetTimer = null;
        locked = false;
        error = false;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    /**
     * Resets every child, not just the selected ones, so no node keeps a stale colour.
     */
    private void clearNodes() {
        selectedNodes.clear();
        for (int i = 0; i < getChildCount(); i++) {
            ((NodeView) getChildAt(i)).setSelected(false, false);
        }
    }

    /**
     * Builds a fresh array in touch order on each call. For example, nodes touched 1, 5, 9, 6 give
     * [1, 5, 9, 6]; an empty pattern gives an empty array.
     */
    private int[] numbers() {
        int[] numbers = new int[selectedNodes.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = selectedNodes.get(i).getNumber();
        }
        return numbers;
    }

    /**
     * Hit test against a circle of 35% of the cell width around each cell centre, returning the
     * first match in child order. With 300 px cells the hit radius is 105 px, and points in the
     * gaps between circles return null.
     */
    private NodeView nodeAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float dx = x - (child.getLeft() + child.getRight()) / 2f;
            float dy = y - (child.getTop() + child.getBottom()) / 2f;
            float radius = child.getWidth() * 0.35f;
            if (dx * dx + dy * dy <= radius * radius) {
                return (NodeView) child;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a result is shown, a touch is either swallowed or, when an auto reset is pending,
        // cancels the timer and runs its finish step at once. It then carries on, so the same
        // touch can start a new pattern.
        if (locked) {
            if (!touchable || resetTimer == null) {
                return true;
            }
            PatternLockResetTimer timer = resetTimer;
            timer.cancel();
            timer.onFinish();
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts from an empty pattern, dropping any result still
                // shown.
                clearNodes();
                drawing = true;
                // fall through: the first touch may already be on a node
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    NodeView node = nodeAt(touchX, touchY);
                    // contains() keeps each node only once. Passing over a node already taken adds
                    // nothing, and nodes lying between two touched ones are not added
                    // automatically.
                    if (node != null && !selectedNodes.contains(node)) {
                        node.setSelected(true, false);
                        selectedNodes.add(node);
                        if (listener != null) {
                            listener.onPatternProgress(numbers());
                        }
                    }
                    // Redraws on every move, even without a new node, so the trailing line follows
                    // the finger.
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    // A gesture that touched only gaps selects no node, so no completion is
                    // reported.
                    if (!selectedNodes.isEmpty() && listener != null) {
                        listener.onPatternComplete(numbers());
                    }
                }
                break;
        }
        // Every event is consumed, including swallowed ones, so the parent never handles them.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Children are squares a third of the smaller side: 900x1200 gives 300x300 cells.
        int cell = MeasureSpec.makeMeasureSpec(Math.min(width, height) / 3, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the laid-out bounds and centred. For 900x1200 the cell is 300, left is 0
        // and top is (1200 - 900) / 2 = 150, so node 5 (i = 4) spans x 300-600 and y 450-750.
        int cell = Math.min(r - l, b - t) / 3;
        int left = (r - l - 3 * cell) / 2;
        int top = (b - t - 3 * cell) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int x = left + (i % 3) * cell;
            int y = top + (i / 3) * cell;
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Lines are drawn before super.dispatchDraw, so the node dots paint over the line ends.
        if (!antiPeeping && !selectedNodes.isEmpty()) {
            linePaint.setColor(error ? Color.RED : Color.BLUE);
            NodeView previous = null;
            for (NodeView node : selectedNodes) {
                if (previous != null) {
                    canvas.drawLine(centerX(previous), centerY(previous), centerX(node), centerY(node), linePaint);
                }
                previous = node;
            }
            // previous is the last selected node here and is never null, because the list is not
            // empty.
            if (drawing) {
                canvas.drawLine(centerX(previous), centerY(previous), touchX, touchY, linePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Centres come from the child's layout position in this view's coordinates, the same space as
     * the touch points.
     */
    private static float centerX(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }

    private static float centerY(View view) {
        return (view.getTop() + view.getBottom()) / 2f;
    }
}
