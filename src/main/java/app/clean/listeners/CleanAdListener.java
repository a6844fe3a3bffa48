/*
 * Handles interstitial ad events for the junk-cleaning screen. Dismissing the ad calls
 * showCleanDone on the activity. Loading, display, impression and error events are only logged
 * under the activity's tag, and a click does nothing.
 */
package app.clean.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class CleanAdListener implements InterstitialAdListener {
    public final SuperCleanerActivity activity;

    public CleanAdListener(SuperCleanerActivity superCleanerActivity) {
        this.activity = superCleanerActivity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i(SuperCleanerActivity.getTag(this.activity), "ViewCleanJunk LoadFbFull onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.i(SuperCleanerActivity.getTag(this.activity), "ViewCleanJunk LoadFbFull onInterstitialDisplayed");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.i(SuperCleanerActivity.getTag(this.activity), "ViewCleanJunk LoadFbFull onLoggingImpression");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.activity.showCleanDone();
    }

    /**
     * A failed ad is only logged, so on an error this listener never calls showCleanDone.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i(SuperCleanerActivity.getTag(this.activity), "ViewCleanJunk LoadFbFull onError");
    }
}
