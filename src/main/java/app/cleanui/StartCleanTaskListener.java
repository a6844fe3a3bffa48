/*
 * When the cleaning view's slide-in ends, animates the progress bar toward 0.3 and starts the
 * activity's cache clean task.
 */
package app.cleanui;

import android.os.AsyncTask;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class StartCleanTaskListener implements Animation.AnimationListener {
    public final ButtonClickListener owner;

    public StartCleanTaskListener(ButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ActivityAdvancedCleaning activity = owner.activity;
        ActivityAdvancedCleaning.animateProgressStatic(activity, activity.progressBar, 0.3F, 1000, false);
        // The thread-pool executor runs this task alongside other AsyncTasks rather than queuing
        // it on the serial default executor.
        owner.activity.new CacheCleanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    @Override
    public void onAnimationStart(Animation p0) {}

    @Override
    public void onAnimationRepeat(Animation p0) {}
}
