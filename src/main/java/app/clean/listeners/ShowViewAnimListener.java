/*
 * Completes the ads card's entry animation started by DelayedAnimTimer. When the animation ends,
 * the animation is cleared and the card is set VISIBLE, the state it keeps afterwards. Start and
 * repeat are ignored.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class ShowViewAnimListener implements Animation.AnimationListener {
    public final DelayedAnimTimer owner;

    public ShowViewAnimListener(DelayedAnimTimer owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) { /* no-op */ }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing first leaves the card shown in its final place with no animation attached.
        SuperCleanerActivity.getCardAdsLayout(owner.activity).clearAnimation();
        SuperCleanerActivity.getCardAdsLayout(owner.activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { /* no-op */ }
}
