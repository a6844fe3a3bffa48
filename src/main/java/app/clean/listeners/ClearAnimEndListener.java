/*
 * Stops the radar when the scan result's zoom-out animation ends. The activity is reached through
 * the owning ScanResultCallback.
 */
package app.clean.listeners;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class ClearAnimEndListener implements Animation.AnimationListener {
    public final ScanResultCallback owner;

    public ClearAnimEndListener(ScanResultCallback scanResultCallback) {
        owner = scanResultCallback;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The radar image's animation is cleared first. The container is then set to GONE (8),
        // which removes it from layout.
        SuperCleanerActivity.getRadarImage(owner.activity).clearAnimation();
        SuperCleanerActivity.getRadarContainer(owner.activity).setVisibility(8);

    }
}
