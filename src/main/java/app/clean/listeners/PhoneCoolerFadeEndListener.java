/*
 * Chooses what follows the phone cooler's loading fade: an interstitial ad if one is loaded and
 * ads are allowed, otherwise the activity's result. It reaches the activity through the countdown
 * timer that created it and checks the show_ads_in_app setting. When both ads are loaded, it
 * prefers the Facebook ad over the Google Mobile Ads one. Once an ad is shown, showResult is left
 * to the ad's dismiss or close callback, where PhoneCoolerFbAdListener and PhoneCoolerAmAdListener
 * each call it.
 */
package app.clean.listeners;

import android.content.Context;
import android.view.animation.Animation;

import com.facebook.ads.InterstitialAd;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;

import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneCoolerFadeEndListener implements Animation.AnimationListener {
    public final PhoneCoolerCountDownTimer parent;

    public PhoneCoolerFadeEndListener(PhoneCoolerCountDownTimer parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A null animation throws; otherwise start and repeat do nothing.
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // With neither ad object present, the settings read is skipped and control falls straight
        // through to showResult.
        if (ActivityPhoneCooler.getAmInterstitialAd(parent.activity) != null || ActivityPhoneCooler.getFbInterstitialAd(parent.activity) != null) {
            Context applicationContext = parent.activity.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
            if (applicationContext == null) {
                Intrinsics.checkParameterIsNotNull(applicationContext, "mContext");
                throw null;
            }
            // show_ads_in_app defaults to true, so ads may show when no value has been stored.
            if (ResourceUtils.readBoolean(applicationContext, 0, "show_ads_in_app", true)) {
                // The Facebook ad is tried first. If it exists but has not loaded, the check falls
                // through to the Google ad instead of giving up.
                if (ActivityPhoneCooler.getFbInterstitialAd(parent.activity) != null) {
                    InterstitialAd ad = ActivityPhoneCooler.getFbInterstitialAd(parent.activity);
                    if (ad == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (ad.isAdLoaded()) {
                        InterstitialAd ad2 = ActivityPhoneCooler.getFbInterstitialAd(parent.activity);
                        if (ad2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        ad2.show();
                        // Returning here skips showResult; the result waits until the ad is
                        // dismissed.
                        return;
                    }
                }
                if (ActivityPhoneCooler.getAmInterstitialAd(parent.activity) != null) {
                    com.google.android.gms.ads.InterstitialAd amAd = ActivityPhoneCooler.getAmInterstitialAd(parent.activity);
                    if (amAd == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (amAd.isLoaded()) {
                        com.google.android.gms.ads.InterstitialAd amAd2 = ActivityPhoneCooler.getAmInterstitialAd(parent.activity);
                        if (amAd2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        amAd2.show();
                        // Returning here also skips showResult, which then waits for the ad to
                        // close.
                        return;
                    }
                }
            }
        }
        // Reached when no ad exists, ads are turned off, or neither ad has loaded; for example, a
        // Facebook ad that is still loading and no Google ad.
        parent.activity.showResult();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
