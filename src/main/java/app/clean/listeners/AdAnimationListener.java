/*
 * Decides, when a fade-out animation on the fast-charging screen ends, whether to show an
 * interstitial ad or go straight to the done view. The animation calls onAnimationEnd, which
 * reaches the activity through the timer's activity field. It then asks the activity for its two
 * interstitial objects and reads the show_ads_in_app setting through ResourceUtils. A loaded ad is
 * shown and the method returns; every other path ends in showDoneView here. For the
 * com.facebook.ads interstitial, FastChargingAdListener calls showDoneView once that ad is
 * dismissed.
 */
package app.clean.listeners;

import android.content.Context;
import android.view.animation.Animation;

import com.facebook.ads.InterstitialAd;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;

import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AdAnimationListener implements Animation.AnimationListener {
    /**
     * Source of the activity: every callback reads it as timer.activity at the moment of use
     * rather than keeping its own copy.
     */
    public final FastChargingFadeOutTimer timer;

    public AdAnimationListener(FastChargingFadeOutTimer fadeOutTimer) {
        this.timer = fadeOutTimer;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intrinsics.checkParameterIsNotNull(animation, "animation");
        // Ads are only considered if at least one of the two interstitials exists. With both null,
        // or with the setting off, control falls through to showDoneView.
        if (ActivityFastCharging.getAdLoader(this.timer.activity) != null || ActivityFastCharging.getInterstitialAd(this.timer.activity) != null) {
            Context applicationContext = this.timer.activity.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
            Intrinsics.checkParameterIsNotNull(applicationContext, "mContext");
            boolean showAds = ResourceUtils.readBoolean(applicationContext, 0, "show_ads_in_app", true);
            if (showAds) {
                // The com.facebook.ads interstitial is tried first. If it exists but has not
                // finished loading, the Google Mobile Ads interstitial is tried next.
                if (ActivityFastCharging.getInterstitialAd(this.timer.activity) != null) {
                    InterstitialAd interstitialAd = ActivityFastCharging.getInterstitialAd(this.timer.activity);
                    if (interstitialAd == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else if (interstitialAd.isAdLoaded()) {
                        interstitialAd = ActivityFastCharging.getInterstitialAd(this.timer.activity);
                        if (interstitialAd != null) {
                            interstitialAd.show();
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
                if (ActivityFastCharging.getAdLoader(this.timer.activity) != null) {
                    com.google.android.gms.ads.InterstitialAd adLoader = ActivityFastCharging.getAdLoader(this.timer.activity);
                    if (adLoader == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else if (adLoader.isLoaded()) {
                        adLoader = ActivityFastCharging.getAdLoader(this.timer.activity);
                        if (adLoader != null) {
                            adLoader.show();
                            return;
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                }
            }
        }
        // Reached only when no ad was shown, so the done view appears at once instead of after an
        // ad is dismissed.
        this.timer.activity.showDoneView();
    }
}
