/*
 * Handles AdMob native ad events for an AdLoader host. A load failure clears the host's
 * canShowBanner flag and passes control to AdLoader.reloadBannerIfHidden. A successful load shows
 * the ad container, shows the AdMob native container only while the Facebook native layout is not
 * visible, and notifies the host's listener.
 */
package app.billing;

import android.util.Log;
import android.view.View;

public class AdMobNativeListener extends com.google.android.gms.ads.AdListener {
    public final AdLoader host;

    public AdMobNativeListener(AdLoader ads) {
        host = ads;
    }

    @Override
    public void onAdFailedToLoad(int code) {
        Log.i(host.tag, host.placement + " loadNativeAmAds onAdFailedToLoad");
        host.canShowBanner = false;
        AdLoader.reloadBannerIfHidden(host);
    }

    @Override
    public void onAdLoaded() {
        Log.i(host.tag, host.placement + " loadNativeAmAds onAdLoaded");
        if (host.adContainer != null)
            host.adContainer.setVisibility(View.VISIBLE);

        if (host.nativeAdLayout.getVisibility() != View.VISIBLE)
            host.nativeContainer.setVisibility(View.VISIBLE);

        if (host.listener != null) host.listener.onAdLoaded();
    }

    @Override
    public void onAdClicked() {
        if (host.listener != null) host.listener.onAdFailed();
    }

    @Override
    public void onAdClosed() {

    }
}
