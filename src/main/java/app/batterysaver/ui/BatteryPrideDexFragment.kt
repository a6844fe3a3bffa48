/*
 * Shows the stored battery-saving schedules in a list and registers daily start and end alarms for
 * them. onCreateView opens the database, fills the schedule list through loadSchedules and binds
 * it to ScheduleAdapter. onResume reloads the list, re-registers the alarms, refreshes the adapter
 * and shows the add button only while there are fewer than five schedules. onDestroy empties and
 * nulls the list, adapter and database. loadSchedules and scheduleAlarms dereference dbHelper,
 * schedules and context with !!, so they rely on being called after onCreateView and before
 * onDestroy.
 */
package app.batterysaver.ui

import android.support.v4.app.Fragment
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import app.pridedex.adapter.ScheduleAdapter
import app.schedule.config.ScheduleConfig
import app.data.CleanerDatabase
import app.monitor.FontManager
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver.BroadcastAlarmReceiverEnd
import com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver.BroadcastAlarmReceiverStart
import java.util.Calendar

/**
 * 电池增强器
 */
class BatteryPrideDexFragment : Fragment() {

    /**
     * Holds the host activity captured in onCreateView; scheduleAlarms uses it to reach the alarm
     * service.
     */
    private var context: Context? = null

    private var rootView: View? = null
    var dbHelper: CleanerDatabase? = null

    private var listView: ListView? = null
    var adapter: ScheduleAdapter? = null
    /**
     * This list instance is handed to the adapter, so loadSchedules clears and refills it in
     * place, and the adapter sees the new rows after notifyDataSetChanged.
     */
    var schedules: ArrayList<ScheduleConfig>? = ArrayList()

    /**
     * Built when the fragment is created, before any view exists; it only keeps a reference to
     * this fragment.
     */
    private val addClickListener = AddScheduleClickListener(this)
    private var addButton: com.rey.material.widget.FrameLayout? = null


