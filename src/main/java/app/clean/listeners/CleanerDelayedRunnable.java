/*
 * Posted by CleanerScanAnimListener one second after the detail slide-in ends, it reaches the
 * activity through both owner links and calls loadInAppAds.
 */
package app.clean.listeners;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class CleanerDelayedRunnable implements Runnable {
    public final CleanerScanAnimListener owner;

    public CleanerDelayedRunnable(CleanerScanAnimListener cleanerScanAnimListener) {
        this.owner = cleanerScanAnimListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        SuperCleanerActivity.loadInAppAds(this.owner.owner.activity);
    }
}
