/*
 * Lists the apps that are running, with their memory use, and keeps one row's selection in step
 * with what is still running. Each time the view is created, a background task gathers running
 * processes (before API 22) or running services grouped by package (API 22 and later). It turns
 * each into a labelled row with an icon, skips entries without a label and this app itself, then
 * fills in memory use by pid. On the main thread the rows are sorted and copied into the adapter's
 * list, and a ScanTimer starts. A result for request code 4 rebuilds the running list and updates
 * the row at the adapter's shared index.
 */
package app.appsmanager.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.model.ListItem
import app.monitor.FontManager
import app.monitor.GroupDescendingComparator
import app.monitor.adapter.AppMonitorAdapter
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView
import java.util.Collections
import java.util.HashMap
import java.util.Hashtable

class AppsMonitorFragment() : android.support.v4.app.Fragment() {

    private var rootView: View? = null
    /**
     * Set in onCreateView and used by the icon lookup and onPostExecute; other code calls
     * getActivity() directly instead.
     */
    private var activity: Activity? = null
    private var adapter: AppMonitorAdapter? = null
    private var packageManager: PackageManager? = null
    private var activityManager: ActivityManager? = null
    private var cache: HashMap<Any, Any>? = null
    private var listView: ListView? = null
    private var progressBar: CircularLoadingView? = null

    /**
     * runningList holds package names seen at the last request-code-4 result; appList is rebuilt
     * off the main thread; displayList backs the adapter and only changes on the main thread, by
     * copying appList.
     */
    private var runningList: ArrayList<ListItem>? = ArrayList()
    private var appList: ArrayList<ListItem>? = ArrayList()
    private var displayList: ArrayList<ListItem>? = ArrayList()

    private var runningAppProcesses: MutableList<ActivityManager.RunningAppProcessInfo>? = null
    /**
     * Started only after a load that found apps, and cancelled in onDestroy.
     */
    private val scanTimer = ScanTimer(this, 5000L, 100L)
    private var loadTask: LoadAppsTask? = null

    companion object {
        @JvmStatic
        fun newInstance(): AppsMonitorFragment {
            val args = Bundle()
            val fragment = AppsMonitorFragment()
            fragment.setArguments(args)
            return fragment
        }

        // ScanTimer (Java) swaps the load task through these accessors.
        @JvmStatic
        fun getLoadTask(f: AppsMonitorFragment): LoadAppsTask? = f.loadTask
        @JvmStatic
        fun setLoadTask(f: AppsMonitorFragment, task: LoadAppsTask?) {
            f.loadTask = task
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Both this branch and LoadAppsTask send API 22 and later to the running-services
            // path, so their labels match.
            4 -> try {
                runningList!!.clear()
                if (Build.VERSION.SDK_INT > 21) {
                    val map = Hashtable<String, ArrayList<ActivityManager.RunningServiceInfo>>()
                    for (info in activityManager!!.getRunningServices(Integer.MAX_VALUE)) {
                        map.getOrPut(info.service.packageName) { arrayListOf() }.add(info)
                    }
                    for (services in map.values) {
                        val item = ListItem()
                        // The label is the process name cut at the first colon, so
                        // "pkg.name:remote" becomes "pkg.name".
                        val pkg = firstSegment(services[0].process)
                        item.label = pkg
                        // Skips this app's own package and any label already present, comparing
                        // without regard to case.
                        if (runningList != null && !pkg.equals(getActivity()!!.packageName, true) && !runningList!!.any {
                                pkg.equals(it.label!!, true)
                            }) {
                            runningList!!.add(item)
                        }
                    }
                } else {
                    runningAppProcesses = activityManager!!.runningAppProcesses
                    runningAppProcesses?.forEach {
                        val item = ListItem()
                        item.label = it.processName
                        runningList!!.add(item)
                    }
                }
                val list = runningList
                val shared = AppMonitorAdapter.getSharedString()
                // The row at the shared index stays checked only if some running label equals the
                // shared string exactly (case-sensitive); otherwise it is unchecked and its level
                // reset to 0.
                if (list != null && list.isNotEmpty() && shared != null && list.any { it.label == shared }) {
                    displayList!![AppMonitorAdapter.getSharedInt()].checked = true
                } else {
                    displayList!![AppMonitorAdapter.getSharedInt()].checked = false
                    displayList!![AppMonitorAdapter.getSharedInt()].level = 0
                }
                adapter!!.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_apps_monitor, container, false)
        activity = getActivity()
        packageManager = activity!!.packageManager
        // The string "activity" is the value of Context.ACTIVITY_SERVICE.
        activityManager = activity!!.getSystemService("activity") as ActivityManager
        listView = rootView!!.findViewById(R.id.list_view) as ListView?
        progressBar = rootView!!.findViewById(R.id.progress_bar) as CircularLoadingView?
        loadTask = LoadAppsTask()
        // Runs on the thread pool rather than the serial executor, with an empty parameter array;
        // a new task starts on every view creation.
        loadTask!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOfNulls<String>(0))
        return rootView
    }

    fun getAppList(): ArrayList<ListItem>? = appList

