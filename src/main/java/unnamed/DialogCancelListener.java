/*
 * Cancel listener with two shared instances, for types 0 and 1, both of which return without doing
 * anything when a dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public static final DialogCancelListener DISMISS_SILENTLY = new DialogCancelListener(0);
    public static final DialogCancelListener CANCEL_SILENTLY = new DialogCancelListener(1);
    public final int type;

    public DialogCancelListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // A type other than 0 or 1 throws a NullPointerException on cancel.
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                throw null;
        }
    }
}
