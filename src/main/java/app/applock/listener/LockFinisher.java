/*
 * Runnable that finishes the activity held by the owning ClickListener when it runs, such as from
 * a posted callback.
 */
package app.applock.listener;

public final class LockFinisher implements Runnable {

    public final ClickListener owner;

    public LockFinisher(ClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public final void run() {
        this.owner.activity.finish();
    }
}
