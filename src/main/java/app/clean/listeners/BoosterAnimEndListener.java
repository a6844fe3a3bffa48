/*
 * Starts the booster activity's BoostTask once a preceding animation has finished.
 */
package app.clean.listeners;

import android.os.AsyncTask;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;

public class BoosterAnimEndListener implements Animation.AnimationListener {


    public final ActivityMemoryBooster booster;

    public BoosterAnimEndListener(ActivityMemoryBooster mainActivity) {
        booster = mainActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // BoostTask is an inner class, so it is created through the booster instance. It runs on
        // the shared thread pool instead of the default serial executor.
        booster.new BoostTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }


}
