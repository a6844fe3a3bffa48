/*
 * Handles an interstitial ad's events for the fast-charging screen. Load success and failure are
 * only logged, and failure also runs the base handler. Closing the ad calls the activity's
 * showResult, so the screen moves on once the ad is gone.
 */
package app.clean.listeners;

import android.util.Log;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;

import app.billing.AdListener;

public final class FastChargingAmAdListener extends AdListener {
    public final ActivityFastCharging activity;

    public FastChargingAmAdListener(ActivityFastCharging activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        Log.i("dev.tm", "ActivityPhoneCooler loadAmFull onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i("dev.tm", "ActivityPhoneCooler loadAmFull onAdFailedToLoad");
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClosed() {
        activity.showResult();
    }
}
