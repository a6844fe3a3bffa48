package app.billing;

import android.util.Log;
import android.view.View;

public class AdMobNativeListener extends c.e.b.b.a.b_2 {
    public final AdsController host;

    public AdMobNativeListener(AdsController ads) {
        host = ads;
    }

    @Override
    public void a(int code) {
        Log.i(host.tag, host.placement + " loadNativeAmAds onAdFailedToLoad");
        host.canShowBanner = false;
        AdsController.reloadBannerIfHidden(host);
    }

    @Override
    public void d() {
        Log.i(host.tag, host.placement + " loadNativeAmAds onAdLoaded");
        if (host.adContainer != null)
            host.adContainer.setVisibility(View.VISIBLE);

        if (host.nativeAdLayout.getVisibility() != View.VISIBLE)
            host.nativeContainer.setVisibility(View.VISIBLE);

        if (host.listener != null) host.listener.onAdLoaded();
    }

    @Override
    public void e() {
        if (host.listener != null) host.listener.onAdFailed();
    }

    @Override
    public void a() {

    }
}
