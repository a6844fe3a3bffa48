/*
 * Ad callbacks for ActivityMemoryBooster: loading and load failures are only logged, with failures
 * also passed to the base AdListener, and closing the ad is the one event that calls showBoostDone
 * on the booster.
 */
package app.clean.listeners;

import android.util.Log;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;

import app.billing.AdListener;

public class BoosterAdListener extends AdListener {
    public final ActivityMemoryBooster booster;

    public BoosterAdListener(ActivityMemoryBooster activityMemoryBooster) {
        this.booster = activityMemoryBooster;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        Log.i("sam.rk", "ActivityMemoryBooster LoadAmFull onAdFailedToLoad");
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdClosed() {
        this.booster.showBoostDone();
    }

    @Override
    public void onAdLoaded() {
        Log.i("sam.rk", "ActivityMemoryBooster LoadAmFull onAdLoaded");
    }
}
