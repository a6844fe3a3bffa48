/*
 * Handles taps in the APK manager list; kind picks one of four actions on the owning adapter's
 * fragment. Kinds 0 and 2 toggle an entry in the installed or not-installed list and keep the
 * fragment's selected count in step. Kinds 1 and 3 store the tapped position and which list it
 * indexes on the fragment, then open the detail dialog for that entry.
 */
package unnamed

import android.view.View
import app.appsmanager.ui.ApkManagerFragment
import app.monitor.adapter.AdapterApkManager

class ApkManagerClickListener(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
) : View.OnClickListener {

    // The clicked row's list position is stored in the view tag
    override fun onClick(view: View) {
        // Any kind other than 0 to 3 throws NullPointerException.
        when (kind) {
            0 -> {
                val o = owner as AdapterApkManager
                val f = o.fragment as ApkManagerFragment
                val pos = view.tag.toString().toInt()
                try {
                    // The flag is flipped before the adapter refresh so the redraw shows the new
                    // state. The count then follows the new value: an entry going from unselected
                    // to selected with three already chosen makes the count four.
                    f.installedFiles!![pos].selected = !f.installedFiles!![pos].selected
                    f.expandableAdapter!!.notifyDataSetChanged()
                    if (f.installedFiles!![pos].selected) {
                        f.selectedCount++
                    } else {
                        f.selectedCount--
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val f = (owner as AdapterApkManager).fragment as ApkManagerFragment
                // Unlike kinds 0 and 2, nothing here is caught, so a bad tag or index escapes to
                // the click dispatcher.
                f.position = view.tag.toString().toInt()
                f.isInstalled = true
                f.appDialogs!!.showApkDetailDialog(
                    f,
                    f.installedFiles!![f.position],
                    true
                )
            }
            2 -> {
                val f = (owner as AdapterApkManager).fragment as ApkManagerFragment
                val pos = view.tag.toString().toInt()
                try {
                    f.notInstalledFiles!![pos].selected = !f.notInstalledFiles!![pos].selected
                    f.expandableAdapter!!.notifyDataSetChanged()
                    if (f.notInstalledFiles!![pos].selected) {
                        f.selectedCount++
                    } else {
                        f.selectedCount--
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                val f = (owner as AdapterApkManager).fragment as ApkManagerFragment
                f.position = view.tag.toString().toInt()
                // False marks that f.position indexes notInstalledFiles rather than
                // installedFiles.
                f.isInstalled = false
                f.appDialogs!!.showApkDetailDialog(
                    f,
                    f.notInstalledFiles!![f.position],
                    false
                )
            }
            else -> throw NullPointerException()
        }
    }
}
