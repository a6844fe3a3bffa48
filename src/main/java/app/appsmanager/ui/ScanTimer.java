/*
 * Countdown that ignores ticks. When it finishes, it replaces the monitor fragment's load task
 * with a fresh LoadAppsTask and runs it, so a rescan starts after the given delay.
 */
package app.appsmanager.ui;

import android.os.AsyncTask;
import android.os.CountDownTimer;

import kotlin.jvm.internal.Intrinsics;

public final class ScanTimer extends CountDownTimer {
    public final AppsMonitorFragment owner;

    public ScanTimer(AppsMonitorFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        AppsMonitorFragment.setLoadTask(owner, (AppsMonitorFragment.LoadAppsTask) null);
        AppsMonitorFragment.LoadAppsTask loadAppsTask = owner.new LoadAppsTask();
        AppsMonitorFragment.setLoadTask(owner, loadAppsTask);
        AsyncTask task = AppsMonitorFragment.getLoadTask(owner);
        if (task == null) {
            Intrinsics.throwNpe();
        }

        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queueing on
        // the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
