/*
 * Package-data observer that releases a shared CountDownLatch each time a removal completes.
 */
package app.clean.listeners;

import android.content.pm.IPackageDataObserver;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import java.util.concurrent.CountDownLatch;

public class PackageDataObserverLatch extends IPackageDataObserver.Stub  {


    /**
     * The latch is shared with the task that waits on it, and each callback lowers its count by
     * one.
     */
    public final CountDownLatch latch;

    public PackageDataObserverLatch (SuperCleanerActivity.MireRiaTask mireRiaTask, CountDownLatch countDownLatch){

        latch = countDownLatch;


    }

    @Override
    public void onRemoveCompleted(String s, boolean success) {

        // The count drops whatever the success flag says, so the waiting task is released even
        // when a removal fails.
        latch.countDown();
    }


}
