/*
 * Handles a button in an AppDialogs dialog. Each kind dismisses the dialog, then confirms to the
 * ApkManagerFragment, installs the APK at the AppInfo path, or shares the AppInfo package.
 */
package unnamed

import android.view.View
import app.appsmanager.ui.ApkManagerFragment
import app.dialog.click.AppDialogs
import app.model.apps.AppInfo

class DialogActionListener(
    val kind: Int,
    val `object`: Any,
    val obj: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Kinds other than 0 to 2 do nothing, not even dismiss.
        when (kind) {
            // Dismissal comes before the try, so the dialog closes even when the action fails;
            // such failures are only logged.
            0 -> {
                (`object` as AppDialogs).dialog!!.dismiss()
                try {
                    (obj as ApkManagerFragment).onDialogConfirmed()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                (`object` as AppDialogs).dialog!!.dismiss()
                try {
                    `object` as AppDialogs
                    `object`.installApk((obj as AppInfo).absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                (`object` as AppDialogs).dialog!!.dismiss()
                try {
                    `object` as AppDialogs
                    `object`.shareApp((obj as AppInfo).packageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
