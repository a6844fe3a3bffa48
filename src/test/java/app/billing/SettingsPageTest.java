/*
 * Checks with Robolectric that a purchase attempt through SettingsPage, started right after
 * initBillingClient, ends without a purchase. The completion callback never runs, a failure toast
 * is shown, and the ads preference is never written.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    @Test
    public void upgradeFlowEndsUnpaidWithAdsStillOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, so the anonymous listener can increment a count that the test reads
        // afterwards.
        final int[] completed = {0};
        SettingsPage page = new SettingsPage(activity, new SettingsPage.PurchaseListener() {
            @Override
            public void onPurchaseComplete() {
                completed[0]++;
            }

            @Override
            public void onSkuDetailsLoaded(List<SkuDetails> list) {
            }
        }, false, 4);

        page.initBillingClient();
        assertFalse(page.hasPurchases());
        page.launchBillingFlow(new SkuDetails("{\"productId\":\"super_cleaner_2019\",\"type\":\"inapp\"}"));

        assertEquals(0, completed[0]);
        assertEquals("Purchase failed , please try again a later!", ShadowToast.getTextOfLatestToast());
        // Reads with a default of true, so this passes when the key is absent; the next line
        // proves it was never written.
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("show_ads_in_app", true));
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), 0).contains("show_ads_in_app"));
    }
}
