/*
 * Passes a tap on the smart-charge screen's back control to the activity's onBackPressed. If that
 * call throws, it is called once more, and any exception from the second call propagates.
 */
package app.clean.listeners;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivitySmartCharge;

public final class BackClickListener implements View.OnClickListener {
    public final ActivitySmartCharge activity;

    public BackClickListener(ActivitySmartCharge smartChargingActivity) {
        this.activity = smartChargingActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.onBackPressed();
        } catch (Exception e) {
            this.activity.onBackPressed();
        }
    }
}
