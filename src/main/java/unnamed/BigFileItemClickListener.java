/*
 * Handles clicks on rows of a BigImageAdapter, whose view tag carries the row position as text.
 * Type 0 flips that file's selected flag, redraws the list and reports the new state to the
 * adapter's activity. Type 1 opens the big-file dialog for that file with the adapter's fileType.
 */
package unnamed;

import android.view.View;

import app.dialog.click.AppDialogs;
import app.mireria.adapter.BigImageAdapter;
import app.cleaner.model.AppInfo;

public final class BigFileItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BigFileItemClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
                // The tag must parse as an int; a null tag or non-numeric text throws here before
                // any state changes.
                int parseInt = Integer.parseInt(view.getTag().toString());
                ((BigImageAdapter) this.target).files.get(parseInt).selected = !((BigImageAdapter) this.target).files.get(parseInt).selected;
                ((BigImageAdapter) this.target).notifyDataSetChanged();
                // The flag is flipped before the callback, so onItemCheckedChanged receives the
                // new value, e.g. false becomes true.
                BigImageAdapter adapter = (BigImageAdapter) this.target;
                adapter.activity.onItemCheckedChanged(parseInt, adapter.files.get(parseInt).selected);
                return;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
                int parseInt2 = Integer.parseInt(view.getTag().toString());
                BigImageAdapter adapter = (BigImageAdapter) this.target;
                AppDialogs viewHelper = adapter.viewHelper;
                Object obj = adapter.files.get(parseInt2);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(obj, "mArrayListBigFiles[pos]");
                viewHelper.showBigFileDialog((AppInfo) obj, ((BigImageAdapter) this.target).fileType);
                return;
            }
            default:
                throw null;
        }
    }
}
