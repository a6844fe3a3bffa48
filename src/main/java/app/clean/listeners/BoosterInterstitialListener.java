/*
 * Facebook interstitial callbacks for ActivityMemoryBooster: only dismissal has an effect, calling
 * showBoostDone so the booster continues once the user closes the ad. Load and error are only
 * logged, and click, impression and display are ignored.
 */
package app.clean.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;

public class BoosterInterstitialListener implements InterstitialAdListener {
    public final ActivityMemoryBooster booster;

    public BoosterInterstitialListener(ActivityMemoryBooster activityMemoryBooster) {
        this.booster = activityMemoryBooster;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.booster.showBoostDone();
    }

    /**
     * An error only logs, so this listener never reaches showBoostDone when the interstitial
     * fails.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i("sam.rk", "ActivityMemoryBooster LoadFbFull onError");
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("sam.rk", "ActivityMemoryBooster LoadFbFull onAdLoaded");
    }
}
