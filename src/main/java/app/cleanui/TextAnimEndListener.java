/*
 * Puts the advanced cleaning screen into its finished state once a text animation ends. It hides
 * the broom and the progress bar, plays the done animation at 1.25 times speed, fades in the
 * junk-cleaned message and starts the clean timer.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class TextAnimEndListener implements Animation.AnimationListener {
    public final ActivityAdvancedCleaning activity;

    public TextAnimEndListener(ActivityAdvancedCleaning activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation p0) {
        activity.broomAnimation.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the space these views take in the layout, so nearby
        // views do not shift.
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.doneAnimation.setVisibility(View.VISIBLE);
        // A speed of 1.25 shortens playback, e.g. a 2 second animation finishes in 1.6 seconds.
        activity.doneAnimation.setSpeed(1.25F);
        activity.doneAnimation.playAnimation();
        activity.cleanCompleteInfo.setText(activity.getString(R.string.junk_cleaned));
        Animation fadeIn = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                com.zensaro.fastjunkclean.smartcleantoolbox.R.anim.animation_fade_in);
        activity.cleanCompleteInfo.startAnimation(fadeIn);
        //Start the countdown that fades out the cleaning view
        activity.cleanTimer.start();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
