/*
 * Lets the user create, edit or delete one entry in a list of timed schedules. Each entry pairs a
 * start and end time with two mode ids, and the whole list is stored as one delimited string in
 * CleanerDatabase. onCreate parses that string into scheduleList and, in edit mode, copies the
 * chosen entry into the time and mode fields. onTimeSet and selectMode change those fields;
 * pickingStartTime and pickingStartMode decide which half changes. saveSchedule updates, removes
 * or appends the entry and writes the full list back. settingsStore stays open from onCreate until
 * onDestroy closes it.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.pridedex

import android.support.v7.app.AppCompatActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.batterysaver.ui.ScheduleClickListener
import app.schedule.config.ScheduleConfig
import app.data.CleanerDatabase
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.FrameLayout
import com.rey.material.widget.RelativeLayout
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout

class ActivityAddSmartSchedule : AppCompatActivity(), TimePickerDialog.OnTimeSetListener {
    /**
     * Only onCreate changes this, copying it from the edited entry, so a new entry is saved as
     * "false".
     */
    internal var scheduleEnabled: Boolean = false
    /**
     * Read from the "isEdit" extra. It selects update rather than append in saveSchedule and
     * changes the title and delete icon.
     */
    internal var editMode: Boolean = false
    /**
     * Set through setDeleted. When true, saveSchedule removes the entry at editIndex whatever
     * editMode is.
     */
    internal var deleting: Boolean = false
    /**
     * The !! uses in updateModeLabels and saveSchedule assume this is still open, that is, called
     * between onCreate and onDestroy.
     */
    internal var settingsStore: CleanerDatabase? = null
    internal var switchModeText: TextView? = null
    internal var recoveryModeText: TextView? = null
    /**
     * Position in scheduleList taken from the "modeEdit" extra. It must be below the list size, or
     * onCreate throws when copying the entry.
     */
    internal var editIndex: Int =  0
    /**
     * With endHour 8 and the zero minutes, a new schedule starts as 00:00 to 08:00, the same times
     * as the fallback string in saveSchedule.
     */
    internal var startHour: Int = 0
    internal var startMinute: Int = 0
    internal var endMinute: Int = 0
    internal var scheduleList: ArrayList<ScheduleConfig> = ArrayList()
    /**
     * Mode ids are passed to loadSaveMode as strings; a new schedule starts with ids 2 and 1,
     * matching the fallback entry.
     */
    internal var startMode: Int = 2
    internal var endMode:   Int = 1
    internal var endHour: Int = 8
    /**
     * Set through setSelectStartTime; chooses which time pair onTimeSet overwrites.
     */
    internal var pickingStartTime:      Boolean = true
    /**
     * Set through setOpenByTime; chooses which mode id selectMode overwrites.
     */
    internal var pickingStartMode:          Boolean = true
    /**
     * Built with this activity during construction; initViews attaches this one instance to every
     * button.
     */
    private var clickListener: View.OnClickListener = ScheduleClickListener(this)

    /**
     * Seconds are ignored. For example, choosing 7:05 while pickingStartTime is false sets endHour
     * 7 and endMinute 5, and the label shows "07:05".
     */
    override fun onTimeSet(view: RadialPickerLayout, hourOfDay: Int, minute: Int, second: Int) {
        if (pickingStartTime) {
            this.startHour = hourOfDay
            this.startMinute = minute
        } else {
            this.endHour = hourOfDay
            this.endMinute = minute
        }
        updateTimeLabels()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_add_smart_mode)

        // Opened before the list is parsed, because parsing reads from it.
        settingsStore = CleanerDatabase(applicationContext)

        // The list is rebuilt from storage each time the activity is created. The !! on the next
        // line throws if the stored value is null.
        this.scheduleList.clear()
        // Entries are separated by '@', fields of an entry by '_'
        val scheduleString = settingsStore!!.getStringValue("COLUMN_SCHEDULE_LIST")!!
        // saveSchedule ends every entry with '@', which leaves an empty last piece that
        // dropLastWhile removes, so "a@b@" yields a and b.
        for (s in scheduleString.split("@".toRegex()).dropLastWhile { it.isEmpty() }) {
            // Each entry needs at least seven fields, or the splitStr indexing throws.
            val splitStr = s.split("_".toRegex()).dropLastWhile { it.isEmpty() }
            val scheduleConfig = ScheduleConfig(
                splitStr[0],
                splitStr[1],
                splitStr[2],
                splitStr[3],
                splitStr[4],
                splitStr[5],
                splitStr[6]
            )
            this.scheduleList.add(scheduleConfig)
        }


        // Without extras the screen stays in add mode with the default fields.
        val bundleget = intent.extras
        if (bundleget != null) {
            this.editMode = bundleget.getBoolean("isEdit", false)
            if (this.editMode) {
                this.editIndex = bundleget.getInt("modeEdit", 0)
                this.scheduleEnabled = this.scheduleList[this.editIndex].enabled
                this.startHour = this.scheduleList[this.editIndex].timeStartH
                this.startMinute = this.scheduleList[this.editIndex].timeStartM
                this.endHour = this.scheduleList[this.editIndex].timeEndH
                this.endMinute = this.scheduleList[this.editIndex].timeEndM
                this.startMode = this.scheduleList[this.editIndex].modeApply
                this.endMode = this.scheduleList[this.editIndex].modeNormal
            }
        }

        initViews()
        applyFonts()

        // Tints the status bar area with the white colour resource.
        StatusBarHelper.setStatusBarColor(window, applicationContext, findViewById(R.id.status_bar_background), resources.getColor(R.color.color_white))

        if (this.editMode) {
            (findViewById<View>(R.id.title_name) as TextView).setText(R.string.edit_the_schedule)
        }
        // In add mode only the delete icon image changes; the button still has its click listener.
        if (!this.editMode) {
            (findViewById<View>(R.id.icon_delete) as ImageView).setImageResource(R.drawable.ic_clear)
        }
        (findViewById<View>(R.id.icon_back) as ImageView).setColorFilter(resources.getColor(R.color.color_blue))
        // Must follow initViews, which fills the two text views these labels write to with !!.
        updateModeLabels()
        updateTimeLabels()
    }

    /**
     * Each mode id is looked up through loadSaveMode. The three known names show localized text;
     * for example, a mode named "Sleep Mode" shows R.string.sleep_mode. Any other name is shown as
     * stored.
     */
    internal fun updateModeLabels() {
        val onTimeSwitchModeName = settingsStore!!.loadSaveMode(this.startMode.toString()).name
        when (onTimeSwitchModeName) {
            "Extra Mode" -> switchModeText!!.setText(R.string.prolong_mode)
            "Normal Mode" -> switchModeText!!.setText(R.string.general_mode)
            "Sleep Mode" -> switchModeText!!.setText(R.string.sleep_mode)
            else -> switchModeText!!.text = onTimeSwitchModeName
        }
        val onTimeRecoveryModeName = settingsStore!!.loadSaveMode(this.endMode.toString()).name
        when (onTimeRecoveryModeName){
            "Extra Mode" -> recoveryModeText!!.setText(R.string.prolong_mode)
            "Normal Mode" -> recoveryModeText!!.setText(R.string.general_mode)
            "Sleep Mode" -> recoveryModeText!!.setText(R.string.sleep_mode)
            else -> recoveryModeText!!.text = onTimeRecoveryModeName
        }
    }

    /**
     * Stores i as the start or end mode id according to pickingStartMode, then refreshes both
     * labels.
     */
    fun selectMode(i: Int) {
        if (pickingStartMode) {
            this.startMode = i
        } else {
            this.endMode = i
        }
        updateModeLabels()
    }

    private fun applyFonts() {
        val fontManager = FontManager(applicationContext)
        fontManager.applyProductSansBold(findViewById<View>(R.id.title_name) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_start_time) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_start_time_pick) as TextView)

        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_end_time) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_end_time_pick) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_on_time_switch_title) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_on_time_switch_content) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_on_time_recovery_title) as TextView)
        fontManager.applyProductSansRegular(findViewById<View>(R.id.tv_on_time_recovery_content) as TextView)
        fontManager.applyProductSansBold(findViewById<View>(R.id.tv_done) as TextView)
    }

    /**
     * Must run before updateModeLabels, because it assigns switchModeText and recoveryModeText.
     */
    private fun initViews() {
        val buttonBack = findViewById<FrameLayout>(R.id.btn_back)
        val buttonDelete = findViewById<FrameLayout>(R.id.btn_delete)
        val buttonDone = findViewById<FrameLayout>(R.id.btn_done)
        buttonBack.setOnClickListener(this.clickListener)
        buttonDelete.setOnClickListener(this.clickListener)
        buttonDone.setOnClickListener(this.clickListener)

        val btnStartTime = findViewById<RelativeLayout>(R.id.btn_start_time)
        val btnEndTime = findViewById<RelativeLayout>(R.id.btn_end_time)

        val btnOnTimeSwitch = findViewById<LinearLayout>(R.id.btn_on_time_switch)
        val btnOnTimeRecovery = findViewById<LinearLayout>(R.id.ll_on_time_recovery)
        switchModeText = findViewById<TextView>(R.id.tv_on_time_switch_content)
        recoveryModeText = findViewById<TextView>(R.id.tv_on_time_recovery_content)

        btnStartTime.setOnClickListener(this.clickListener)
        btnEndTime.setOnClickListener(this.clickListener)

        btnOnTimeSwitch.setOnClickListener(this.clickListener)
        btnOnTimeRecovery.setOnClickListener(this.clickListener)
    }

    /**
     * Pads single digits with a leading zero, so 8 and 5 give "08:05", while 14 and 30 give
     * "14:30".
     */
    fun updateTimeLabels() {
        val stringBuilder = StringBuilder().append(if (startHour < 10) "0$startHour" else startHour.toString()).append(":")
        val startTime: String = stringBuilder.append(if (startMinute < 10) "0$startMinute" else startMinute.toString()).toString()
        val stringBuilder2 = StringBuilder().append(if (endHour < 10) "0$endHour" else endHour.toString()).append(":")
        val endTime: String = stringBuilder2.append(if (endMinute < 10) "0$endMinute" else endMinute.toString()).toString()

        (findViewById<View>(R.id.tv_start_time_pick) as TextView).text = startTime
        (findViewById<View>(R.id.tv_end_time_pick) as TextView).text = endTime
    }
    /**
     * Sets result -1, the value of RESULT_OK, with an empty intent before finishing, then plays
     * the slide-out animation.
     */
    override fun onBackPressed() {
        val intent = Intent()
        setResult(-1, intent)
        super.onBackPressed()
        overridePendingTransition(R.anim.animation_slide_out_left, R.anim.animation_fade_out)
    }

    /**
     * Closes the database and clears the field so it is closed only once, then asks the runtime
     * for a garbage collection.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (settingsStore != null) {
            settingsStore!!.closeDatabase()
            settingsStore = null
        }
        Runtime.getRuntime().gc()
    }

    companion object {

        /**
         * Has three outcomes. If editMode is true and deleting is false, it overwrites the entry
         * at editIndex. If deleting is true, it removes that entry. Otherwise it appends a new
         * one. In every case it then rewrites the whole stored list.
         */
        @JvmStatic
        @JvmName("saveSchedule")
        internal fun saveSchedule(activityAddSmartSchedule: ActivityAddSmartSchedule) {

            if (activityAddSmartSchedule.editMode && !activityAddSmartSchedule.deleting) {
                // The setters take strings, so each Int is converted before it is stored.
                activityAddSmartSchedule.scheduleList[activityAddSmartSchedule.editIndex].enabled = activityAddSmartSchedule.scheduleEnabled
                activityAddSmartSchedule.scheduleList[activityAddSmartSchedule.editIndex].setTimeStartH(activityAddSmartSchedule.startHour.toString())
                activityAddSmartSchedule.scheduleList[activityAddSmartSchedule.editIndex].setTimeStartM(activityAddSmartSchedule.startMinute.toString())
                activityAddSmartSchedule.scheduleList[activityAddSmartSchedule.editIndex].setTimeEndH(activityAddSmartSchedule.endHour.toString())
                activityAddSmartSchedule.scheduleList[activityAddSmartSchedule.editIndex].setTimeEndM(activityAddSmartSchedule.endMinute.toString())
                activityAddSmartSchedule.scheduleList[activityAddSmartSchedule.editIndex].setModeApply(activityAddSmartSchedule.startMode.toString())
                activityAddSmartSchedule.scheduleList[activityAddSmartSchedule.editIndex].setModeNormal(activityAddSmartSchedule.endMode.toString())
            } else if (activityAddSmartSchedule.deleting) {
                // Delete is only offered in edit mode; removeAt throws if editIndex is outside the
                // list.
                activityAddSmartSchedule.scheduleList.removeAt(activityAddSmartSchedule.editIndex)
            } else {
                // A new entry is appended after all existing entries.
                activityAddSmartSchedule.scheduleList.add(
                    ScheduleConfig(
                        activityAddSmartSchedule.scheduleEnabled.toString(),
                        activityAddSmartSchedule.startHour.toString(),
                        activityAddSmartSchedule.startMinute.toString(),
                        activityAddSmartSchedule.endHour.toString(),
                        activityAddSmartSchedule.endMinute.toString(),
                        activityAddSmartSchedule.startMode.toString(),
                        activityAddSmartSchedule.endMode.toString()
                    )
                )
            }
            // Serialize as enabled_startH_startM_endH_endM_modeApply_modeNormal, one entry per '@'
            var scheduleString = ""
            // Numbers are written without padding. An entry from 22:30 to 6:00 with modes 2 and 1
            // becomes "false_22_30_6_0_2_1@".
            val size = activityAddSmartSchedule.scheduleList.size
            var i = 0
            while (i < size) {
                scheduleString = StringBuilder(scheduleString)
                    .append(activityAddSmartSchedule.scheduleList[i].enabled).append("_")
                    .append(activityAddSmartSchedule.scheduleList[i].timeStartH).append("_")
                    .append(activityAddSmartSchedule.scheduleList[i].timeStartM).append("_")
                    .append(activityAddSmartSchedule.scheduleList[i].timeEndH).append("_")
                    .append(activityAddSmartSchedule.scheduleList[i].timeEndM).append("_")
                    .append(activityAddSmartSchedule.scheduleList[i].modeApply).append("_")
                    .append(activityAddSmartSchedule.scheduleList[i].modeNormal).append("@")
                    .toString()
                i++
            }
            // After the last entry is deleted, one default disabled entry is written, so the next
            // onCreate parses one entry instead of none.
            if (scheduleString.isEmpty()) {
                scheduleString = "false_00_00_08_00_2_1@"
            }
            // Replaces the previously stored string with the full rebuilt list.
            activityAddSmartSchedule.settingsStore!!.saveStringValue("COLUMN_SCHEDULE_LIST", scheduleString)
        }

        // Accessors the Java click listener calls.
        @JvmStatic fun getStartHour(a: ActivityAddSmartSchedule) = a.startHour
        @JvmStatic fun getStartMinute(a: ActivityAddSmartSchedule) = a.startMinute
        @JvmStatic fun getEndHour(a: ActivityAddSmartSchedule) = a.endHour
        @JvmStatic fun getEndMinute(a: ActivityAddSmartSchedule) = a.endMinute
        @JvmStatic fun isEditMode(a: ActivityAddSmartSchedule) = a.editMode
        @JvmStatic fun getSwitchOnValue(a: ActivityAddSmartSchedule) = a.startMode
        @JvmStatic fun getRecoveryValue(a: ActivityAddSmartSchedule) = a.endMode
        /**
         * Chooses whether the next onTimeSet writes the start or the end time.
         */
        @JvmStatic fun setSelectStartTime(a: ActivityAddSmartSchedule, start: Boolean) { a.pickingStartTime = start }
        /**
         * Chooses whether the next selectMode writes startMode or endMode.
         */
        @JvmStatic fun setOpenByTime(a: ActivityAddSmartSchedule, start: Boolean) { a.pickingStartMode = start }
        /**
         * Once true, the next saveSchedule removes the entry at editIndex.
         */
        @JvmStatic fun setDeleted(a: ActivityAddSmartSchedule, deleted: Boolean) { a.deleting = deleted }
    }
}
