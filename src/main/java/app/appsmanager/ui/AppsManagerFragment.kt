/*
 * Lists the installed apps in two groups, user apps and system apps, in an expandable list, and
 * lets the user back up or uninstall the checked user apps. onCreateView builds the views and an
 * adapter over the two shared lists, then starts LoadAppsTask. That task reads every installed
 * package on a worker thread, posts each item into the matching list on the UI thread, and fills
 * in sizes from storage stats or from a reflective size call. sortAndShow orders both lists and
 * swaps the spinner for the list. Backup copies each checked app's APK in BackupTask and shows
 * progress in a dialog; uninstall walks the checked user apps one at a time, and onActivityResult
 * starts the next one.
 */
package app.appsmanager.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import app.monitor.adapter.AdapterAppManager
import app.model.apps.AppLabel
import app.dialog.click.AppDialogs
import app.model.ListItem
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView
import com.rey.material.widget.FrameLayout
import unnamed.ExpandableRefreshRunnable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import android.support.v4.app.Fragment

class AppsManagerFragment : Fragment() {
  /**
   * Set in onCreateView; most methods dereference it with !!, so they may run only after the view
   * has been created.
   */
  var mActivity: Activity? = null
  var rootView: View? = null
  var loadingView: CircularLoadingView? = null
  var appsListView: ExpandableListView? = null
  var adapter: AdapterAppManager? = null
  var backupDialog: AppDialogs? = null
  var isLoading = false
  /**
   * False selects SizeComparator in sortAndShow, true selects NameComparator.
   */
  var sortByName = false
  /**
   * Index in userApps of the app whose uninstall screen was opened last; onActivityResult reads it
   * to decide which row to drop and where the next scan starts.
   */
  var currentPosition = 0
  var cache: HashMap<*, *>? = null
  /**
   * The adapter receives this same list object, so items added here show after a notify; onDestroy
   * sets it to null, which is why callers check for null or use ?..
   */
  @JvmField var userApps: ArrayList<ListItem>? = ArrayList<ListItem>()
  @JvmField var systemApps: ArrayList<ListItem>? = ArrayList<ListItem>()
  // Other names the row listeners use for the two lists.
  val mUserAppManagerList: ArrayList<ListItem>? get() = userApps
  val mSystemAppManagerList: ArrayList<ListItem>? get() = systemApps
  /**
   * A snapshot of the checked user apps, rebuilt by each startBackup and read by BackupTask on its
   * worker thread.
   */
  private val backupList: ArrayList<AppLabel> = ArrayList<AppLabel>()
  private val clickListener: View.OnClickListener =
    BackupClickListener(this)
  /**
   * Evaluated once, when the fragment is constructed.
   */
  private val backupPath: String = Environment.getExternalStorageDirectory().toString() + "/Smart Clean Toolbox/Backup APK"


