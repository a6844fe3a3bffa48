/*
 * After the big-file screen's animation ends, slides the done view in, shows the done image and
 * plays its Lottie animation. It then moves the selected size from the big-file total to free
 * storage and refreshes the size texts. TextFadeInListener runs when the done view's animation
 * ends.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;

public final class MoveAnimListener implements Animation.AnimationListener {
    public final ActivityBigFileClean activity;

    public MoveAnimListener(ActivityBigFileClean activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation p0) {
    }

    @Override
    public void onAnimationEnd(Animation p0) {
        Animation animationMove = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_12);
        animationMove.setAnimationListener(new TextFadeInListener(this));
        activity.getDoneView().setVisibility(View.VISIBLE);
        activity.getDoneView().startAnimation(animationMove);
        // Fill-after keeps the done view at the animation's final position once it ends.
        animationMove.setFillAfter(true);
        activity.getDoneImage().setVisibility(View.VISIBLE);
        activity.setDoneAnimation((LottieAnimationView) activity.findViewById(R.id.animation_clean_junk_done));
        activity.getDoneAnimation().playAnimation();

        // E.g. 500 MB of big files with 120 MB selected becomes 380 MB, and free storage grows by
        // the same 120 MB.
        activity.setBigFileSize(activity.getBigFileSize() - (double) activity.getSelectedSize());
        activity.setFreeStorageSize(activity.getFreeStorageSize() + (double) activity.getSelectedSize());
        activity.updateSizeTexts();
    }

    @Override
    public void onAnimationStart(Animation p0) {
    }
}
