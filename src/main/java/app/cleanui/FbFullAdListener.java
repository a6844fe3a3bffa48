/*
 * Handles a Facebook interstitial on the advanced cleaning screen: dismissing it shows the done
 * view, loading and errors are logged, and clicks, impressions and display are ignored.
 */
package app.cleanui;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class FbFullAdListener implements InterstitialAdListener {
    public final ActivityAdvancedCleaning activity;

    public FbFullAdListener(ActivityAdvancedCleaning activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad p0) {
        Log.i("anh.dt", "ActivityAdvancedCleaning LoadFbFull onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad p0) {
    }

    @Override
    public void onLoggingImpression(Ad p0) {
    }

    @Override
    public void onInterstitialDisplayed(Ad p0) {
    }

    @Override
    public void onInterstitialDismissed(Ad p0) {
        activity.showDoneView();
    }

    @Override
    public void onError(Ad p0, AdError p1) {
        // An error is only logged; unlike a dismissal, it does not show the done view.
        Log.i("anh.dt", "ActivityAdvancedCleaning LoadFbFull onError");
    }

}
