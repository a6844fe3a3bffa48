/*
 * When the countdown ends, resets a PatternsLockView: clears its state, its drawing and touch
 * flags and any selected nodes; ticks do nothing.
 */
package app.optimize.anim

import android.os.CountDownTimer
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView

class PatternLockResetTimer(val view: PatternsLockView, millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        view.resetState()
        view.isDrawing = false
        view.isTouchable = false

        // Children are deselected only when nodes were selected, and every child must be a
        // NodeView or the cast throws.
        if (view.selectedNodes.size > 0) {
            view.selectedNodes.clear()
            val childCount: Int = view.getChildCount()
            for (i in 0..childCount-1) {
                (view.getChildAt(i) as PatternsLockView.NodeView).setSelected(false, false)
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
