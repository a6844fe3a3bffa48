/*
 * Closes an AppDialogs dialog from settings. Kind 0 only dismisses it, and kind 1 dismisses it and
 * then starts the billing client in ActivitySetting; other kinds do nothing.
 */
package unnamed

import android.view.View
import app.dialog.click.AppDialogs
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySetting

class SettingsDialogListener(
    val kind: Int,
    val obj: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                (obj as AppDialogs).dialog!!.dismiss()
            }
            1 -> {
                obj as AppDialogs
                obj.dialog!!.dismiss()
                (obj.activity as ActivitySetting).initBillingClient()
            }
        }
    }
}
