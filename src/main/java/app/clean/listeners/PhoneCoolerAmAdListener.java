/*
 * Handles an interstitial ad's events for the phone cooler screen. Load success and failure are
 * only logged, and failure also runs the base handler. Closing the ad calls the activity's
 * showResult, so the screen moves on once the ad is gone.
 */
package app.clean.listeners;

import android.util.Log;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;

import app.billing.AdListener;

public final class PhoneCoolerAmAdListener extends AdListener {
    public final ActivityPhoneCooler activity;

    public PhoneCoolerAmAdListener(ActivityPhoneCooler activity) {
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
