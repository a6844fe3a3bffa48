/*
 * Scans external storage for APK files on a background task, reads each archive's package name,
 * label, icon and version, and splits the files into the installed and not-installed groups of the
 * expandable list. The task gathers results in its own lists and copies them into apkList and
 * apkItems only in onPostExecute; sortAndShow then orders both groups and redraws. isLoading keeps
 * a rescan from starting while a scan is running when the rescan comes from the visibility hint or
 * an install result. Deleting goes through onDialogConfirmed, which calls deleteApk and then
 * refreshList, which drops the rows whose files no longer exist.
 */
package app.appsmanager.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import app.dialog.click.AppDialogs
import app.model.apps.AppInfo
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import app.monitor.adapter.AdapterApkManager
import com.rey.material.widget.FrameLayout
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView
import java.io.File
import java.util.Collections

/**
 * APK-file tab of ActivityAppsManager: lists the .apk files found on external storage, split into
 * those whose package is installed (group 0) and those that are not (group 1).
 */
class ApkManagerFragment : Fragment() {
    /**
     * Host activity; the scan task returns with empty results when it is null.
     */
    var mActivity: Activity? = null
    var rootView: View? = null
    var loadingView: CircularLoadingView? = null
    var listView: ExpandableListView? = null
    /**
     * Installed group; within this class both group lists are only changed in place (clear,
     * addAll, removeAll, sort).
     */
    @JvmField var apkList: ArrayList<AppInfo> = ArrayList()
    /**
     * Not-installed group, which also holds files whose archive could not be parsed.
     */
    @JvmField var apkItems: ArrayList<AppInfo> = ArrayList()
    @JvmField var adapter: AdapterApkManager? = null
    @JvmField var backupDlgs: AppDialogs? = null
    /**
     * False sorts both groups by file size, largest first; true sorts by label, ignoring case.
     */
    var sortByName = false
    /**
     * True from a scan's onPreExecute until its onPostExecute.
     */
    var isLoading = false
    /**
     * Rows marked selected across both groups; set to 0 after a scan and recounted by refreshList.
     */
    var selectedCount = 0
    /**
     * position and isInstalled together name the row the detail dialog acts on: isInstalled picks
     * the group, position the index within it.
     */
    var position = 0
    var isInstalled = false

