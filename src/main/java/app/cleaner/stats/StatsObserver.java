/*
 * Receives package-size results during a junk scan and adds each package's cache size to the
 * scanner's running total. Each callback then counts down the shared latch, which a waiting scan
 * thread uses to know when the result has been applied. The total and the latch are touched only
 * when the scanner is not cancelled.
 */
package app.cleaner.stats;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import java.util.concurrent.CountDownLatch;

public class StatsObserver extends IPackageStatsObserver.Stub {
    public final JunkScanner.PackageSizeTask owner;
    public final CountDownLatch latch;

    public StatsObserver(JunkScanner.PackageSizeTask packageSizeTask, CountDownLatch countDownLatch) {
        this.owner = packageSizeTask;
        this.latch = countDownLatch;
    }

    // Adds the package's cache size to the scanner's total and releases the waiting scan.
    @Override
    public void onGetStatsCompleted(PackageStats packageStats, boolean z) {
        // When the scanner is cancelled, no size is added and the latch is left as it is.
        if (!this.owner.scanner.cancelled) {
            JunkScanner junkScanner = this.owner.scanner;
            double d = junkScanner.appCacheBytes;
            // collectAppCache gets the scanner's app junk list, the stats and the success flag,
            // and its return value is added to appCacheBytes. For example, a total of 1000 plus a
            // returned 250 gives 1250.
            double collectAppCache = (double) junkScanner.collectAppCache(junkScanner.appJunkList, packageStats, z);
            Double.isNaN(collectAppCache);
            Double.isNaN(collectAppCache);
            junkScanner.appCacheBytes = d + collectAppCache;
            // The countdown is done inside a lock on the latch object.
            synchronized (this.latch) {
                this.latch.countDown();
            }
        }
    }
}
