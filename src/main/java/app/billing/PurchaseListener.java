package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import c.b.a.a.F;
import c.b.a.a.c_2;

public final class PurchaseListener implements c_2 {
    public final SettingsPage host;

    @Override
    public final void a(F billingResult) {
        if (billingResult.a == 0) { // OK
            host.adHelper.onPurchaseAcknowledged();
            //Inform user and store it in shared pref for future use.
            Activity activity = host.activity;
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
