/*
 * Receives events from a com.facebook.ads interstitial on the battery screen. Loads and errors are
 * only logged, and closing the ad shows the activity's done view. Clicks, impressions and display
 * do nothing beyond rejecting a null ad.
 */
package app.clean.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;

import kotlin.jvm.internal.Intrinsics;

public final class FullAdListener implements InterstitialAdListener {
    public final ActivityOptimizeBattery activity;

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            // Reached only after Intrinsics.checkParameterIsNotNull reports the null argument; the throw keeps the compiler
            // from treating the method as able to continue.
            throw null;
        }
        // Only logs; showing the ad is left to AdAnimationEndListener, which checks isAdLoaded
        // itself.
        Log.i("dev.log", "ActivityPhoneCooler loadFbFull onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        }

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        }

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        }

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        }
        // Pairs with AdAnimationEndListener, which returns right after show() without showing the
        // done view.
        activity.showDoneView();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        }
        if (adError == null) {
            Intrinsics.checkParameterIsNotNull(adError, "adError");
            throw null;
        }
        // Only logs; the done view is not shown here, so when no ad loads, the screen relies on
        // AdAnimationEndListener finding isAdLoaded false.
        Log.i("dev.log", "ActivityPhoneCooler loadFbFull onError");
    }

    /**
     * @param activity is the activity which this object attach to.
     */
    public FullAdListener(ActivityOptimizeBattery activity) {
        this.activity = activity;
    }
}
