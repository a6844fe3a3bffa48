/*
 * Handles a full-screen ad on the advanced cleaning screen: closing the ad shows the done view,
 * while loading and load failure are only logged.
 */
package app.cleanui;

import android.util.Log;

import app.billing.AdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class AmFullAdListener extends AdListener {
    public final ActivityAdvancedCleaning activity;

    public AmFullAdListener(ActivityAdvancedCleaning activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.showDoneView();
    }

    @Override
    public void onAdFailedToLoad(int p0) {
        Log.i("anh.dt", "ActivityAdvancedCleaning LoadAmFull onAdFailedToLoad");
        // A failed load is logged and passed to the base listener; it does not show the done view
        // here.
        super.onAdFailedToLoad(p0);
    }

    @Override
    public void onAdLoaded() {
        Log.i("anh.dt", "ActivityAdvancedCleaning LoadAmFull onAdLoaded");
    }
}
