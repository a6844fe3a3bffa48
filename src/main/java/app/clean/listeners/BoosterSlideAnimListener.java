/*
 * When a scan-stage animation ends, this makes the booster's scan-finish layout visible and slides
 * it in from the left.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class BoosterSlideAnimListener implements Animation.AnimationListener {


    /**
     * The scan task is kept only to reach its booster activity.
     */
    public final ActivityMemoryBooster.ScanTask owner;

    public BoosterSlideAnimListener(ActivityMemoryBooster.ScanTask scanTask) {
        owner = scanTask;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The layout must be visible before its slide-in starts, or the animation would play on a
        // hidden view.
        ActivityMemoryBooster.getScanFinishLayout(owner.booster).setVisibility(View.VISIBLE);
        Animation animSlideIn = AnimationUtils.loadAnimation(this.owner.booster.getApplicationContext(), R.anim.animation_slide_in_left_2);
        ActivityMemoryBooster.getScanFinishLayout(owner.booster).startAnimation(animSlideIn);


    }
}
