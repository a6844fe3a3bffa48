/*
 * Handles the com.facebook.ads interstitial events for the fast-charging screen. Its only action
 * is in onInterstitialDismissed, which calls showDoneView, the step AdAnimationListener skips when
 * it shows this ad. Load and error events are logged under the cleaner.log tag, and the remaining
 * callbacks only check their parameters.
 */
package app.clean.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;

import kotlin.jvm.internal.Intrinsics;

public final class FastChargingAdListener implements InterstitialAdListener {
    public final ActivityFastCharging activity;

    public FastChargingAdListener(ActivityFastCharging activityFastCharging) {
        this.activity = activityFastCharging;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        Log.i("cleaner.log", "ActivityPhoneCooler loadFbFull onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        this.activity.showDoneView();
    }

    /**
     * A failed load is only logged here. The done view then depends on AdAnimationListener finding
     * no loaded ad and calling showDoneView itself.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        Intrinsics.checkParameterIsNotNull(adError, "adError");
        Log.i("cleaner.log", "ActivityPhoneCooler loadFbFull onError");
    }
}
