/*
 * Handles clicks on the battery usage screen by view id. The back button goes to the activity's
 * own back handling, and the more button calls ActivityBatteryUsage.openMore with the application
 * context. Clicks from any other view are ignored.
 */
package app.battery.ui;

import android.content.Context;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.batteryusage.ActivityBatteryUsage;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryUsageClickListener implements View.OnClickListener {
    public final ActivityBatteryUsage activity;

    public BatteryUsageClickListener(ActivityBatteryUsage activityBatteryUsage) {
        this.activity = activityBatteryUsage;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkExpressionValueIsNotNull(view, "v");
        switch (view.getId()) {
            case R.id.btn_back:
                this.activity.onBackPressed();
                return;
            case R.id.btn_more:
                // The application context is passed instead of the activity itself, and a null
                // context fails the Kotlin expression check before openMore runs.
                Context applicationContext = this.activity.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext, "applicationContext");
                ActivityBatteryUsage.openMore(applicationContext);
                return;
            default:
                return;
        }
    }
}
