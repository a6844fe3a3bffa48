package app.billing;

import android.util.Log;
import android.view.View;

import com.facebook.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FbBannerListener implements AdListener {
    public final AdsController host;

    public FbBannerListener(AdsController ads) {
        host = ads;
    }

    @Override
    public void a(Ad ad) {
        Log.i(host.tag, host.placement + " loadFbBanner onAdLoaded");
        if (host.bannerView != null)
            host.bannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(Ad ad, AdError adError) {
        Log.i(host.tag, host.placement + " loadFbBanner onError = " + adError.e);
        // fall back to an AdMob banner, only once
        if (!host.adsLoading) {
            host.adRequest = new c.e.b.b.a.f_2(host.context);
            host.adRequest.setAdSize(c.e.b.b.a.e_2.a);
            host.adRequest.setAdUnitId(host.adConfig.getBannerAdUnitId());
            host.bannerFrame.addView(host.adRequest);
            host.adRequest.setAdListener(new AdMobBannerListener(host));
            c.e.b.b.a.d_2.a_2 requestBuilder = new c.e.b.b.a.d_2.a_2();
            requestBuilder.a.a(host.context.getString(R.style.CardView_Light));
            host.adRequest.a(requestBuilder.a());
        }
        host.adsLoading = true;
    }

    @Override
    public void b(Ad ad) {

    }

    @Override
    public void c(Ad ad) {

    }
}
