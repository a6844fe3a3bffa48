/*
 * Broadcast receiver that, while synchronized on the manager's current-package object, takes the
 * package name from the appPackageName extra and makes it current. It also clears the lock
 * activity's active flag and, if the re-lock policy preference is on, schedules a RelockTask for
 * that package.
 */
package app.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

import kotlin.jvm.internal.Intrinsics;

public final class AppLockReceiver extends BroadcastReceiver {
    public final AppLockManager manager;

    public AppLockReceiver(AppLockManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean relocksRequested;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        synchronized (this.manager.getCurrentPackage()) {
            String extra = intent.getStringExtra("appPackageName");
            Intrinsics.checkExpressionValueIsNotNull(extra, "intent.getStringExtra(\"appPackageName\")");
            this.manager.setCurrentPackage(extra);
            ActivityAppLock.setActive(false);
            relocksRequested = this.manager.getPrefs().getBoolean("KEY_RE_LOCK_POLICY", false);
            if (relocksRequested) {
                // lock the app again once the configured timeout (in minutes) has passed
                AppLockManager.RelockTask relock = this.manager.new RelockTask(this.manager.getCurrentPackage());
                // The timeout preference is in minutes with a default of 1; e.g. 5 gives 5 * 60000
                // = 300000 ms.
                long delay = this.manager.getPrefs().getInt("KEY_RE_LOCK_TIMEOUT", 1) * 60000L;
                // The task is recorded under the package name in the manager's pending-relocks
                // collection before it is posted.
                this.manager.getPendingRelocks().put(this.manager.getCurrentPackage(), relock);
                // new Handler() binds to the calling thread's looper; onReceive runs on the main
                // thread by default, so the relock runs there.
                new Handler().postDelayed(relock, delay);
            }
        }
    }
}
