package app.settings.click;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivityPrivacyPolicy;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps link navigation inside the policy WebView and swaps in a no-connection notice when a load
 * fails.
 */
public final class PrivacyPolicyWebViewClient extends WebViewClient {

    public final ActivityPrivacyPolicy activity;

    public PrivacyPolicyWebViewClient(ActivityPrivacyPolicy activityPrivacyPolicy) {
        this.activity = activityPrivacyPolicy;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Nothing to do once the page has loaded.
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every link in this same view; returning true stops the system from handing the URL
        // to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The view must exist by the time an error arrives; a null here reports through Intrinsics and
        // then throws.
        WebView policyView = ActivityPrivacyPolicy.getPolicyView(activity);
        if (policyView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        policyView.setVisibility(View.GONE);
        // Shows the offline message in place of the hidden WebView.
        activity.findViewById(R.id.tv_no_connection).setVisibility(View.VISIBLE);
    }
}
