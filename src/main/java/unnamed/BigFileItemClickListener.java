package unnamed;

import android.view.View;

import app.dialog.click.AppDialogs;
import app.mireria.adapter.BigImageAdapter;
import app.cleaner.model.AppInfo;

/**
 * Type 0 toggles the file's checked state and type 1 opens its details. The target must be a
 * BigImageAdapter, and the clicked view's tag must hold the item's position as decimal text.
 */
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
                // A missing or non-numeric tag fails here, and a stale position fails in the list
                // lookup below.
                int parseInt = Integer.parseInt(view.getTag().toString());
                ((BigImageAdapter) this.target).mArrayListBigFiles.get(parseInt).checked = !((BigImageAdapter) this.target).mArrayListBigFiles.get(parseInt).checked;
                ((BigImageAdapter) this.target).observable.notifyChanged();
                BigImageAdapter adapter = (BigImageAdapter) this.target;
                adapter.selectionListener.onSelectionChanged(parseInt, adapter.mArrayListBigFiles.get(parseInt).checked);
                return;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(view, "view");
                int parseInt2 = Integer.parseInt(view.getTag().toString());
                BigImageAdapter adapter = (BigImageAdapter) this.target;
                AppDialogs viewHelper = adapter.viewHelper;
                Object obj = adapter.mArrayListBigFiles.get(parseInt2);
                // A null entry at this position stops here, before the dialog is shown.
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(obj, "mArrayListBigFiles[pos]");
                viewHelper.showFileDetails((AppInfo) obj, ((BigImageAdapter) this.target).fileCallback);
                return;
            }
            default:
                throw null;
        }
    }
}
