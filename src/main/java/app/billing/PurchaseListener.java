/*
 * Handles the acknowledgement reply for a purchase started from the settings page. On a success
 * code it notifies the page's listener, stores a false in-app ads flag and thanks the user with a
 * toast. Any other response code is ignored.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class PurchaseListener implements AcknowledgePurchaseResponseListener {
    public final SettingsPage host;

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult.getResponseCode() == 0) { // OK
            host.listener.onPurchaseComplete();
            //Inform user and store it in shared pref for future use.
            Activity activity = host.activity;
            // The preferences file is named after the package, so code reading the ads flag must
            // open that same file name.
            SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("show_ads_in_app", false);
            editor.apply();
            Toast.makeText(host.activity, "Purchase successful. Thank you so much!", Toast.LENGTH_LONG).show();
        }
    }

    public PurchaseListener(SettingsPage host) {
        this.host = host;
    }
}
