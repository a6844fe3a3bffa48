/*
 * Runnable that closes the given app-lock screen by calling finish() on it when run, for example
 * after a posted delay.
 */
package app.applock.listener;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

public final class AppLockFinisher implements Runnable {
    public final ActivityAppLock lock;

    public AppLockFinisher(ActivityAppLock lock) {
        this.lock = lock;
    }

    @Override
    public final void run() {
        this.lock.finish();
    }
}
