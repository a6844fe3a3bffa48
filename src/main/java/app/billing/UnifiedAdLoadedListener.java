/*
 * Turns each loaded AdMob unified native ad into a view for an AdLoader host: it inflates
 * unifiedLayoutRes, lets the host populate it, then makes it the native container's only child.
 */
package app.billing;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final AdLoader host;

    public UnifiedAdLoadedListener(AdLoader ads) {
        host = ads;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        LayoutInflater inflater = (LayoutInflater) host.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a parent drops the XML root's layout params, and the root must be a
        // UnifiedNativeAdView or the cast throws.
        UnifiedNativeAdView unifiedAdView = (UnifiedNativeAdView) inflater.inflate(host.unifiedLayoutRes, null);
        host.populateUnifiedAd(unifiedNativeAd, unifiedAdView);
        host.nativeContainer.removeAllViews();
        host.nativeContainer.addView(unifiedAdView);
    }
}
