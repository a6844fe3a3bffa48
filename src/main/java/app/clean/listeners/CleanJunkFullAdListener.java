/*
 * Logs load results for the cleaner's full-screen ad and shows the clean-done screen once that ad
 * is closed.
 */
package app.clean.listeners;

import android.util.Log;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import app.billing.AdListener;

public class CleanJunkFullAdListener extends AdListener {

    public final SuperCleanerActivity activity;

    public CleanJunkFullAdListener(SuperCleanerActivity superCleanerActivity) {

        activity = superCleanerActivity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.i(SuperCleanerActivity.getTag(this.activity), "ViewCleanJunk LoadAmFull onAdFailedToLoad = " + i);
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLoaded() {
        Log.i(SuperCleanerActivity.getTag(this.activity), "ViewCleanJunk LoadAmFull onAdLoaded");
    }

    @Override
    public void onAdClosed() {
        // The done screen appears only after the ad is dismissed, not when it loads.
        activity.showCleanDone();
    }
}
