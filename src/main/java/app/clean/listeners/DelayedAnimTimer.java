/*
 * After a countdown, brings the ads card in and takes the clean info layout out. Each uses a
 * loaded animation whose listener fixes the final visibility, and the junk layout is hidden at
 * once. Ticks are ignored; only the finish does any work.
 */
package app.clean.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class DelayedAnimTimer extends CountDownTimer {
    public final SuperCleanerActivity activity;

    public DelayedAnimTimer(SuperCleanerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) { /* no-op */ }

    @Override
    public void onFinish() {
        // Continues only when the activity's isClosing accessor reports true; otherwise the
        // finished countdown changes nothing.
        if (!SuperCleanerActivity.isClosing(activity)) return;

        Animation anim_optimize_13 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_13);

        SuperCleanerActivity.getCardAdsLayout(activity).setVisibility(View.VISIBLE);
        // setAnimation, unlike startAnimation, schedules the animation to run when the view is
        // next drawn.
        SuperCleanerActivity.getCardAdsLayout(activity).setAnimation(anim_optimize_13);
        anim_optimize_13.setAnimationListener(new ShowViewAnimListener(this));

        Animation anim_optimize_14 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_14);

        // Set GONE right away; HideViewAnimListener sets GONE again and clears the animation when
        // it ends.
        SuperCleanerActivity.getCleanInfoLayout(activity).setVisibility(View.GONE);
        SuperCleanerActivity.getCleanInfoLayout(activity).setAnimation(anim_optimize_14);
        anim_optimize_14.setAnimationListener(new HideViewAnimListener(this));

        SuperCleanerActivity.getCleanJunkLayout(activity).setVisibility(View.GONE);
    }

}
