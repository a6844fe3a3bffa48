/*
 * Confirms an APK delete dialog: it closes the dialog, deletes each selected entry from both of
 * the fragment's APK lists, then zeroes the selection count and refreshes the list.
 */
package app.dialog.click

import android.support.v4.app.Fragment
import android.view.View
import app.appsmanager.ui.ApkManagerFragment

class ApkDeleteListener(private val dialogHolder: AppDialogs, private val fragment: Fragment?) : View.OnClickListener {

    override fun onClick(view: View) {
        dialogHolder.dialog!!.dismiss()

        // The cast requires the passed fragment to be an ApkManagerFragment; a null or other
        // fragment throws here.
        val apkFragment = fragment as ApkManagerFragment

        for (appInfo in apkFragment.apkFiles!!) {
            if (appInfo == null) {
                continue
            }
            if (appInfo.selected) {
                apkFragment.deleteApk(appInfo.absolutePath)
            }
        }

        for (appInfo in apkFragment.notInstalledApkFiles!!) {
            if (appInfo == null) {
                continue
            }
            if (appInfo.selected) {
                apkFragment.deleteApk(appInfo.absolutePath)
            }
        }

        apkFragment.selectedCount = 0
        apkFragment.refreshList()

    }

}
