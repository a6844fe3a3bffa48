/*
 * Animator listener that asks a CircularLoadingView to continue its animation when an animator
 * finishes, but only if that animator was not cancelled first.
 */
package app.optimize.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView;

public final class CancelableHideListener extends AnimatorListenerAdapter {
    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so this flag is what stops a
     * cancelled run from continuing; it is never reset, so a reused animator stays blocked.
     */
    public boolean cancelled;
    public final CircularLoadingView view;

    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    public final void onAnimationEnd(Animator animator) {
        // only continue when the animator ran to its end
        if (!this.cancelled) {
            this.view.continueAnimation();
        }
    }

    public CancelableHideListener(CircularLoadingView view) {
        super();
        this.view = view;
    }
}
