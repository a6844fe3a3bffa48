/*
 * Runs when the memory-boost fade-out animation ends and decides what follows it: an interstitial
 * ad if one is ready, otherwise the boost-done screen. It is created by a BoosterFadeTimer and
 * reaches the activity through that timer's booster field.
 */
package app.clean.listeners;

import android.content.Context;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;

public class AdAnimEndListener implements Animation.AnimationListener {

    public final BoosterFadeTimer owner;

    public AdAnimEndListener(BoosterFadeTimer boosterFadeTimer) {

        owner = boosterFadeTimer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The application context is used only to read the show_ads_in_app flag below.
        Context mContext = owner.booster.getApplicationContext();
        // The interstitial is tried before the ad loader. Each successful show returns at once, so
        // the done screen is skipped. Control falls through to showBoostDone in three cases:
        // neither ad object exists, the flag is false (it defaults to true when unread), or an ad
        // object exists but has not finished loading.
        if (ActivityMemoryBooster.getAdLoader(owner.booster) != null || ActivityMemoryBooster.getInterstitialAd(owner.booster) != null) {
            if (app.util.ResourceUtils.readBoolean(mContext, 0, "show_ads_in_app", true)) {
                if (ActivityMemoryBooster.getInterstitialAd(owner.booster) != null && ActivityMemoryBooster.getInterstitialAd(owner.booster).isAdLoaded()) {
                    ActivityMemoryBooster.getInterstitialAd(owner.booster).show();
                    return;
                }
                if (ActivityMemoryBooster.getAdLoader(owner.booster) != null && ActivityMemoryBooster.getAdLoader(owner.booster).isLoaded()) {
                    ActivityMemoryBooster.getAdLoader(owner.booster).show();
                    return;
                }
            }
        }
        // Reklam yüklenmediyse direkt done göster
        this.owner.booster.showBoostDone();
    }
}
