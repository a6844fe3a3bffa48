/*
 * Continues the clean-junk-now flow once the clean view's rise-in animation ends: it animates the
 * cleaning progress bar and starts the activity's MireRiaTask, both at the same moment.
 */
package app.clean.listeners;

import android.os.AsyncTask;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

public class CleanerStartAnimListener implements Animation.AnimationListener {
    public final CleanerClickListener owner;

    public CleanerStartAnimListener(CleanerClickListener cleanerClickListener) {
        this.owner = cleanerClickListener;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        SuperCleanerActivity superCleanerActivity = this.owner.activity;
        SuperCleanerActivity.animateBarFor(superCleanerActivity, SuperCleanerActivity.getCleaningProgressBar(superCleanerActivity), 0.3f, 1000, false);
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run in parallel with other
        // AsyncTasks instead of queuing behind them on the default serial executor.
        this.owner.activity.new MireRiaTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
