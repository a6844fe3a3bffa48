/*
 * Listens to the phone cooler's Facebook interstitial. Load and error events are only logged under
 * the dev.tm tag, and click, impression and display do nothing. Dismissing the ad calls the
 * activity's showResult, so the screen moves on after the ad. Every callback throws on a null ad,
 * and onError also throws on a null error.
 */
package app.clean.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneCoolerFbAdListener implements InterstitialAdListener {
    public final ActivityPhoneCooler activity;

    public PhoneCoolerFbAdListener(ActivityPhoneCooler activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == null) {
            Intrinsics.checkParameterIsNotNull(ad, "ad");
            throw null;
        }
        Log.i("dev.tm", "ActivityPhoneCooler loadFbFull onAdLoaded");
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
        // A load error is only logged and showResult is not called here; the fade-end step then
        // finds the ad not loaded and moves on without it.
        Log.i("dev.tm", "ActivityPhoneCooler loadFbFull onError");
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
        // Without this call the result would never appear after an ad has been shown, because the
        // fade-end step returns without calling showResult.
        activity.showResult();
    }
}