    // Other names the row and dialog listeners use for the members above.
    val installedFiles: ArrayList<AppInfo> get() = apkList
    val apkFiles: ArrayList<AppInfo> get() = apkList
    val notInstalledFiles: ArrayList<AppInfo> get() = apkItems
    val notInstalledApkFiles: ArrayList<AppInfo> get() = apkItems
    val expandableAdapter: AdapterApkManager? get() = adapter
    val appDialogs: AppDialogs? get() = backupDlgs

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_apk_manager, group, false)
        mActivity = getActivity()
        (mActivity as ActivityAppsManager).setSortCallback(SortChangeListener(this))
        loadingView = rootView!!.findViewById(R.id.progress_bar)
        loadingView!!.setColor(resources.getColor(R.color.color_loading_apps_manager))
        listView = rootView!!.findViewById(R.id.expandableListView)
        val deleteButton: FrameLayout = rootView!!.findViewById(R.id.btn_delete)
        deleteButton.setOnClickListener(ReloadClickListener(this))
        FontManager.applyProductSansBoldFromContext(mActivity!!, rootView!!.findViewById<TextView>(R.id.tv_delete))
        backupDlgs = AppDialogs(mActivity!!)
        adapter = AdapterApkManager(mActivity!!, this, apkList, apkItems)
        listView!!.setAdapter(adapter)
        // Both groups open expanded, so neither list needs a tap to be seen.
        listView!!.expandGroup(0)
        listView!!.expandGroup(1)
        // The thread-pool executor lets the scan run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        ScanApkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        return rootView
    }

    // The apps tab flags a reload after a backup or an uninstall, since both change the APK list.
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // rootView is null when the hint arrives before onCreateView, and loadingView below needs
        // it; the flag is cleared first so one request causes one rescan.
        if (visible && ActivityAppsManager.loadingApps && rootView != null && !isLoading) {
            ActivityAppsManager.loadingApps = false
            loadingView!!.visibility = View.VISIBLE
            ScanApkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    // An install from the detail dialog (request 101) changes the installed apps and the groups.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 101) {
            ActivityAppsManager.loadingSystemApps = true
            // A running scan is left to finish rather than a second one being started.
            if (!isLoading) ScanApkTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }
    }

    fun deleteApk(path: String) {
        // The result of delete is ignored; refreshList decides what stays by checking which files
        // still exist.
        File(path).delete()
    }

    // Drops the rows whose files are gone and redraws.
    fun refreshList() {
        // A row stays only while its file exists, however the file was removed.
        apkList.removeAll { !File(it.absolutePath).exists() }
        apkItems.removeAll { !File(it.absolutePath).exists() }
        // Example: with 3 rows selected and one of them deleted, the count becomes 2.
        selectedCount = apkList.count { it.selected } + apkItems.count { it.selected }
        adapter?.notifyDataSetChanged()
    }

    // The delete button of the detail dialog removes the APK shown in it.
    fun onDialogConfirmed() {
        val list = if (isInstalled) apkList else apkItems
        // A position past the end of the chosen group deletes nothing; the list is refreshed
        // either way.
        if (position < list.size) {
            deleteApk(list[position].absolutePath)
        }
        refreshList()
    }

    fun sortAndShow() {
        // Both groups use one comparator. For files of 2 MB and 5 MB, SizeComparator compares 5
        // with 2, gets a positive result and puts the 5 MB file first.
        val comparator: Comparator<AppInfo> = if (sortByName) NameComparator() else SizeComparator()
        Collections.sort(apkList, comparator)
        Collections.sort(apkItems, comparator)
        // Hides the loader that setUserVisibleHint shows for a rescan, and shows the list.
        loadingView!!.visibility = View.GONE
        listView!!.visibility = View.VISIBLE
        adapter!!.notifyDataSetChanged()
    }

    private fun scanDir(dir: File, found: ArrayList<File>) {
        // listFiles gives null for an unreadable folder, which is then skipped.
        val files = dir.listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                // Folders whose name starts with a dot are not searched.
                if (!file.name.startsWith(".")) scanDir(file, found)
            } else if (file.name.endsWith(".apk", true)) {
                // The extension test ignores case, so app.APK is found too.
                found.add(file)
            }
        }
    }

    inner class NameComparator : Comparator<AppInfo> {
        /**
         * A label that fell back to the file name sorts by that name.
         */
        override fun compare(a: AppInfo, b: AppInfo): Int = a.apkName.toString().compareTo(b.apkName.toString(), true)
    }

    // Largest file first.
    inner class SizeComparator : Comparator<AppInfo> {
        override fun compare(a: AppInfo, b: AppInfo): Int = b.size.compareTo(a.size)
    }

    @SuppressLint("StaticFieldLeak")
    inner class ScanApkTask : AsyncTask<String, Void, String>() {
        /**
         * Filled off the main thread and copied into the fragment's lists only in onPostExecute,
         * so the adapter never sees a half-filled list.
         */
        private val installed = ArrayList<AppInfo>()
        private val notInstalled = ArrayList<AppInfo>()

        override fun onPreExecute() {
            isLoading = true
        }

        override fun doInBackground(vararg params: String?): String? {
            val activity = mActivity ?: return null
            val pm = activity.packageManager
            val found = ArrayList<File>()
            scanDir(Environment.getExternalStorageDirectory(), found)
            for (file in found) {
                val path = file.absolutePath
                // Null means the file could not be read as a package; the row then keeps the file
                // name as label, an empty package and no icon.
                val info = pm.getPackageArchiveInfo(path, 0)
                var label: CharSequence = file.name
                var pkg = ""
                var version = ""
                var icon: android.graphics.drawable.Drawable? = null
                if (info != null) {
                    pkg = info.packageName
                    version = info.versionName ?: ""
                    val appInfo = info.applicationInfo
                    if (appInfo != null) {
                        // Points the archive's ApplicationInfo at the file itself so loadLabel and
                        // loadIcon can take resources from it.
                        appInfo.sourceDir = path
                        appInfo.publicSourceDir = path
                        // A failure here leaves the file name as label and no icon, but the file
                        // is still listed.
                        try {
                            label = appInfo.loadLabel(pm)
                            icon = appInfo.loadIcon(pm)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // Size is the file length in bytes; the folder falls back to the full path when
                // the file has no parent.
                val item = AppInfo(icon, pkg, label, file.parent ?: path, path, file.length().toDouble(), version)
                // An archive without a package name always lands in the not-installed group.
                if (pkg.isNotEmpty() && StatusBarHelper.isPackageInstalled(pkg, activity)) installed.add(item) else notInstalled.add(item)
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            // Cleared before the checks so a later scan can start even when the view is gone.
            isLoading = false
            // Results are dropped once the fragment has lost its activity or view.
            if (mActivity == null || rootView == null) return
            apkList.clear()
            apkList.addAll(installed)
            apkItems.clear()
            apkItems.addAll(notInstalled)
            selectedCount = 0
            sortAndShow()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ApkManagerFragment {
            val fragment = ApkManagerFragment()
            // The arguments Bundle is empty; nothing is read from it here.
            fragment.setArguments(Bundle())
            return fragment
        }

        @JvmStatic
        fun isSortByName(fragment: ApkManagerFragment): Boolean = fragment.sortByName

        /**
         * Only stores the flag; the order changes at the next sortAndShow.
         */
        @JvmStatic
        fun setSortByName(fragment: ApkManagerFragment, byName: Boolean) {
            fragment.sortByName = byName
        }
    }
}
