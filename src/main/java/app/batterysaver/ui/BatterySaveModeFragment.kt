/*
 * Lists the save modes stored in CleanerDatabase and marks the one recorded as running. It opens
 * ActivityAddSaveMode through AddSaveModeClickListener to add a mode, or through editSaveMode
 * (request code 6) to edit one. Results are applied to the in-memory list in one of three ways:
 * replace an entry, append the newest stored mode, or delete a mode. A delete also resets the
 * will-run setting and rewrites the encoded schedule string. onCreateView must run before results
 * can be handled, and onDestroy closes the database and nulls the shared fields.
 */
package app.batterysaver.ui

import android.support.v4.app.Fragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.pridedex.adapter.SaveModeAdapter
import app.schedule.config.SaveMode
import app.schedule.config.ScheduleConfig
import app.data.CleanerDatabase
import app.monitor.FontManager
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.pridedex.ActivityAddSaveMode
import com.rey.material.widget.FrameLayout
import java.util.ArrayList
import java.util.HashMap

class BatterySaveModeFragment : Fragment() {

    /**
     * Set in onCreateView; getHostActivity returns it, so it is null before the view is created.
     */
    private var activity: Activity? = null
    private var rootView: View? = null
    var adapter: SaveModeAdapter? = null
    private var listView: ListView? = null
    /**
     * Opened in onCreateView and closed in onDestroy; onActivityResult does nothing while it is
     * null.
     */
    private var settingsStore: CleanerDatabase? = null
    // Cached view lookups, cleared together with the view
    private val valueCache: HashMap<*, *>? = null
    /**
     * The same list instance is given to the adapter, so in-place edits followed by
     * notifyDataSetChanged refresh the rows.
     */
    private var saveModes: ArrayList<SaveMode>? = ArrayList()
    /**
     * Scratch list, rebuilt from the stored schedule string only when a mode is deleted.
     */
    private var schedules: ArrayList<ScheduleConfig>? = ArrayList()
    val addButtonListener: View.OnClickListener = AddSaveModeClickListener(this)
    // The names the list's click listener uses.
    val saveModeList get() = saveModes
    val dbHelper get() = settingsStore
    val mActivity get() = activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.fragment_battery_save_mode, container, false)
        this.activity = this.getActivity()
        this.settingsStore = CleanerDatabase(this.activity)
        val addButton = this.rootView!!.findViewById<FrameLayout>(R.id.btn_add)
        addButton.setOnClickListener(this.addButtonListener)
        this.listView = this.rootView!!.findViewById<ListView>(R.id.list_view_save_mode)
        val addText = this.rootView!!.findViewById<View>(R.id.tv_add) as TextView
        FontManager.applyProductSansBoldFromContext(this.activity!!, addText)
        this.saveModes = this.settingsStore!!.loadSaveModes()
        if (this.settingsStore!!.getBooleanValue("COLUMN_BATTERY_SAVER_RUNNING") as Boolean) {
            // Stored mode number is 1-based
            val runningIndex = Integer.parseInt(this.settingsStore!!.loadStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")!!) - 1
            // For example, a stored value of "3" gives index 2 and marks the third mode enabled;
            // out-of-range values mark nothing. The flag is only set in memory.
            if (runningIndex < this.saveModes!!.size && runningIndex >= 0) {
                (this.saveModes!![runningIndex] as SaveMode).isEnabled = true
            }
        }

        // The adapter shares saveModes and also receives this fragment.
        this.adapter = SaveModeAdapter(this.activity!!, R.layout.item_battery_save_mode, this.saveModes, -1, null, this)
        this.listView!!.adapter = this.adapter
        return this.rootView
    }

    /**
     * position indexes saveModes. Request code 6 is the only code onActivityResult handles.
     * Because the request goes through the Activity, this fragment's onActivityResult runs only if
     * the activity forwards the result.
     */
    fun editSaveMode(position: Int) {
        val saveMode = this.saveModes!![position] as SaveMode
        val intent = Intent(this.activity, ActivityAddSaveMode::class.java)
        intent.putExtra("EDIT_MODE", saveMode)
        intent.putExtra("EDIT_MODE_POSITION", position)
        this.activity!!.startActivityForResult(intent, 6)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked; any result carrying extras is applied.
        if (requestCode == 6 && data != null && this.saveModes != null && this.adapter != null && this.settingsStore != null && data.extras != null) {
            val resultMode = data.extras!!.getInt("RESULT_MODE")
            // RESULT_MODE values: 1 means edited at a position, 2 means added, 3 means deleted.
            // Any other value is ignored.
            when (resultMode) {
                1 -> {
                    val position = data.extras!!.getInt("RESULT_MODE_POSITION")
                    // Reloads every stored mode but copies only the one at position, so the
                    // database order must match the list order.
                    val storedModes = this.settingsStore!!.loadSaveModes()
                    this.saveModes!![position] = storedModes[position] as SaveMode
                    this.adapter!!.notifyDataSetChanged()
                }

                2 -> {
                    val storedModes = this.settingsStore!!.loadSaveModes()
                    // Takes the last stored mode as the new one; an empty stored list would index
                    // -1 and throw.
                    this.saveModes!!.add(storedModes[storedModes.size - 1] as SaveMode)
                    this.adapter!!.notifyDataSetChanged()
                }

                3 -> {
                    val position = data.extras!!.getInt("RESULT_MODE_POSITION")
                    // Removes the mode from the list first, then deletes it from the database by
                    // id.
                    val removedMode = this.saveModes!!.removeAt(position) as SaveMode
                    this.settingsStore!!.deleteSaveMode(removedMode.id)
                    val removedId = removedMode.id
                    val willRun = this.settingsStore!!.loadStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN")!!
                    // For example, a will-run value of "4" with a deleted id of 4 resets will-run
                    // to "1". A non-numeric stored value makes parseInt throw.
                    if (removedId == Integer.parseInt(willRun)) {
                        this.settingsStore!!.saveStringValue("COLUMN_BATTERY_SAVER_MODE_WILL_RUN", "1")
                    }

                    this.adapter!!.notifyDataSetChanged()
                    if (this.schedules != null) {
                        this.schedules!!.clear()
                    } else {
                        this.schedules = ArrayList()
                    }

                    if (this.settingsStore != null) {
                        // Schedules are stored as entries joined by "@", each with fields joined
                        // by "_", e.g. "true_22_0_7_0_2_1@". Entries with fewer than
                        // seven fields are skipped.
                        val scheduleEntries = this.settingsStore!!.loadStringValue("COLUMN_SCHEDULE_LIST")!!.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val entryCount = scheduleEntries.size

                        for (i in 0 until entryCount) {
                            val entry = scheduleEntries[i]
                            val parts = entry.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // Only the first seven fields are kept, so any extra fields are lost
                            // when the string is rewritten below.
                            if (parts.size > 6) {
                                this.schedules!!.add(ScheduleConfig(parts[0], parts[1], parts[2], parts[3], parts[4], parts[5], parts[6]))
                            }
                        }
                    }

                    val modeId = removedMode.id

                    // Schedules that used the deleted mode fall back to the defaults
                    for (i in 0 until this.schedules!!.size) {
                        // For example, if mode id 3 is deleted, an entry "true_22_0_7_0_3_3"
                        // becomes "true_22_0_7_0_2_1".
                        if (this.schedules!![i].modeApply == modeId) {
                            this.schedules!![i].setModeApply("2")
                        }

                        if (this.schedules!![i].modeNormal == modeId) {
                            this.schedules!![i].setModeNormal("1")
                        }
                    }

                    // Each entry is written with a trailing "@", matching the split-and-drop-empty
                    // logic used when reading.
                    var scheduleList = ""
                    if (this.schedules != null) {
                        for (i in 0 until this.schedules!!.size) {
                            scheduleList = scheduleList + this.schedules!![i].enabled + "_" +
                                    this.schedules!![i].timeStartH + "_" +
                                    this.schedules!![i].timeStartM + "_" +
                                    this.schedules!![i].timeEndH + "_" +
                                    this.schedules!![i].timeEndM + "_" +
                                    this.schedules!![i].modeApply + "_" +
                                    this.schedules!![i].modeNormal + "@"
                        }
                    }

                    // With no schedules the string stays empty and the stored value is left
                    // unchanged.
                    if (scheduleList.length > 0) {
                        this.settingsStore!!.saveStringValue("COLUMN_SCHEDULE_LIST", scheduleList)
                    }
                }
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (this.valueCache != null) {
            this.valueCache.clear()
        }
    }

    /**
     * Releases the list, drops the adapter and closes the database so no handle outlives the view;
     * super.onDestroy() runs last.
     */
    override fun onDestroy() {
        if (this.saveModes != null) {
            this.saveModes!!.clear()
            this.saveModes = null
        }

        this.adapter = null
        if (this.settingsStore != null) {
            this.settingsStore!!.closeDatabase()
            this.settingsStore = null
        }

        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(): BatterySaveModeFragment {
            val fragment = BatterySaveModeFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic fun getHostActivity(f: BatterySaveModeFragment) = f.activity
    }
}