  /**
   * Gathers every enabled user item as an AppLabel built from its package name (label) and display
   * title, then shows the dialog with that count and copies the APKs in the background.
   */
  fun startBackup() {
    backupList.clear()
    for (item in userApps!!) {
      if (item.enabled) backupList.add(
        AppLabel(
          item.label,
          item.title!!.toString()
        )
      )
    }
    // With nothing checked, no dialog opens and no task starts.
    if (backupList.size > 0) {
      backupDialog?.showDialog(backupList.size)
      BackupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
  }

  // Opens the system uninstall screen for the next checked user app, starting at the given position
  fun uninstallNext(start: Int) {
    val apps = userApps!!
    val size = apps.size
    var pos = start
    // Only the first enabled item at or after start is opened. For example, start 2 with items 4
    // and 6 checked opens item 4 and sets currentPosition to 4. If no checked item remains, the
    // loop ends and the sequence stops.
    while (pos < size) {
      if (apps[pos].enabled) {
        currentPosition = pos
        val packageName = apps[pos].label!!
        val uri = Uri.parse("package:$packageName")
        val intent = Intent(Intent.ACTION_DELETE, uri)
        val activity = mActivity!!
        // Request code 1 tells onActivityResult to continue with the next checked app once this
        // screen closes.
        activity.startActivityForResult(intent, 1)
        break
      }
      pos++
    }
  }

  /**
   * Reloads only when the page becomes visible and the host has flagged a system-app reload. The
   * flag is reset first, so the reload happens once per flag.
   */
  override fun setUserVisibleHint(visible: Boolean) {
    super.setUserVisibleHint(visible)
    if (visible && ActivityAppsManager.isLoadingSystemApps()) {
      ActivityAppsManager.setLoadingSystemApps(false)
      loadingView!!.visibility = View.VISIBLE
      appsListView!!.visibility = View.GONE
      // The lists are emptied before reloading so entries are not duplicated. They can be null
      // after onDestroy().
      if (userApps != null) userApps!!.clear()
      if (systemApps != null) systemApps!!.clear()
      if (!isLoading) {
        LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    if (cache != null) cache!!.clear()
  }

  /**
   * Looks up the installed APK path, then copies it in 1 KB chunks to targetDir/<app label>.apk.
   * createNewFile returns false when that file already exists, so an existing backup with the same
   * name is left as it is and nothing is copied. Every failure is logged and not thrown, so
   * BackupTask goes on to the next app.
   */
  private fun copyApkTo(packageName: String, targetDir: String) {
    var message: String?
    try {
      val applicationInfo: ApplicationInfo =
        mActivity!!.packageManager.getApplicationInfo(packageName, 0)
      val sourceFile = File(applicationInfo.publicSourceDir)
      try {
        val appName =
          applicationInfo.loadLabel(mActivity!!.packageManager).toString()
        val dir = File(targetDir)
        dir.mkdirs()
        val apkFile = File(dir.path + "/" + appName + ".apk")
        if (apkFile.createNewFile()) {
          val input = FileInputStream(sourceFile)
          val output = FileOutputStream(apkFile)
          val buffer = ByteArray(1024)
          var read: Int
          // read returns -1 at end of stream, which ends the loop.
          while (input.read(buffer).also { read = it } > 0) {
            output.write(buffer, 0, read)
          }
          input.close()
          output.close()
        }
      } catch (e: FileNotFoundException) {
        message = "FileNotFoundException = " + e.message + " in the specified directory."
        Log.i("anh.dt", message)
      } catch (e: IOException) {
        message = "IOException = " + e.message + " in the specified directory."
        Log.i("anh.dt", message)
      }
    } catch (e: PackageManager.NameNotFoundException) {
      e.printStackTrace()
      Log.i("anh.dt", "NameNotFoundException = " + e.message)
    }
  }

  /**
   * Works out where the uninstall scan continues. If the package at currentPosition is gone, its
   * row is removed and the following rows shift down, so the index stays the same. Example: items
   * 3 and 5 are checked and 3 is uninstalled; old item 5 becomes 4, the index stays 3, and the
   * scan from 3 finds it. If the user cancelled, the index is 4.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    var index: Int
    if (requestCode != 1) {
      index = currentPosition + 1
    } else {
      index = if (currentPosition < userApps!!.size) {
        val label = userApps!![currentPosition].label!!
        if (!StatusBarHelper.isPackageInstalled(
            label,
            mActivity!!
          )
        ) {
          ActivityAppsManager.setLoadingApps(true)
          userApps!!.removeAt(currentPosition)
          adapter!!.notifyDataSetChanged()
          currentPosition
        } else {
          currentPosition + 1
        }
      } else {
        currentPosition + 1
      }
    }
    // Only code 1 continues the chain. Code 2 just drops the row when its package is no longer
    // installed.
    when (requestCode) {
      1 -> uninstallNext(index)
      2 -> if (currentPosition < userApps!!.size) {
        val label = userApps!![currentPosition].label!!
        if (!StatusBarHelper.isPackageInstalled(
            label,
            getActivity()!!
          )
        ) {
          ActivityAppsManager.setLoadingApps(true)
          userApps!!.removeAt(currentPosition)
          adapter!!.notifyDataSetChanged()
        }
      }
    }
  }

  /**
   * The cast means the host must be an ActivityAppsManager. The sort listener is registered there,
   * and both buttons share one click listener. Group 0 (user apps) starts expanded and group 1
   * collapsed. Every view creation starts a new load.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    group: ViewGroup?,
    bundle: Bundle?
  ): View? {
    rootView = inflater.inflate(R.layout.fragment_apps_manager, group, false)
    mActivity = getActivity()
    (mActivity as ActivityAppsManager).setVisibilityListener(
      ListSortChangeListener(this)
    )
    loadingView =
      rootView!!.findViewById(R.id.progress_bar)
    loadingView!!.setColor(getResources().getColor(R.color.color_loading_apps_manager))
    appsListView =
      rootView!!.findViewById(R.id.expandableListView)
    val layout: FrameLayout =
      rootView!!.findViewById(R.id.btn_backup)
    val layout1: FrameLayout =
      rootView!!.findViewById(R.id.btn_uninstall)
    layout.setOnClickListener(clickListener)
    layout1.setOnClickListener(clickListener)
    FontManager.applyProductSansBoldFromContext(
      mActivity!!,
      rootView!!.findViewById<TextView>(R.id.tv_backup)
    )
    FontManager.applyProductSansBoldFromContext(
      mActivity!!,
      rootView!!.findViewById<TextView>(R.id.tv_uninstall)
    )
    backupDialog = AppDialogs(mActivity!!)
    adapter = AdapterAppManager(mActivity!!, this, userApps!!, systemApps!!)
    appsListView!!.setAdapter(adapter)
    appsListView!!.expandGroup(0)
    appsListView!!.collapseGroup(1)
    LoadAppsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    return rootView
  }

  /**
   * When both lists are empty, the spinner stays and the list and bottom bar stay hidden. Any
   * exception is printed and swallowed; that includes a list already set to null by onDestroy,
   * which makes the sort throw.
   */
  fun sortAndShow() {
    try {
      val comparator: Comparator<ListItem> =
        if (sortByName) NameComparator() else SizeComparator()
      Collections.sort(userApps, comparator)
      Collections.sort(systemApps, comparator)
      if (userApps!!.size > 0 || systemApps!!.size > 0) {
        loadingView!!.visibility = View.GONE
        appsListView!!.visibility = View.VISIBLE
        val view1 = rootView!!.findViewById<View>(R.id.layout_bottom)
        view1.visibility = View.VISIBLE
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }


  /**
   * Any failure, such as an unknown package, falls back to the launcher icon.
   */
  private fun getAppIcon(packageName: String?): Drawable {
    return try {
      mActivity!!.applicationContext.packageManager.getApplicationIcon(packageName)
    } catch (e: Exception) {
      mActivity!!.applicationContext.resources.getDrawable(R.drawable.ic_launcher)
    }
  }

  /**
   * Formats the first install time as day, short month and four-digit year in the default locale.
   * For an unknown package it returns the toString text of Date(0), the epoch.
   */
  private fun getInstallDate(packageName: String?): String {
    try {
      val packageInfo = mActivity!!.packageManager.getPackageInfo(packageName, 0)
      val simpleDateFormat = SimpleDateFormat(
        "dd MMM yyyy",
        Locale.getDefault()
      )
      val instance = Calendar.getInstance()
      instance.setTimeInMillis(packageInfo.firstInstallTime)
      return simpleDateFormat.format(instance.time)
    } catch (e: PackageManager.NameNotFoundException) {
    }
    return Date(0).toString()
  }

  /**
   * The UI-thread adds posted by LoadAppsTask use ?., so any that run after this point do nothing.
   */
  override fun onDestroy() {
    if (userApps != null) userApps!!.clear()
    userApps = null
    if (systemApps != null) systemApps!!.clear()
    systemApps = null
    super.onDestroy()
  }

  /**
   * Compares titles without regard to case; every title must be non-null or the !! throws.
   */
  inner class NameComparator : Comparator<ListItem> {
    override fun compare(old: ListItem, curr: ListItem): Int {
      val str1 = old.title!!.toString()
      val str2 = curr.title!!.toString()
      return str1.compareTo(str2, true)
    }
  }

  /**
   * Arguments are swapped, so larger startMillis sorts first; LoadAppsTask stores the total byte
   * count there.
   */
  inner class SizeComparator : Comparator<ListItem> {
    override fun compare(item1: ListItem, item2: ListItem): Int {
      return item2.startMillis.compareTo(
        item1.startMillis
      )
    }
  }

  @SuppressLint("StaticFieldLeak")
  inner class LoadAppsTask : AsyncTask<String, Void, String>() {
    @JvmField val owner: AppsManagerFragment = this@AppsManagerFragment
    @JvmField val fragment: AppsManagerFragment = this@AppsManagerFragment

    override fun doInBackground(vararg paramVarArgs: String?): String? {
      // This is set on the worker thread and cleared in onPostExecute. setUserVisibleHint checks it
      // so that a second load does not start while one is running.
      isLoading = true
      try {
        val installedPackages: List<PackageInfo> =
          mActivity!!.packageManager.getInstalledPackages(0)
        // Each package becomes one ListItem: title from the app label, label from the package
        // name, subtitle from the version name, and hint from the install date.
        for (index in installedPackages.indices) {
          val packageInfo: PackageInfo = installedPackages[index]
          val packageManager = mActivity!!.packageManager
          val item = ListItem()
          item.title = packageInfo.applicationInfo.loadLabel(mActivity!!.packageManager).toString()
          item.label = packageInfo.packageName
          item.subtitle = packageInfo.versionName
          item.icon =
            getAppIcon(item.label)
          item.hint = getInstallDate(item.label)
          // Marks the last package, so only that item triggers the list refresh runnable.
          if (index == installedPackages.size - 1) item.pinned = true
          // A clear FLAG_SYSTEM bit makes it a user app. The add is posted to the UI thread, where
          // the adapter reads the lists, so it may run after the loop has moved on; the item
          // object is shared, so size fields set later still show.
          if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
            item.visible = true
            mActivity!!.runOnUiThread { userApps?.add(item) }
          } else {
            item.visible = false
            mActivity!!.runOnUiThread { systemApps?.add(item) }
          }
          // API 26 and up query StorageStatsManager for each storage volume. Sizes are assigned on
          // every volume, so the last volume that answers sets the final values.
          if (Build.VERSION.SDK_INT > 25) {
            val manager: StorageStatsManager =
              mActivity!!.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val storageVolumes = (mActivity!!.getSystemService(Context.STORAGE_SERVICE) as StorageManager).storageVolumes
            val handle = Process.myUserHandle()
            for (volume: StorageVolume in storageVolumes) {
              // A volume without a stats UUID is skipped.
              val volumeUuid: UUID = StatusBarHelper.statsUuidOf(volume) ?: continue
              try {
                // The last package refreshes the list on the UI thread
                if (StatusBarHelper.hasUsageStatsPermission(mActivity!!.applicationContext)) {
                  val queryStatsForPackage: StorageStats = manager.queryStatsForPackage(
                    volumeUuid, packageInfo.packageName,
                    handle
                  )
                  item.endMillis = queryStatsForPackage.cacheBytes
                  item.lastMillis = queryStatsForPackage.dataBytes
                  item.limitMillis = queryStatsForPackage.appBytes
                  // Total of cache, data and app bytes; for example 10 + 20 + 70 gives 100, the
                  // key SizeComparator sorts on.
                  item.startMillis = item.endMillis + item.lastMillis + item.limitMillis
                  // With usage access granted, the pinned item posts the refresh with argument 0;
                  // without it, it posts with argument 1.
                  if (item.pinned) mActivity!!.runOnUiThread(
                    ExpandableRefreshRunnable(
                      0,
                      this
                    )
                  )
                } else if (item.pinned) mActivity!!.runOnUiThread(
                  ExpandableRefreshRunnable(
                    1,
                    this
                  )
                )
              } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
              } catch (e: IOException) {
                e.printStackTrace()
              }
            }
          } else {
            // Before API 26, getPackageSizeInfo is called by reflection with a PackageSizeObserver
            // holding the item, so sizes arrive later through the observer. A failure is printed
            // and leaves the item without sizes.
            try {
              packageManager.javaClass.getMethod(
                "getPackageSizeInfo",
                String::class.java,
                IPackageStatsObserver::class.java
              ).invoke(
                packageManager,
                packageInfo.packageName,
                PackageSizeObserver(this, item)
              )
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      return null
    }

    override fun onPostExecute(result: String?) {
      super.onPostExecute(result)
      isLoading = false
    }
  }

  /**
   * Walks backupList on a worker thread. The message goes into progressMessage before
   * publishProgress, because onProgressUpdate reads that field and not the values array.
   */
  @SuppressLint("StaticFieldLeak")
  inner class BackupTask : AsyncTask<String, Void, String>() {
    var progressMessage: String = ""
    override fun doInBackground(vararg paramVarArgs: String?): String? {
      for (app in backupList) {
        progressMessage = String.format(
          mActivity!!.resources.getString(R.string.backing_up_app),
          app.apkName
        )
        publishProgress()
        copyApkTo(app.packageName!!, backupPath)
      }
      return null
    }

    /**
     * The final dialog text reports backupList.size, the number of apps attempted, whether or not
     * each copy succeeded. It then sets the host's app-loading flag.
     */
    override fun onPostExecute(result: String?) {
      super.onPostExecute(result)
      backupDialog?.let {
        it.updateBackupProgress(
          String.format(
            mActivity!!.resources.getString(R.string.backup_done_count),
            backupList.size
          ), String.format(
            mActivity!!.resources.getString(R.string.backup_saved_to),
            backupPath
          ), true
        )
      }
      ActivityAppsManager.setLoadingApps(true)
    }

    /**
     * Runs on the UI thread and shows the latest progressMessage; false leaves the dialog in its
     * in-progress state.
     */
    override fun onProgressUpdate(vararg values: Void?) {
      super.onProgressUpdate()
      if (backupDialog != null) backupDialog!!.updateBackupProgress(progressMessage, "", false)
    }
  }

  /**
   * newInstance attaches an empty argument bundle.
   */
  companion object {
    @JvmStatic
    fun newInstance(): AppsManagerFragment {
      val bundle = Bundle()
      val fragment = AppsManagerFragment()
      fragment.setArguments(bundle)
      return fragment
    }

    // Accessors the Java listeners call with the fragment as argument.
    @JvmStatic fun getAdapter(f: AppsManagerFragment): AdapterAppManager? = f.adapter
    @JvmStatic fun isSortByName(f: AppsManagerFragment): Boolean = f.sortByName
    @JvmStatic fun setSortByName(f: AppsManagerFragment, byName: Boolean) { f.sortByName = byName }
    @JvmStatic fun startBackup(f: AppsManagerFragment) = f.startBackup()
    @JvmStatic fun uninstallAt(f: AppsManagerFragment, start: Int) = f.uninstallNext(start)
    @JvmStatic fun getHostActivity(f: AppsManagerFragment): Activity? = f.mActivity
  }
}
