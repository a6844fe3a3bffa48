/*
 * Hides one image view when the animation it listens to ends.
 */
package app.clean.listeners;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;

public class HideImageAnimListener implements Animation.AnimationListener {

    public final ImageView imageView;

    public HideImageAnimListener(ActivityMemoryBooster applicationBooster, ImageView shadowImage) {

        imageView = shadowImage;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // 8 is View.GONE, so the image also gives up its layout space. The booster passed to the
        // constructor is not kept.
        imageView.setVisibility(8);

    }
}
