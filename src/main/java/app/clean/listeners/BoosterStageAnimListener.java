/*
 * Moves the booster from its optimize stage to the rocket stage. When the previous animation ends,
 * it swaps the optimize layout for the done layout and launches the rocket's fly and fire
 * animations. The fire animation's end then hands control to OptimizeAnimEndListener.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class BoosterStageAnimListener implements Animation.AnimationListener {

    public final ActivityMemoryBooster booster;

    public BoosterStageAnimListener(ActivityMemoryBooster applicationBooster) {
        booster = applicationBooster;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // INVISIBLE keeps the optimize layout's space in the layout while it is hidden.
        ActivityMemoryBooster.getOptimizeAnimLayout(booster).setVisibility(View.INVISIBLE);
        ActivityMemoryBooster.getDoneAnimLayout(booster).setVisibility(View.VISIBLE);
        Animation rocketFlyAnim = AnimationUtils.loadAnimation(booster.getApplicationContext(), R.anim.animation_optimize_02);
        Animation rocketFireAnim = AnimationUtils.loadAnimation(booster.getApplicationContext(), R.anim.animation_optimize_01);

        ActivityMemoryBooster.getRocketLayout(booster).setVisibility(View.VISIBLE);
        ActivityMemoryBooster.getRocketLayout(booster).startAnimation(rocketFlyAnim);

        // The listener is put on the fire animation, not the fly animation. The next stage
        // therefore starts when the fire animation ends.
        rocketFireAnim.setAnimationListener(new OptimizeAnimEndListener(this));

        ActivityMemoryBooster.getRocketFire(booster).startAnimation(rocketFireAnim);

    }


}
