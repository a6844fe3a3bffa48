package app.clean.listeners;

import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

/**
 * When the animation it listens to ends, makes the trophy Lottie view in ActivityMemoryBooster
 * visible and then calls playAnimation() on it. Start and repeat are ignored.
 */
public class BoosterTrophyShowListener implements Animation.AnimationListener {
    public final ActivityMemoryBooster booster;

    public BoosterTrophyShowListener(ActivityMemoryBooster activityMemoryBooster) {
        this.booster = activityMemoryBooster;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // The view is looked up on every call. The cast requires animation_trophy to be a
        // LottieAnimationView in the booster's layout.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.booster.findViewById(R.id.animation_trophy);
        lottieAnimationView.setVisibility(0);
        lottieAnimationView.playAnimation();
    }
}
