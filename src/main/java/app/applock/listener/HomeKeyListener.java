/*
 * Closes the lock screen when the Home key is pressed or long-pressed. It acts only while
 * ActivityAppLock reports itself active, and both presses take the same path.
 */
package app.applock.listener;

import android.util.Log;

import app.lock.service.ScreenReceiverManager;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

public final class HomeKeyListener implements ScreenReceiverManager.HomeKeyCallback {
    public final ActivityAppLock lock;

    public HomeKeyListener(ActivityAppLock lock) {
        this.lock = lock;
    }

    @Override
    public void onHomeLongPressed() {
        // The static active check keeps a Home press from finishing the activity when the lock
        // screen is not active.
        if (ActivityAppLock.isActive()) {
            Log.i("dev.tag", "onHomeLongPressed");
            this.lock.finish();
        }
    }

    @Override
    public void onHomePressed() {
        if (ActivityAppLock.isActive()) {
            Log.i("dev.tag", "onHomePressed");
            this.lock.finish();
        }
    }
}
