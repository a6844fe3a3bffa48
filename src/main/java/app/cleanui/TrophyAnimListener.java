/*
 * Once an animation on the advanced cleaning screen ends, looks up the trophy Lottie view, makes
 * it visible and plays it; start and repeat events are ignored.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class TrophyAnimListener implements Animation.AnimationListener {
    public final ActivityAdvancedCleaning activity;

    public TrophyAnimListener(ActivityAdvancedCleaning activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationRepeat(Animation p0) {

    }

    @Override
    public void onAnimationEnd(Animation p0) {
        //Play trophy animation
        LottieAnimationView anim = (LottieAnimationView) activity.findViewById(R.id.animation_trophy);
        // The view is looked up again each time the animation ends, and the cast assumes that
        // layout id holds a LottieAnimationView.
        anim.setVisibility(View.VISIBLE);
        anim.playAnimation();
    }

    @Override
    public void onAnimationStart(Animation p0) {

    }
}
