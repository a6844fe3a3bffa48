package app.optimize.anim

import android.animation.ValueAnimator
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView

/**
 * Each frame sets the sweep from the animated value and moves the start angle by offset plus the
 * gap to target. The animated value must be a Float, or the cast throws.
 */
class CircularProgressAnimator(val view: CircularLoadingView, val target: Float, val offset: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.sweepAngle = animator.animatedValue as Float
        view.startAngle = offset + (target - view.startAngle)
        view.invalidate()
    }
}
