/*
 * Finishes the clean info layout's exit animation. When the animation ends, the layout is set GONE
 * and the animation is cleared so it is not replayed. Start and repeat are ignored.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class HideViewAnimListener implements Animation.AnimationListener {
    public final DelayedAnimTimer owner;

    public HideViewAnimListener(DelayedAnimTimer owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) { /* no-op */ }

    @Override
    public void onAnimationEnd(Animation animation) {
        SuperCleanerActivity.getCleanInfoLayout(owner.activity).setVisibility(View.GONE);
        // Clearing detaches the finished animation, so later visibility changes on the layout take
        // effect directly.
        SuperCleanerActivity.getCleanInfoLayout(owner.activity).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) { /* no-op */ }
}
