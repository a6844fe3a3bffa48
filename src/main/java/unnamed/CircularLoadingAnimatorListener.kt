/*
 * Forwards each animation frame's float value to a CircularLoadingView, with kind choosing how.
 * Kind 0 applies it as progress and invalidates to force a redraw, while kinds 1 and 2 both pass
 * it to applyAnimationValue without invalidating.
 */
package unnamed

import android.animation.ValueAnimator
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView

class CircularLoadingAnimatorListener(
    @JvmField val kind: Int,
    @JvmField val view: Any,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // Any other kind throws NullPointerException, and the animator must produce Float values
        // or the cast fails.
        when (kind) {
            0 -> {
                val v = view as CircularLoadingView
                CircularLoadingView.applyProgress(v, valueAnimator.animatedValue as Float)
                v.invalidate()
            }
            1 -> {
                val v = view as CircularLoadingView
                CircularLoadingView.applyAnimationValue(v, valueAnimator.animatedValue as Float)
            }
            2 -> {
                val v = view as CircularLoadingView
                CircularLoadingView.applyAnimationValue(v, valueAnimator.animatedValue as Float)
            }
            else -> throw NullPointerException()
        }
    }
}
