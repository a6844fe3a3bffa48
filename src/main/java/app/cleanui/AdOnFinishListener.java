/*
 * Ends a fade-out animation by showing a loaded ad, if ads are enabled, or else the done view,
 * reaching the activity through the held FadeOutTimer.
 */
package app.cleanui;

import android.content.Context;
import android.view.animation.Animation;

public class AdOnFinishListener implements Animation.AnimationListener {
    public final FadeOutTimer timer;

    public AdOnFinishListener(FadeOutTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is read only when at least one ad object exists; interstitialAd is tried before
        // adLoader.
        if (timer.activity.adLoader != null || timer.activity.interstitialAd != null) {
            Context mContext = timer.activity.getApplicationContext();
            if (app.util.ResourceUtils.readBoolean(mContext, 0, "show_ads_in_app", true)) {
                if (timer.activity.interstitialAd != null && timer.activity.interstitialAd.isAdLoaded()) {
                    timer.activity.interstitialAd.show();
                    // Returning here skips showDoneView, so an ad and the done view are never both
                    // shown.
                    return;
                }
                if (timer.activity.adLoader != null && timer.activity.adLoader.isLoaded()) {
                    timer.activity.adLoader.show();
                    return;
                }
            }
        }
        // Reached when there are no ad objects, the flag is false, or neither ad is loaded.
        timer.activity.showDoneView();
    }

    @Override
    public void onAnimationStart(Animation p0) {
    }

    @Override
    public void onAnimationRepeat(Animation p0) {
    }
}
