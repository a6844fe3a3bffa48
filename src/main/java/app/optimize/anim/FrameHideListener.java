/*
 * View-animation listener that sets a FrameLayout to GONE once its animation ends. The start and
 * repeat callbacks do nothing.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public final class FrameHideListener implements Animation.AnimationListener {
    public final FrameLayout frameLayout;

    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE takes the frame out of layout, so after a fade-out it no
        // longer takes up space.
        frameLayout.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    public FrameHideListener(FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }
}
