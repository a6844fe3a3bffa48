/*
 * Moves the fingerprint area from the static result icon back to the animation: the icon is set to
 * the error image and hidden, and the animation view is shown and played.
 */
package app.clean.listeners;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class FingerprintErrorRunnable implements Runnable {

    public final ActivityAntiTheft activity;

    public FingerprintErrorRunnable(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityAntiTheft.getFingerprintImage(activity).setImageResource(R.drawable.ic_fingerprint_error);
        ActivityAntiTheft.getFingerprintImage(activity).setVisibility(View.INVISIBLE);
        ActivityAntiTheft.getFingerprintAnimation(activity).setVisibility(View.VISIBLE);
        ActivityAntiTheft.getFingerprintAnimation(activity).playAnimation();
    }
}
