/*
 * Swaps the cleaning visuals for the completion state when the cleaning animation ends. The broom
 * and the progress bar are hidden, the done animation plays at 1.25 times speed, and the
 * junk_cleaned text fades in. The done timer then starts and drives the next step.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class CleanAnimationEndListener implements Animation.AnimationListener {
    public final SuperCleanerActivity activity;

    public CleanAnimationEndListener(SuperCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE, unlike GONE, keeps each view's layout space, so the surrounding views do not
        // shift while the done animation takes over.
        SuperCleanerActivity.getBroomAnimation(activity).setVisibility(View.INVISIBLE);
        SuperCleanerActivity.getCleaningProgressBar(activity).setVisibility(View.INVISIBLE);
        SuperCleanerActivity.getDoneAnimation(activity).setVisibility(View.VISIBLE);
        // Speeds up playback by a quarter, so the done animation finishes sooner than its authored
        // length.
        SuperCleanerActivity.getDoneAnimation(activity).setSpeed((float) 1.25);
        SuperCleanerActivity.getDoneAnimation(activity).playAnimation();

        SuperCleanerActivity.getCleanCompleteInfo(activity).setText(activity.getString(R.string.junk_cleaned));
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                com.zensaro.fastjunkclean.smartcleantoolbox.R.anim.animation_fade_in);

        SuperCleanerActivity.getCleanCompleteInfo(activity).startAnimation(fadeInAnimation);
        // Started last, so the timer counts from the moment the completion state appears.
        SuperCleanerActivity.getDoneTimer(activity).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No-op
    }
}
