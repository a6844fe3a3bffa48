package app.optimize.anim

import android.animation.ValueAnimator
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView

/**
 * Each frame sets the sweep from the animated value and puts the start angle at offset plus the
 * gap from the sweep to target, so the arc's front end stays put. The animated value must be a Float, or the cast throws.
 */
class CircularProgressAnimator(val view: CircularLoadingView, val target: Float, val offset: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.sweepAngle = animator.animatedValue as Float
        view.startAngle = offset + (target - view.sweepAngle)
        view.invalidate()
    }
}
