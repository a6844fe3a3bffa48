package app.clean.listeners;

import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

/**
 * Same behaviour as the show listener: once the animation it listens to ends, the trophy view is
 * made visible and playAnimation() is called on it.
 */
public class BoosterTrophyPlayListener implements Animation.AnimationListener {
    public final ActivityMemoryBooster booster;

    public BoosterTrophyPlayListener(ActivityMemoryBooster activityMemoryBooster) {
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
        // The lookup and cast run each time and require animation_trophy to be a
        // LottieAnimationView.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.booster.findViewById(R.id.animation_trophy);
        lottieAnimationView.setVisibility(0);
        lottieAnimationView.playAnimation();
    }
}
