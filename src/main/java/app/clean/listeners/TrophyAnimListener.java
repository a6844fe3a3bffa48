/*
 * When the preceding view animation ends, makes the trophy Lottie view visible and starts its
 * animation. Start and repeat are ignored.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class TrophyAnimListener implements Animation.AnimationListener {

    public final SuperCleanerActivity activity;

    public TrophyAnimListener(SuperCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
        // recupera el LottieAnimationView y lo muestra
        LottieAnimationView animView = (LottieAnimationView) activity.findViewById(R.id.animation_trophy);
        // If the activity's layout has no animation_trophy view, findViewById returns null and
        // this line throws. The cast also requires the view to be a LottieAnimationView.
        animView.setVisibility(View.VISIBLE);
        // Playback starts only after the view is made visible, so the animation runs on a shown
        // view.
        animView.playAnimation();
    }

    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {
        // no-op
    }

    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {
        // no-op
    }
}