    companion object {

        @JvmStatic
        fun newInstance(): BatteryPrideDexFragment {
            val args = Bundle()

            val fragment = BatteryPrideDexFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns no view when the fragment is not attached to an activity.
        context = getActivity() ?: return null

        rootView = inflater.inflate(R.layout.fragment_battery_smart_saver, container, false)
        dbHelper = CleanerDatabase(getActivity())

        listView = rootView!!.findViewById<View>(R.id.list_view_schedule) as ListView?

        addButton  = rootView!!.findViewById<View>(R.id.btn_add) as com.rey.material.widget.FrameLayout?
        addButton!!.setOnClickListener(addClickListener)
        FontManager.applyProductSansBoldFromContext(
            context!!,
            rootView!!.findViewById<View>(R.id.tv_add) as TextView)
        // Any failure while parsing the stored schedules finishes the host activity instead of
        // showing a partial list, for example a missing value or a record with fewer than seven
        // fields.
        try {
            loadSchedules()
            adapter = ScheduleAdapter(getActivity()!!, R.layout.item_smart_mode, schedules!!, this)
            listView!!.adapter = adapter
        } catch (ex: Exception) {
            getActivity()!!.finish()
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        loadSchedules()
        scheduleAlarms()
        if (adapter != null)
            adapter!!.notifyDataSetChanged()

        // A null list means the fragment was torn down in onDestroy(), so the add button is left as it is.
        val size = schedules?.let { it.size }
        if (size == null)
            return

        // Caps the list at five schedules: with four the button stays visible, and with five it is
        // hidden.
        if (size < 5)
            addButton!!.setVisibility(View.VISIBLE)
        else
            addButton!!.setVisibility(View.GONE)
    }

    override fun onDestroy() {
        if (schedules != null)
            schedules!!.clear()
        // Set to null so a late onResume() or loadSchedules() call starts from a fresh list instead of
        // reusing this one.
        schedules = null

        adapter = null
        if (dbHelper != null) {
            dbHelper!!.closeDatabase()
            dbHelper = null
        }
        super.onDestroy()
    }

    // The add button's listener starts the editor through this.
    fun contextOf() = context

    fun loadSchedules() {
        if (schedules == null)
            schedules = ArrayList()
        else
            schedules!!.clear()
        // Records are separated by '@' and fields by '_', and trailing empty pieces are dropped.
        // "a_b_c_d_e_f_g@" gives one record, and an empty stored string gives no schedules.
        val values = dbHelper!!.getStringValue("COLUMN_SCHEDULE_LIST")!!.split("@".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()

        for (schedule in values) {
            // Each record needs at least seven fields; with fewer, indexing sTmps throws.
            val sTmps = schedule.split("_".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
            schedules!!.add(
                ScheduleConfig(
                    sTmps[0],
                    sTmps[1],
                    sTmps[2],
                    sTmps[3],
                    sTmps[4],
                    sTmps[5],
                    sTmps[6]
                )
            )
        }
    }

    fun scheduleAlarms() {
        var alarmIntent = Intent(getActivity(), BroadcastAlarmReceiverStart::class.java)
        // Request codes 1 and 2 identify the start and end alarms. Cancelling both first means
        // that no old alarm remains when no schedule is enabled.
        var pendingIntent = PendingIntent.getBroadcast(getActivity(), 1, alarmIntent, 0)

        var manager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // 取消之前设置的警报
        manager!!.cancel(pendingIntent)
        var alarmIntent1 = Intent(getActivity(), BroadcastAlarmReceiverEnd::class.java)
        var pendingIntent1 = PendingIntent.getBroadcast(getActivity(), 2, alarmIntent1, 0)

        var manager1 = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // 取消之前设置的警报
        manager1!!.cancel(pendingIntent1)
        val len = schedules!!.size
        // The break at the end stops the loop after the first enabled schedule, so only that
        // schedule's times are registered.
        for (i in 0..len -1) {
            if (!schedules!![i].enabled)
                continue

            val hourStart = schedules!![i].timeStartH
            val minuteStart = schedules!![i].timeStartM

            val calendarStart = Calendar.getInstance()
            // The clone is taken before any field is changed, so both the start and end times are
            // compared with the same moment.
            val now = calendarStart.clone() as Calendar

            calendarStart.set(Calendar.HOUR_OF_DAY, hourStart)
            calendarStart.set(Calendar.MINUTE, minuteStart)
            calendarStart.set(Calendar.SECOND, 0)
            calendarStart.set(Calendar.MILLISECOND, 0)

            // A time equal to or before now moves to tomorrow. At 22:30, a start of 07:00 fires
            // tomorrow at 07:00, while 23:00 fires today.
            if (calendarStart.compareTo(now) <= 0)
                calendarStart.add(Calendar.DAY_OF_MONTH, 1)


            // Fires at the first trigger and then every INTERVAL_DAY after it, waking the device.
            manager!!.setRepeating(
                AlarmManager.RTC_WAKEUP, calendarStart.timeInMillis,
                AlarmManager.INTERVAL_DAY, pendingIntent
            )

            val hourEnd = schedules!![i].timeEndH
            val minuteEnd = schedules!![i].timeEndM

            // 与开始时间使用同一个"当前时间"
            val calendarEnd = now.clone() as Calendar

            calendarEnd.set(Calendar.HOUR_OF_DAY, hourEnd)
            calendarEnd.set(Calendar.MINUTE, minuteEnd)
            calendarEnd.set(Calendar.SECOND, 0)
            calendarEnd.set(Calendar.MILLISECOND, 0)

            // The end time is worked out independently of the start. At 12:00, a start of 23:00
            // fires today and an end of 06:00 fires tomorrow.
            if (calendarEnd.compareTo(now) <= 0)
                calendarEnd.add(Calendar.DAY_OF_MONTH, 1)


            manager1!!.setRepeating(
                AlarmManager.RTC_WAKEUP, calendarEnd.timeInMillis,
                AlarmManager.INTERVAL_DAY, pendingIntent1
            )
            break
        }

    }

}
