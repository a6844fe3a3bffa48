/*
 * Loads the cleaner's main ads once a countdown finishes.
 */
package app.clean.listeners;

import android.os.CountDownTimer;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class SuperCleanerTimer extends CountDownTimer {
    public final SuperCleanerActivity activity;

    public SuperCleanerTimer(SuperCleanerActivity superCleanerActivity, long totalTime, long timeInterval) {

        super(totalTime, timeInterval);
        activity = superCleanerActivity;
    }

    /**
     * This is intentionally empty: only the end of the delay triggers work.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

        // The delay comes entirely from the total time passed to the constructor.
        SuperCleanerActivity.loadMainAds(this.activity);

    }
}
