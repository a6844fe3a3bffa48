/*
 * Handles button clicks on an AppDialogs dialog: kind 0 only dismisses it, while kind 1 dismisses
 * it and then has the hosting ActivityBigFileClean clean the selected files.
 */
package unnamed

import android.view.View
import app.dialog.click.AppDialogs
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean

class DialogClickListener(
    @JvmField val kind: Int,
    @JvmField val holder: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (holder as AppDialogs).dialog!!.dismiss()
            }
            1 -> {
                val d = holder as AppDialogs
                // Dismissal comes first, so the dialog is already closed even if cleaning throws.
                d.dialog!!.dismiss()
                (d.activity as ActivityBigFileClean).cleanSelectedFiles()
            }
            else -> throw NullPointerException()
        }
    }
}
