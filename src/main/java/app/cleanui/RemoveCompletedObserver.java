/*
 * Counts down a shared latch on every cache-removal report from the package manager, whether or
 * not it succeeded, so a thread waiting on the latch resumes after the expected number of reports.
 */
package app.cleanui;

import android.content.pm.IPackageDataObserver;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

import java.util.concurrent.CountDownLatch;

public class RemoveCompletedObserver extends IPackageDataObserver.Stub {
    public final CountDownLatch latch;

    public RemoveCompletedObserver(ActivityAdvancedCleaning.CacheCleanTask cacheCleanTask, CountDownLatch latch) {
        super();
        this.latch = latch;
    }

    @Override
    public void onRemoveCompleted(String packageName, boolean succeeded) {
        latch.countDown();
    }
}
