/*
 * Opens the privacy policy screen and checks three things: it loads the policy page, it swaps the
 * web view for a no-connection message when loading fails, and the back row closes it.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrivacyPolicyTest {

    /** The rows are rey ripple views, which deliver the click once the ripple has run. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    @Test
    public void loadsThePolicyAndShowsNoConnectionOnError() {
        ActivityPrivacyPolicy a = Robolectric.buildActivity(ActivityPrivacyPolicy.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        WebView web = a.findViewById(R.id.policy_view);
        // Robolectric records the requested URL instead of fetching it, so no network is used.
        assertEquals("https://policy.example/privacy", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_connection).getVisibility());

        // Calls the client's error callback by hand with code -2, the WebViewClient host-lookup
        // error.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "https://policy.example/privacy");
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_connection).getVisibility());

        click(a, R.id.btn_back);
        // The back row finishes the activity after click() has let the ripple delay pass.
        assertTrue(a.isFinishing());
    }
}
