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
import com.facebook.ads.internal.hh;
import com.facebook.ads.internal.hi;
import com.facebook.ads.internal.ht;
import com.facebook.ads.internal.v;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class FbNativeAdListener implements NativeAdListener {
    public final AdsController host;

    public FbNativeAdListener(AdsController ads) {
        host = ads;
    }

    @Override
    public void a(Ad ad, AdError adError) {
        Log.i(host.tag, host.placement + " loadNativeFbAds onError = " + adError.e);
        host.canShowNative = false;
        AdsController.reloadBannerIfHidden(host);
    }

    @Override
    public void a(Ad ad) {
        if (host.listener != null) host.listener.onAdLoaded();
        Log.i(host.tag, host.placement + " loadNativeFbAds onAdLoaded");
        if (host.adContainer != null)
            host.adContainer.setVisibility(View.VISIBLE);

        if (host.nativeContainer.getVisibility() == View.VISIBLE)
            host.nativeContainer.setVisibility(View.GONE);

        host.nativeAdLayout.setVisibility(View.VISIBLE);

        final LayoutInflater inflater = LayoutInflater.from(host.context);
        RelativeLayout adView = (RelativeLayout) inflater.inflate(host.nativeLayoutRes, host.nativeAdLayout, false);
        host.nativeAdLayout.addView(adView);

        final AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        final TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        final MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        final TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        final TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        final Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        final TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        nativeAdTitle.setText(((ht) host.nativeAd.a_5).a("advertiser_name"));
        nativeAdSocialContext.setText(((ht) host.nativeAd.a_5).a("social_context"));

        ht hidden = (ht) host.nativeAd.a_5;
        String top = null;
        if (hidden.j()) {
            v model = hidden.k;
            if (model.k()) {
                // one-time callback before the body is first read
                if (!model.D) {
                    hh callback = model.E;
                    if (callback != null) {
                        String adKey = model.h;
                        ((hi) callback).a(adKey);
                    }
                    model.D = true;
                }
                String bdy = model.e.get("body");
                top = bdy;
                if (bdy != null) {
                    StringTokenizer tok = new StringTokenizer(bdy, " ", true);
                    if (bdy.length() > 90 && (bdy.length() > 93 || !bdy.endsWith("..."))) {
                        int len = 0;
                        int maxChars = 90;
                        // longest prefix of whole tokens that stays under the limit
                        while (tok.hasMoreTokens()) {
                            String word = tok.nextToken();
                            int newLen = len + word.length();
                            if (newLen < maxChars) {
                                len = newLen;
                            }
                        }
                        top = len == 0 ? bdy.substring(0, 90) + "..." : bdy.substring(0, len) + "...";
                    }
                }
            }
        }

        nativeAdBody.setText(top);

        nativeAdCallToAction.setText(((ht) host.nativeAd.a_5).a("call_to_action"));
        v adhaHidden = ((ht) host.nativeAd.a_5).k;
        nativeAdCallToAction.setVisibility(adhaHidden != null && adhaHidden.k() && adhaHidden.d != null ? View.VISIBLE : View.INVISIBLE);
        sponsoredLabel.setText(((ht) host.nativeAd.a_5).a("sponsored_translation"));
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(host.context, host.nativeAd, host.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        host.nativeAd.a(host.nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void d(Ad ad) {
    }

    @Override
    public void b(Ad ad) {
        if (host.listener != null) host.listener.onAdFailed();
    }

    @Override
    public void c(Ad ad) {
    }
}
