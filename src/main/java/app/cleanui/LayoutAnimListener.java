/*
 * When an animation started by a big-file click handler ends, clears that animation from the
 * big-file clean view and makes the view visible.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;

public final class LayoutAnimListener implements Animation.AnimationListener {
    public final BigFileClickListener owner;

    public LayoutAnimListener(BigFileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animation p0) {
    }

    @Override
    public void onAnimationEnd(Animation p0) {
        // Clearing the animation first keeps any fill-after transform from lingering on the view.
        owner.activity.getCleanBigFileView().clearAnimation();
        owner.activity.getCleanBigFileView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation p0) {
    }
}
