/*
 * Renders a Facebook native ad into an AdLoader host once it loads, and hands off on failure. On
 * load it notifies the host's listener, shows the ad container, hides the AdMob native container
 * and shows nativeAdLayout. It then inflates the host's layout resource into that layout and fills
 * each field from the host's nativeAd, not from the callback's ad argument. On error it clears
 * canShowNative and calls AdLoader.reloadBannerIfHidden.
 */
package app.billing;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.util.ArrayList;
import java.util.List;

public class FbNativeAdListener implements NativeAdListener {
    public final AdLoader host;

    public FbNativeAdListener(AdLoader ads) {
        host = ads;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.i(host.tag, host.placement + " loadNativeFbAds onError = " + adError.getErrorMessage());
        host.canShowNative = false;
        AdLoader.reloadBannerIfHidden(host);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (host.listener != null) host.listener.onAdLoaded();
        Log.i(host.tag, host.placement + " loadNativeFbAds onAdLoaded");
        if (host.adContainer != null)
            host.adContainer.setVisibility(View.VISIBLE);

        // Only one of the two native containers stays visible: the AdMob one is hidden here and
        // the Facebook layout is shown next.
        if (host.nativeContainer.getVisibility() == View.VISIBLE)
            host.nativeContainer.setVisibility(View.GONE);

        host.nativeAdLayout.setVisibility(View.VISIBLE);

        final LayoutInflater inflater = LayoutInflater.from(host.context);
        // attachToRoot is false, so the parent only supplies layout params and the view is added
        // by the next line. The root of nativeLayoutRes must be a RelativeLayout, or the cast
        // throws.
        RelativeLayout adView = (RelativeLayout) inflater.inflate(host.nativeLayoutRes, host.nativeAdLayout, false);
        host.nativeAdLayout.addView(adView);

        // The layout must define every id looked up here; a missing view comes back null and the
        // setText calls below throw.
        final AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        final TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        final MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        final TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        final TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        final Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        final TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        nativeAdTitle.setText(host.nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(host.nativeAd.getAdSocialContext());

        nativeAdBody.setText(host.nativeAd.getAdBodyText());

        nativeAdCallToAction.setText(host.nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(host.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(host.nativeAd.getSponsoredTranslation());
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(host.context, host.nativeAd, host.nativeAdLayout);
        // The container is cleared first, so only one AdOptionsView sits in it, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable; the media and
        // icon views are passed in their own arguments.
        host.nativeAd.registerViewForInteraction(host.nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (host.listener != null) host.listener.onAdFailed();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
