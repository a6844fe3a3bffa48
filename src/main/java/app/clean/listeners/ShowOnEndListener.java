/*
 * Reveals SuperCleanerActivity's clean-info layout when the animation it listens to finishes;
 * start and repeat do nothing.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class ShowOnEndListener implements Animation.AnimationListener {
    public final SuperCleanerActivity activity;

    public ShowOnEndListener(SuperCleanerActivity superCleanerActivity) {
        this.activity = superCleanerActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Visibility 0 is VISIBLE; the layout is shown first, and then its finished animation is
        // cleared so it draws in its plain state.
        SuperCleanerActivity.getCleanInfoLayout(this.activity).setVisibility(0);
        SuperCleanerActivity.getCleanInfoLayout(this.activity).clearAnimation();
    }
}
