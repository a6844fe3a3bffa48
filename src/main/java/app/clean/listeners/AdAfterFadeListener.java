/*
 * Runs when the clean view's fade-out ends and chooses between showing an ad and showing the
 * completion screen. An interstitial that reports it is loaded goes first, then the ads helper if
 * it is loaded. The clean-done screen is used when both are absent, when neither is ready, or when
 * the "show_ads_in_app" flag is false. On every path the activity's cleaned flag is then set to
 * true.
 */
package app.clean.listeners;

import android.content.Context;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public class AdAfterFadeListener implements Animation.AnimationListener {
    /**
     * The timer that started the fade; its activity field gives access to the cleaner screen's
     * state.
     */
    public final FadeOutTimer owner;

    public AdAfterFadeListener(FadeOutTimer owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (SuperCleanerActivity.getAdsHelper(owner.activity) == null
                && SuperCleanerActivity.getInterstitialAd(owner.activity) == null) {
            owner.activity.showCleanDone();
        } else {
            Context appContext = owner.activity.getApplicationContext();
            // A null application context ends in a thrown exception before the ads flag is read.
            if (appContext == null) {
                Intrinsics.checkParameterIsNotNull(appContext, "mContext");
                throw null;
            }

            // Ads are considered only when the "show_ads_in_app" flag reads true.
            if (ResourceUtils.readBoolean(appContext, 0, "show_ads_in_app", true)) {
                if (SuperCleanerActivity.getInterstitialAd(owner.activity) != null
                        && SuperCleanerActivity.getInterstitialAd(owner.activity).isAdLoaded()) {
                    SuperCleanerActivity.getInterstitialAd(owner.activity).show();
                } else if (SuperCleanerActivity.getAdsHelper(owner.activity) != null
                        && SuperCleanerActivity.getAdsHelper(owner.activity).isLoaded()) {
                    SuperCleanerActivity.getAdsHelper(owner.activity).show();
                } else {
                    owner.activity.showCleanDone();
                }
            } else {
                owner.activity.showCleanDone();
            }

        }

        // Set after the ad or the done screen is shown. AnimationResetListener checks this flag
        // before zeroing the junk figures.
        SuperCleanerActivity.setCleanedFlag(owner.activity, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // No-op
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // No-op
    }
}
