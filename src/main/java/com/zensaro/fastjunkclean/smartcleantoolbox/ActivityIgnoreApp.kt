/*
 * Shows the apps on the ignore list stored in CleanerDatabase and, in a second list, the installed
 * apps not on it. onCreate reads the ignored package names and starts AppLoadTask, which sorts
 * every installed package into one of two lists off the main thread. onPostExecute puts those
 * lists into the activity fields and gives each one to its own IgnoreAppAdapter and ListView. The
 * same clickListener, the item click listeners and the search watcher act on this shared state.
 * onBackPressed steps back out of search, then out of add mode, then closes the screen, and
 * onDestroy empties the lists and closes the database.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox

import android.support.v7.app.AppCompatActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import app.clean.listeners.ButtonClickListener
import app.clean.listeners.SearchTextWatcher
import app.adapter.IgnoreAppAdapter
import app.data.CleanerDatabase
import app.model.ListItem
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView
import java.util.Locale
import unnamed.IgnoreAppItemClickListener

class ActivityIgnoreApp : AppCompatActivity() {

    var appAdapter: IgnoreAppAdapter? = null
    var ignoreAdapter: IgnoreAppAdapter? = null
    private var progressBar: CircularLoadingView? = null
    var searchInput: EditText? = null
    var listView: ListView? = null
    var appListView: ListView? = null
    var emptyView: TextView? = null
    var appCountView: TextView? = null
    var titleView: TextView? = null
    /**
     * True while the add list (appListView) is the one on screen; onBackPressed leaves add mode
     * before it closes the activity.
     */
    var addMode: Boolean = false
    var searchButton: LinearLayout? = null
    var appCountLayout: LinearLayout? = null
    var searchIcon: ImageView? = null
    var cancelIcon: ImageView? = null
    var searchLayout: RelativeLayout? = null
    var addButton: FrameLayout? = null
    var ignoreManager: CleanerDatabase? = null
    var installedApps: ArrayList<ListItem>? = ArrayList()
    var addAppList: ArrayList<ListItem>? = ArrayList<ListItem>()
    /**
     * Read only by onBackPressed, which copies it back into the list on screen when search ends,
     * and by removeSearchResult.
     */
    var searchResults: ArrayList<ListItem>? = ArrayList()
    var ignoredPackages: ArrayList<String>? = ArrayList()
    private val clickListener = ButtonClickListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because every findViewById there would
        // otherwise return null and the !! calls would throw.
        setContentView(R.layout.activity_setting_ignore_app)
        initViews()
        val typefaceHelper = FontManager(this)
        typefaceHelper.applyProductSansBold(titleView!!)
        typefaceHelper.applyProductSansBold(appCountView!!)
        typefaceHelper.applyProductSansBold(findViewById(R.id.tv_add) as TextView)
        typefaceHelper.applyProductSansRegular(emptyView!!)
        typefaceHelper.applyProductSansRegular(findViewById(R.id.edt_search) as EditText)
        StatusBarHelper.setStatusBarColor(window, applicationContext, findViewById(R.id.status_bar_background), this.resources.getColor(R.color.color_white))
        (findViewById(R.id.icon_back) as ImageView).setColorFilter(resources.getColor(R.color.color_blue))
        searchIcon!!.setColorFilter(resources.getColor(R.color.color_blue))
        cancelIcon!!.setColorFilter(resources.getColor(R.color.color_blue))
        ignoreManager = CleanerDatabase(applicationContext)
        // This has to be filled before AppLoadTask is built on the next line, because the task
        // copies ignoredPackages in its field initializer.
        ignoredPackages = ignoreManager!!.ignoredApps
        AppLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        // The two listeners differ only in the first argument: 0 for the ignore list view and 1
        // for the add list view.
        listView!!.onItemClickListener = IgnoreAppItemClickListener(0, this)
        appListView!!.onItemClickListener = IgnoreAppItemClickListener(1, this)

    }

    /**
     * Binds the views and puts the header in its normal state. onBackPressed treats a hidden
     * search button as meaning that search is open.
     */
    private fun initViews() {
        findViewById<LinearLayout>(R.id.btn_back).setOnClickListener(clickListener)
        addButton = findViewById(R.id.btn_add) as FrameLayout?
        addButton!!.setOnClickListener(clickListener)
        progressBar = findViewById(R.id.progress_bar) as CircularLoadingView?
        listView = findViewById(R.id.list_view) as ListView?
        appListView = findViewById(R.id.list_view_app) as ListView?
        emptyView = findViewById(R.id.tv_no_item) as TextView?
        appCountView = findViewById(R.id.app_count) as TextView?
        titleView = findViewById(R.id.title_name) as TextView?
        searchButton = findViewById(R.id.btn_search) as LinearLayout?
        appCountLayout = findViewById(R.id.ll_app_count) as LinearLayout?
        searchLayout = findViewById(R.id.layout_search) as RelativeLayout?
        searchIcon = findViewById(R.id.icon_search) as ImageView?
        val searchButtonIcon = findViewById(R.id.btn_ic_search) as ImageView?
        cancelIcon = findViewById(R.id.icon_cancel) as ImageView?
        searchInput = findViewById(R.id.edt_search) as EditText?
        searchButton!!.setOnClickListener(clickListener)
        cancelIcon!!.setOnClickListener(clickListener)
        titleView!!.visibility = View.VISIBLE
        searchButton!!.visibility = View.VISIBLE
        appCountLayout!!.visibility = View.VISIBLE
        searchLayout!!.visibility = View.GONE
        searchInput!!.addTextChangedListener(SearchTextWatcher(this))
    }

    /**
     * Always returns null, so the work passes to onPostExecute only through the three lists below.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class AppLoadTask : AsyncTask<String, Void, String?>() {
        // Filled off the main thread; the activity lists are filled from these in onPostExecute.
        private val ignored = ArrayList(ignoredPackages ?: ArrayList<String>())
        private val ignoreList = ArrayList<ListItem>()
        private val addList = ArrayList<ListItem>()
        public override fun doInBackground(vararg params: String): String? {



            val packInfos = packageManager.getInstalledPackages(0)
            for (packInfo in packInfos) {
                // Packages with a null versionName are skipped and show in neither list.
                if (packInfo.versionName != null) {
                    val listItem = ListItem()
                    listItem.title = packInfo.applicationInfo.loadLabel(packageManager).toString()
                    listItem.label = packInfo.packageName
                    listItem.icon = getAppIcon(listItem.label)
                    // The masked flags equal FLAG_SYSTEM only when the system bit is set. The
                    // resulting text is what moveUserAppsToTop compares against later.
                    listItem.description = when (packInfo.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_SYSTEM) {
                        android.content.pm.ApplicationInfo.FLAG_SYSTEM -> getString(R.string.system_app)
                        else -> getString(R.string.user_app)
                    }
                    // onDestroy sets these fields to null. If that happens, the loop stops and the
                    // partial lists are never sorted.
                    if (ignoredPackages == null || addAppList == null) {
                        return null
                    }
                    // Ignored packages go to the ignore list, all others to the list of apps that can be added
                    if (ignored.size != 0) {
                        var i = 0
                        val length = ignored.size
                        // An app goes to the add list only when the last ignored entry is reached
                        // without a match. A match adds it to the ignore list and breaks, so each
                        // app lands in exactly one list.
                        while (i < length) {
                            if (packInfo.packageName.equals(ignored.get(i), ignoreCase = true)) {
                                listItem.isEnabled = true
                                ignoreList.add(listItem)
                                break
                            } else if (i == ignored.size - 1) {
                                listItem.isEnabled = false
                                addList.add(listItem)
                            }
                            i++
                        }
                    } else {
                        addList.add(listItem)
                    }
                }
            }

            moveUserAppsToTop(ignoreList)
            moveUserAppsToTop(addList)
            return null
        }

        /**
         * Runs on the main thread. Nothing is shown if onDestroy has already set installedApps to
         * null.
         */
        public override fun onPostExecute(param: String?) {
            super.onPostExecute(param)
            progressBar!!.visibility = View.GONE
            if (installedApps != null) {
                installedApps!!.addAll(ignoreList)
                addAppList!!.addAll(addList)
                appAdapter = IgnoreAppAdapter(this@ActivityIgnoreApp, R.layout.item_ignore_app, installedApps!!)
                listView!!.adapter = appAdapter
                ignoreAdapter = IgnoreAppAdapter(this@ActivityIgnoreApp, R.layout.item_ignore_app, addAppList!!)
                appListView!!.adapter = ignoreAdapter
                // The count shows the size of the ignore list only.
                appCountView!!.text = String.format(Locale.getDefault(), "%d", installedApps!!.size)
                if (installedApps!!.size > 0) {
                    listView!!.visibility = View.VISIBLE
                } else {
                    emptyView!!.visibility = View.VISIBLE
                }
                // The add button appears only after loading, so add mode cannot start while the
                // lists are still empty.
                addButton!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Any failure, such as an unknown package, falls back to the launcher icon.
     */
    fun getAppIcon(pkgName: String?): Drawable {
        try {
            return applicationContext.packageManager.getApplicationIcon(pkgName)
        } catch (e: Exception) {
            return applicationContext.resources.getDrawable(R.drawable.ic_launcher)
        }
    }

    /**
     * Moves each user-app entry to index 0 in place. After list.add(0, x), the original entry sits
     * at i+1, which is why that index is removed. With [S1, U1, S2], step i=1 gives [U1, S1, U1,
     * S2] and then [U1, S1, S2]. Because the size stays the same, the fixed length stays valid.
     * User apps end up in reverse order, while system apps keep their order.
     */
    fun moveUserAppsToTop(list: ArrayList<ListItem>?) {
        var i = 0
        val length = list!!.size
        while (i < length) {
            if (list[i].description == getString(R.string.user_app)) {
                list.add(0, list[i])
                list.removeAt(i + 1)
            }
            i++
        }
    }

    override fun onBackPressed() {
        hideKeyboard(this)
        // A hidden search button means search is open. Back closes search first and leaves add
        // mode unchanged.
        if (searchButton!!.visibility == View.GONE) {
            // Leaving search: put the saved entries back into the shown list
            searchInput!!.setText("")
            titleView!!.visibility = View.VISIBLE
            searchButton!!.visibility = View.VISIBLE
            appCountLayout!!.visibility = View.VISIBLE
            searchLayout!!.visibility = View.GONE
            if (addMode) {
                addAppList!!.clear()
                addAppList!!.addAll(searchResults!!)
                ignoreAdapter!!.notifyDataSetChanged()
            } else {
                installedApps!!.clear()
                installedApps!!.addAll(searchResults!!)
                // appAdapter is null if loading has not finished, hence the safe call.
                appAdapter?.notifyDataSetChanged()
            }
            searchResults!!.clear()
        } else if (addMode) {
            appAdapter!!.notifyDataSetChanged()
            appCountView!!.text = String.format(Locale.getDefault(), "%d", installedApps!!.size)
            addMode = false
            titleView!!.setText(R.string.app_ignore_list)
            emptyView!!.visibility = View.GONE
            if (installedApps!!.size > 0) {
                appListView!!.visibility = View.GONE
                listView!!.visibility = View.VISIBLE
            } else {
                appListView!!.visibility = View.GONE
                emptyView!!.visibility = View.VISIBLE
            }
            addButton!!.visibility = View.VISIBLE
        } else {
            // Only when neither search nor add mode is active does back close the screen.
            super.onBackPressed()
            overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
        }
    }

    /**
     * Setting the lists to null is what makes a still-running AppLoadTask stop at its null check
     * and makes onPostExecute skip its work.
     */
    override fun onDestroy() {
        if (ignoredPackages != null) {
            ignoredPackages!!.clear()
            ignoredPackages = null
        }
        if (installedApps != null) {
            installedApps!!.clear()
            installedApps = null
        }
        if (addAppList != null) {
            addAppList!!.clear()
            addAppList = null
        }
        if (ignoreManager != null) {
            ignoreManager!!.closeDatabase()
            ignoreManager = null
        }
        super.onDestroy()
        Runtime.getRuntime().gc()
    }

    /**
     * Hides the keyboard before the screen leaves the foreground.
     */
    override fun onPause() {
        hideKeyboard(this)
        super.onPause()
    }

    // The adapters by the list they show: addAppList (list_view_app) and installedApps, the
    // ignore list (list_view).
    val addAppAdapter: IgnoreAppAdapter? get() = ignoreAdapter
    val installedAdapter: IgnoreAppAdapter? get() = appAdapter

    /**
     * An app has moved into list: both lists changed, so both list views are told (the one it
     * left is the one on screen).
     */
    fun refreshList(list: ArrayList<ListItem>?) {
        appAdapter?.notifyDataSetChanged()
        ignoreAdapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Removes only the first entry whose label matches s, ignoring case. It does nothing when
         * there is no match or when searchResults is null. s must not be null.
         */
        @JvmStatic
        fun removeSearchResult(activity: ActivityIgnoreApp, s: String?) {
            if (activity.searchResults != null) {
                val isSearch = activity.searchResults
                var i = 0
                val length = isSearch!!.size
                while (i < length) {
                    if (isSearch[i].label!!.equals(s!!, ignoreCase = true)) {
                        isSearch.removeAt(i)
                        break
                    }
                    i++
                }
            }
        }

        // Static access for IgnoreAppItemClickListener and the search parts.
        @JvmStatic fun getSettingsStore(a: ActivityIgnoreApp) = a.ignoreManager
        @JvmStatic fun getCountText(a: ActivityIgnoreApp) = a.appCountView
        @JvmStatic fun getEmptyText(a: ActivityIgnoreApp) = a.emptyView

        /**
         * When no view has focus, a new View is used instead so that currentFocus is never
         * dereferenced as null.
         */
        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)
        }
    }
}
