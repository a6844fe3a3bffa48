/*
 * Handles the end of the junk-detail slide-in that CleanerClickListener starts. It clears the
 * layout's animation and, unless shouldSkipAds returns true, schedules CleanerDelayedRunnable to
 * load in-app ads one second later.
 */
package app.clean.listeners;

import android.os.Handler;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class CleanerScanAnimListener implements Animation.AnimationListener {
    public final CleanerClickListener owner;

    public CleanerScanAnimListener(CleanerClickListener cleanerClickListener) {
        this.owner = cleanerClickListener;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        SuperCleanerActivity.getDetailLayout(this.owner.activity).clearAnimation();
        if (SuperCleanerActivity.shouldSkipAds(this.owner.activity)) {
            return;
        }
        // new Handler() binds to the calling thread's looper, here the UI thread that delivers
        // animation callbacks, so the runnable runs there after 1000 ms.
        new Handler().postDelayed(new CleanerDelayedRunnable(this), 1000L);
    }
}