    /**
     * Any failure, such as a name that matches no installed package, falls back to the launcher
     * icon. On the pre-22 path a process name with a ":suffix" takes this fallback.
     */
    fun getAppIcon(packageName: String?): Drawable {
        return try {
            activity!!.applicationContext.packageManager.getApplicationIcon(packageName)
        } catch (e: Exception) {
            activity!!.applicationContext.resources.getDrawable(R.drawable.ic_launcher)
        }
    }

    /**
     * Splits on ":", drops trailing empty pieces and keeps the first: "a.b:svc" gives "a.b" and
     * ":x" gives "". An empty string leaves no pieces, so [0] throws, and the caller's catch
     * handles it.
     */
    private fun firstSegment(process: String): String {
        return process.split(":").dropLastWhile { it.isEmpty() }[0]
    }

    @SuppressLint("StaticFieldLeak")
    inner class LoadAppsTask() : AsyncTask<String, Void, String?>() {

        override fun doInBackground(vararg params: String?): String? {
            try {
                appList?.clear()
                if (Build.VERSION.SDK_INT < 22) {
                    // Each process becomes one row keyed by its pid, marked checked.
                    runningAppProcesses = activityManager!!.runningAppProcesses
                    runningAppProcesses?.forEach {
                        val item = ListItem()
                        item.label = it.processName
                        item.count = it.pid
                        item.checked = true
                        item.setOptionalFlag(true)
                        item.icon = getAppIcon(item.label)
                        var title: CharSequence? = null
                        try {
                            val label = packageManager!!.getApplicationInfo(it.processName, 128)
                            title = packageManager!!.getApplicationLabel(label)
                            item.setTitle(title)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                        // A row is kept only when its label resolved (NameNotFound leaves title
                        // null) and it is not this app's process.
                        if (appList != null && !it.processName.equals(getActivity()!!.packageName, true) && title != null) {
                            appList!!.add(item)
                        }
                    }
                } else {
                    // Services are grouped by service package, and only the first service in each
                    // group supplies the pid and the process name.
                    val map = Hashtable<String, ArrayList<ActivityManager.RunningServiceInfo>>()
                    for (info in activityManager!!.getRunningServices(Integer.MAX_VALUE)) {
                        map.getOrPut(info.service.packageName) { arrayListOf() }.add(info)
                    }
                    for (services in map.values) {
                        val item = ListItem()
                        item.count = services[0].pid
                        val pkg = firstSegment(services[0].process)
                        item.label = pkg
                        item.setOptionalFlag(true)
                        item.checked = true
                        item.icon = getAppIcon(item.label)
                        var title: CharSequence? = null
                        try {
                            val appInfo = packageManager!!.getApplicationInfo(pkg, 128)
                            title = packageManager!!.getApplicationLabel(appInfo)
                            item.setTitle(title)
                        } catch (e: PackageManager.NameNotFoundException) {
                            e.printStackTrace()
                        }
                        if (!item.label!!.equals(getActivity()!!.packageName, true) && title != null) {
                            if (appList == null) {
                                // appList is nulled by onDestroy on the main thread; in that case
                                // the task gives up without touching the lists again.
                                return null
                            }
                            // Different service packages can yield the same first process segment,
                            // so labels are also deduplicated here, ignoring case.
                            if (!appList!!.any { item.label!!.equals(it.label!!, true) }) {
                                appList!!.add(item)
                            }
                        }
                    }
                    map.clear()
                }
                // The pids follow appList's order, so infos[i] lines up with appList[i]; totalPss
                // is in kilobytes.
                val pids = IntArray(appList!!.size) { appList!![it].count }
                val infos = activityManager!!.getProcessMemoryInfo(pids)
                for (i in infos.indices) {
                    appList!![i].level = infos[i].totalPss
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            try {
                progressBar!!.visibility = View.GONE
                // A null list means onDestroy already ran, so nothing is displayed.
                if (appList == null) return
                val act = activity!!
                if (act.applicationContext == null) return
                // With no apps found, the empty-state text is shown and the scan timer is not
                // started.
                if (appList!!.isEmpty()) {
                    val tv = rootView!!.findViewById(R.id.tv_no_item) as TextView
                    tv.visibility = View.VISIBLE
                    FontManager.applyProductSansRegularFromContext(act, tv)
                } else {
                    // The sorted appList is copied rather than shared, so the next background
                    // rebuild cannot change the adapter's data under it.
                    Collections.sort(appList, GroupDescendingComparator())
                    displayList!!.clear()
                    displayList!!.addAll(appList!!)
                    if (adapter != null) {
                        adapter!!.notifyDataSetChanged()
                        if (listView!!.adapter !== adapter) {
                            listView!!.adapter = adapter
                        }
                    } else {
                        // The adapter is created once and reused; later loads notify it of
                        // changed data and attach it to a newly inflated list view.
                        adapter = AppMonitorAdapter(act, R.layout.item_monitor_running_app, displayList!!)
                        listView!!.adapter = adapter
                    }
                    scanTimer.start()
                }
                super.onPostExecute(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        // Nulling the lists makes a task still running, or a late onActivityResult, stop early or
        // fail into its catch instead of filling stale lists. cancel(true) also interrupts the
        // task.
        runningList?.clear()
        runningList = null
        appList?.clear()
        appList = null
        displayList?.clear()
        displayList = null
        loadTask?.cancel(true)
        scanTimer.cancel()
        runningAppProcesses?.clear()
        runningAppProcesses = null
        super.onDestroy()
    }
}
