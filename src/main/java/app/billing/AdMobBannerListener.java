/*
 * Reacts to AdMob banner load results for one AdLoader host: it logs each outcome under the host's
 * tag and placement, and shows the host's banner view once an ad loads.
 */
package app.billing;

import android.util.Log;
import android.view.View;

public class AdMobBannerListener extends AdListener {
    public final AdLoader host;

    public AdMobBannerListener(AdLoader ads) {
        host = ads;
    }

    @Override
    public void onAdFailedToLoad(int code) {
        Log.i(host.tag, host.placement + " loadAmBanner onAdFailedToLoad = " + code);
        // The parent's handler has an empty body, so this call adds no behavior.
        super.onAdFailedToLoad(code);
    }

    @Override
    public void onAdLoaded() {
        Log.i(host.tag, host.placement + " loadAmBanner onAdLoaded");
        if (host.bannerView != null)
            host.bannerView.setVisibility(View.VISIBLE);
    }
}
