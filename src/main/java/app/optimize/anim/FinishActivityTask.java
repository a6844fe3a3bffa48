/*
 * Runnable that finishes the activity of the given ExitScreen; the activity is read from the
 * screen when run() executes, not when the task is built.
 */
package app.optimize.anim;

public class FinishActivityTask implements Runnable {

        public final ExitScreen owner;

        public FinishActivityTask(ExitScreen exitScreen) {
            this.owner = exitScreen;
        }

        public void run() {
            this.owner.activity.finish();
        }
    }
