package app.billing;

import android.util.Log;
import android.view.View;

public class AdMobBannerListener extends AdListener {
    public final AdsController host;

    public AdMobBannerListener(AdsController ads) {
        host = ads;
    }

    @Override
    public void a(int code) {
        Log.i(host.tag, host.placement + " loadAmBanner onAdFailedToLoad = " + code);
        super.a(code);
    }

    @Override
    public void d() {
        Log.i(host.tag, host.placement + " loadAmBanner onAdLoaded");
        if (host.bannerView != null)
            host.bannerView.setVisibility(View.VISIBLE);
    }
}
