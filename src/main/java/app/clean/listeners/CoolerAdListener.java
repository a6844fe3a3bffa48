/*
 * Reacts to ad events for the battery optimization screen: a load success or failure is only
 * logged, a failure is also passed on to the base listener, and closing the ad shows the
 * activity's done view.
 */
package app.clean.listeners;

import android.util.Log;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;

import app.billing.AdListener;

public final class CoolerAdListener extends AdListener {

    public final ActivityOptimizeBattery activity;

    public CoolerAdListener(ActivityOptimizeBattery activityOptimizeBattery) {
        this.activity = activityOptimizeBattery;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.i("sam.kt", "ActivityPhoneCooler loadAmFull onAdFailedToLoad");
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLoaded() {
        Log.i("sam.kt", "ActivityPhoneCooler loadAmFull onAdLoaded");
    }

    @Override
    public void onAdClosed() {
        // The done view is shown only from this close event; a failed load does not call
        // showDoneView here.
        activity.showDoneView();
    }

}
