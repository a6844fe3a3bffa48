/*
 * Hides SuperCleanerActivity's ads card once the animation it is attached to ends; start and
 * repeat do nothing.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class HideOnEndListener implements Animation.AnimationListener {
    public final SuperCleanerActivity activity;

    public HideOnEndListener(SuperCleanerActivity superCleanerActivity) {
        this.activity = superCleanerActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The animation is cleared first so it no longer applies to the card; visibility 8 (GONE)
        // then removes the card from view and from layout.
        SuperCleanerActivity.getCardAdsLayout(this.activity).clearAnimation();
        SuperCleanerActivity.getCardAdsLayout(this.activity).setVisibility(8);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
