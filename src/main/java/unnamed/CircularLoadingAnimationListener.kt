/*
 * Feeds each animated Float into a CircularLoadingView, as the sweep angle when flag is 0 or
 * through setProgress when flag is 1; other flags only redraw.
 */
package unnamed

import android.animation.ValueAnimator
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView

class CircularLoadingAnimationListener(val flag: Int, val obj: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        obj as CircularLoadingView
        val value = valueAnimator.animatedValue as Float
        when(flag) {
            0 -> obj.sweepAngle = value
            1 -> obj.setProgress(value)
        }
        obj.invalidate()
    }
}
