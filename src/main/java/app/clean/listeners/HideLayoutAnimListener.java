/*
 * Hides one frame layout when the animation it listens to ends.
 */
package app.clean.listeners;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;

public class HideLayoutAnimListener implements Animation.AnimationListener {

    public final FrameLayout layout;

    public HideLayoutAnimListener(ActivityMemoryBooster applicationBooster, FrameLayout layoutPanel) {
        layout = layoutPanel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // 8 is View.GONE, so the panel also gives up its layout space. The booster passed to the
        // constructor is not kept.
        layout.setVisibility(8);

    }
}
