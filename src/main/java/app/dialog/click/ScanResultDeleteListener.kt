/*
 * Confirms a scan-result delete dialog. It first deletes each selected path from disk, then
 * updates whichever screen opened the dialog. With a result fragment, it removes the item at the
 * fragment's group and child position, lowers that group's size total and passes every new total
 * to the adapter. Without a fragment, it asks the cleaner activity to drop its selected item. The
 * dialog is dismissed only after the lists are updated.
 */
package app.dialog.click

import android.support.v4.app.Fragment
import android.view.View
import app.cleanui.MireRiaResultFragment
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity
import java.io.File

class ScanResultDeleteListener( private val dialogHolder: AppDialogs, private val selectedPaths: ArrayList<String>?, private val currentFragment: Fragment?) : View.OnClickListener {

    override fun onClick( view: View) {
        // selectedPaths must be non-null, and the files are deleted before either screen is
        // touched, whichever branch follows.
        for (selectedPath in selectedPaths!!) {
            val file = File(selectedPath)
            file.delete()
        }

        if (currentFragment != null) { //remove result in scan result page
            val currentFragment = this.currentFragment as MireRiaResultFragment
            // This stays 0.0 unless the removed item was checked, so the adapter only subtracts
            // sizes it counted as selected. For example, removing an unchecked item of size 12.5
            // from group 1 passes 0.0, yet apkSize still drops by 12.5.
            var removedAppSize = 0.0
            // Groups 1 to 4 map to the APK, ad cache, download and bin lists. Any other group
            // removes nothing, but the adapter is still refreshed with the unchanged totals.
            if (currentFragment.groupPosition == 1) {
                if (currentFragment.apkItems[currentFragment.childPosition].checked) {
                    removedAppSize = currentFragment.apkItems[currentFragment.childPosition].size
                }
                currentFragment.apkSize = currentFragment.apkSize - currentFragment.apkItems[currentFragment.childPosition].size
                currentFragment.apkItems.removeAt(currentFragment.childPosition)
            } else if (currentFragment.groupPosition == 2) {
                if (currentFragment.adCacheItems[currentFragment.childPosition].checked) {
                    removedAppSize = currentFragment.adCacheItems[currentFragment.childPosition].size
                }
                currentFragment.adCacheSize = currentFragment.adCacheSize - currentFragment.adCacheItems[currentFragment.childPosition].size
                currentFragment.adCacheItems.removeAt(currentFragment.childPosition)
            } else if (currentFragment.groupPosition == 3) {
                if (currentFragment.downloadItems[currentFragment.childPosition].checked) {
                    removedAppSize = currentFragment.downloadItems[currentFragment.childPosition].size
                }
                currentFragment.downloadSize = currentFragment.downloadSize - currentFragment.downloadItems[currentFragment.childPosition].size
                currentFragment.downloadItems.removeAt(currentFragment.childPosition)
            } else if (currentFragment.groupPosition == 4) {
                if (currentFragment.binItems[currentFragment.childPosition].checked) {
                    removedAppSize = currentFragment.binItems[currentFragment.childPosition].size
                }
                currentFragment.binSize = currentFragment.binSize - currentFragment.binItems[currentFragment.childPosition].size
                currentFragment.binItems.removeAt(currentFragment.childPosition)
            }

            val adapter = currentFragment.adapter
            if (adapter != null) {
                adapter.removeCleanedSize(currentFragment.groupPosition, removedAppSize, currentFragment.apkSize,
                    currentFragment.adCacheSize, currentFragment.downloadSize, currentFragment.binSize
                )
                adapter.notifyDataSetChanged()
            }
        } else { //remove result in the cleaner activity
            val dashboardActivity = dialogHolder.activity as SuperCleanerActivity
            dashboardActivity.removeSelectedItem()
        }

        dialogHolder.dialog!!.dismiss()
    }

}
