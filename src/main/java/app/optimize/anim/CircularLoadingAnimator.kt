/*
 * Drives a CircularLoadingView from a ValueAnimator: each frame passes the Float animated value to
 * setProgress and redraws the view.
 */
package app.optimize.anim

import android.animation.ValueAnimator
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView

class CircularLoadingAnimator(val view: CircularLoadingView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.setProgress(animator.animatedValue as Float)
        view.invalidate()
    }
}
