package app.billing;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class UnifiedAdLoadedListener implements c.e.b.b.a.b.j.a_2 {
    public final AdsController host;

    public UnifiedAdLoadedListener(AdsController ads) {
        host = ads;
    }

    @Override
    public void a(c.e.b.b.a.b.j unifiedNativeAd) {
        LayoutInflater inflater = (LayoutInflater) host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UnifiedNativeAdView unifiedAdView = (UnifiedNativeAdView) inflater.inflate(host.unifiedLayoutRes, null);
        host.populateUnifiedAd(unifiedNativeAd, unifiedAdView);
        host.nativeContainer.removeAllViews();
        host.nativeContainer.addView(unifiedAdView);
    }
}
