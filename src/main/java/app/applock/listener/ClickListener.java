package app.applock.listener;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the lock screen: posts a LockFinisher, which finishes the activity.
 */
public final class ClickListener implements View.OnClickListener {

    public final Activity activity;

    public ClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Posted rather than run at once, so the activity finishes only after this click has been
        // fully handled.
        view.post(new LockFinisher(this));
    }
}
