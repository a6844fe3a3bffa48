/*
 * Decides what the battery screen shows after the optimizing view's fade-out ends: a loaded
 * interstitial ad or the done view. Both ad objects are read through static accessors of the
 * battery activity, which is reached via the timer's activity field. The com.facebook.ads
 * interstitial is tried first and the Google Mobile Ads one second. The first one that reports it
 * is loaded is shown, and the method returns. In every other case the done view appears directly.
 */
package app.clean.listeners;

import android.content.Context;
import android.view.animation.Animation;

import com.facebook.ads.InterstitialAd;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;

import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AdAnimationEndListener implements Animation.AnimationListener {

    /**
     * Only its activity field is used, to reach the ad objects and the done view.
     */
    public final AnimationCountDownTimer timer;

    @Override
    public void onAnimationStart(Animation animation) {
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
        // With neither ad object created there is nothing to show, so the preference is not read
        // and the done view appears at once.
        if ((ActivityOptimizeBattery.getInterstitialLoader(timer.activity) == null) && (ActivityOptimizeBattery.getInterstitialAd(timer.activity) == null)) {
            timer.activity.showDoneView();
        } else {
            Context context = timer.activity.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "applicationContext");

            // The default is true, so ads stay on when the key was never written. When it is
            // false, the done view is shown even if an ad is loaded.
            if (ResourceUtils.readBoolean(context, 0, "show_ads_in_app", true)) {
                // fb
                if (ActivityOptimizeBattery.getInterstitialAd(timer.activity) != null) {
                    InterstitialAd ad1 = ActivityOptimizeBattery.getInterstitialAd(timer.activity);
                    if (ad1 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // An ad that exists but is not loaded yet falls through to the Google check;
                    // nothing waits for it.
                    if (ad1.isAdLoaded()) {
                        InterstitialAd ad = ActivityOptimizeBattery.getInterstitialAd(timer.activity);
                        if (ad == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        ad.show();
                        // The done view is not shown here; FullAdListener.onInterstitialDismissed
                        // shows it when a Facebook interstitial it listens to is closed.
                        return;
                    }
                }

                if (ActivityOptimizeBattery.getInterstitialLoader(timer.activity) != null) {
                    com.google.android.gms.ads.InterstitialAd loader = ActivityOptimizeBattery.getInterstitialLoader(timer.activity);
                    if (loader == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    if (loader.isLoaded()) {
                        com.google.android.gms.ads.InterstitialAd loader1 = ActivityOptimizeBattery.getInterstitialLoader(timer.activity);
                        if (loader1 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        loader1.show();
                        return;
                    }
                }
                // Reached when ads are enabled but neither ad is loaded.
                timer.activity.showDoneView();
            } else {
                timer.activity.showDoneView();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }

    }

    /**
     * @param timer {@link AnimationCountDownTimer}
     */
    public AdAnimationEndListener(AnimationCountDownTimer timer) {
        this.timer = timer;
    }
}
