/*
 * Waits out a fixed delay on the booster screen, then fades the boost view out. It hands the
 * fade's end to an AdAnimEndListener, which chooses between an ad and the done screen.
 */
package app.clean.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class BoosterFadeTimer extends CountDownTimer {

    public final ActivityMemoryBooster booster;

    public BoosterFadeTimer (ActivityMemoryBooster applicationBooster, long totalTime, long timeInterval){

        super(totalTime, timeInterval);
        booster = applicationBooster;

    }

    /**
     * This is intentionally empty because only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        ActivityMemoryBooster.getBoostView(booster).setVisibility(View.GONE);

        Animation animFadeOut = AnimationUtils.loadAnimation(booster.getApplicationContext(), R.anim.animation_fade_out);

        ActivityMemoryBooster.getBoostView(booster).startAnimation(animFadeOut);

        // The listener is attached after startAnimation. The end callback still arrives, because
        // the animation advances on later frames.
        animFadeOut.setAnimationListener(new AdAnimEndListener(this));

    }


}
