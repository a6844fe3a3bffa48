/*
 * Acts on the activity's static mode when run: mode 0 starts the activity's exit path, mode 2 goes
 * from the pass layout back to a refreshed settings view, and any other mode does nothing.
 */
package app.clean.listeners;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

public class StateRunnable implements Runnable {

    public final ActivityAntiTheft activity;

    public StateRunnable(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Read once, so a change to mode during the run does not affect which branch is taken.
        int mode = ActivityAntiTheft.mode;
        if (mode == 0) {
            ActivityAntiTheft.triggerExit(activity);
        } else if (mode == 2) {
            ActivityAntiTheft.getSettingScrollView(activity).setVisibility(View.VISIBLE);
            ActivityAntiTheft.getPassLayout(activity).setVisibility(View.GONE);
            ActivityAntiTheft.refreshSettings(activity);
        }
    }
}
