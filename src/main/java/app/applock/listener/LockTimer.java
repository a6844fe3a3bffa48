/*
 * CountDownTimer that loads ads on the lock screen when its countdown ends; nothing happens on
 * ticks.
 */
package app.applock.listener;

import android.os.CountDownTimer;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

public final class LockTimer extends CountDownTimer {
    public final ActivityAppLock activity;

    public LockTimer(ActivityAppLock activity, long j, long j2) {
        // The first value is the total countdown in milliseconds and the second the tick interval.
        // The countdown begins only once start() is called.
        super(j, j2);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        ActivityAppLock.loadAds(this.activity);
    }

    @Override
    public void onTick(long j) {
    }
}
