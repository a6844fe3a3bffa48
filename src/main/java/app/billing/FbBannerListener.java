/*
 * Listens to a Facebook banner for an AdLoader host. A successful load shows the host's banner
 * view. On the first error only, it builds an AdMob banner inside the host's banner frame as a
 * replacement and wires AdMobBannerListener to report that banner's result. The host's adsLoading
 * flag is the state shared between calls that stops later errors from adding more AdMob views.
 */
package app.billing;

import android.util.Log;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FbBannerListener implements AdListener {
    public final AdLoader host;

    public FbBannerListener(AdLoader ads) {
        host = ads;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i(host.tag, host.placement + " loadFbBanner onAdLoaded");
        if (host.bannerView != null)
            host.bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i(host.tag, host.placement + " loadFbBanner onError = " + adError.getErrorMessage());
        // fall back to an AdMob banner, only once
        if (!host.adsLoading) {
            host.adRequest = new com.google.android.gms.ads.AdView(host.context);
            // The AdMob view needs both its size and its ad unit id set before loadAd is called.
            host.adRequest.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            host.adRequest.setAdUnitId(host.adConfig.getBannerAdUnitId());
            host.bannerFrame.addView(host.adRequest);
            host.adRequest.setAdListener(new AdMobBannerListener(host));
            com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
            requestBuilder.addTestDevice(host.context.getString(R.string.device_test_id));
            host.adRequest.loadAd(requestBuilder.build());
        }
        // This is set after the branch, so every error after the first skips the fallback, even
        // though this error started it.
        host.adsLoading = true;
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
