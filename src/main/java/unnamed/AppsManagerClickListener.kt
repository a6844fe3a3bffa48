/*
 * Routes taps on rows of an app-list adapter to the fragment that owns the lists. The Int action
 * given at construction picks one of four behaviours, and each one reads the row index from the
 * tapped view's tag. Actions 0 and 1 work on the fragment's user-app list, and actions 2 and 3
 * work on its system-app list. The host must be an AdapterAppManager whose fragment is a
 * FragmentAppsManager, or the casts throw.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.appsmanager.ui.AppsManagerFragment as FragmentAppsManager
import app.monitor.adapter.AdapterAppManager
import app.dialog.click.AppDialogs

class AppsManagerClickListener(
    val action: Int,
    val host: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val f = (host as AdapterAppManager).fragment as FragmentAppsManager
                // The tag is parsed outside the try block, so a missing or non-numeric tag throws
                // out of onClick.
                val position = v.tag.toString().toInt()
                try {
                    // The enabled flag is flipped in place. A null list or an out-of-range index
                    // is caught below and only logged, which leaves the list unchanged.
                    f.mUserAppManagerList!![position].enabled = !f.mUserAppManagerList!![position].enabled
                    f.adapter!!.notifyDataSetChanged()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            1 -> {
                val f = (host as AdapterAppManager).fragment as FragmentAppsManager
                // The tapped index is stored on the fragment before the dialog opens, so the
                // fragment keeps which row the dialog was opened for.
                f.currentPosition = v.tag.toString().toInt()
                // With no backup dialog set, the tap only stores the index.
                if (f.backupDialog != null) {
                    f.backupDialog!!.showAppInfoDialog(f.mUserAppManagerList!![f.currentPosition])
                }
            }
            // Opens the system settings page of the tapped app
            2 -> {
                val f = (host as AdapterAppManager).fragment as FragmentAppsManager
                val position = v.tag.toString().toInt()
                try {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse(
                        "package:" + (f.mSystemAppManagerList!![position].label
                            ?: throw NullPointerException())
                    )
                    f.mActivity?.startActivity(intent) ?: throw NullPointerException()
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            3 -> {
                val f = (host as AdapterAppManager).fragment as FragmentAppsManager
                val position = v.tag.toString().toInt()
                // A new AppDialogs is built on each tap. No exception is caught here, so a null
                // activity, a null list or a bad index throws from onClick.
                val dialog = AppDialogs(f.mActivity!!)
                dialog.showAppInfoDialog(f.mSystemAppManagerList!![position])
            }
        }
    }
}
