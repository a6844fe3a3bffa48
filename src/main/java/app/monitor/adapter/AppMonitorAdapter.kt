/*
 * Builds list rows for a running-apps monitor: each row shows an item's icon, its name, its
 * running or stopped status and its memory share as text and as a progress bar. Rows reuse a
 * cached ViewHolder. Each row's stop button carries its position as a tag and gets a listener
 * built with the whole adapter. The companion holds a string and an int shared by all instances,
 * and it exposes the private activity and list.
 */
package app.monitor.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.model.ListItem
import app.monitor.FontManager
import app.monitor.StatusBarHelper
import com.bumptech.glide.Glide
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import java.util.Locale

class AppMonitorAdapter(activity: android.app.Activity, resource: Int, data: java.util.ArrayList<ListItem>) :
    ArrayAdapter<ListItem>(activity, resource, data) {

    private val activity: Activity
    private val layoutResourceId: Int
    private val itemList: ArrayList<ListItem>

    private val textHelper: FontManager = FontManager(activity)

    companion object {

        // These are static, so they are shared across every adapter instance rather than kept per
        // list; nothing in this class assigns either value.
        @JvmStatic
        var sharedString: String? = null
        @JvmStatic
        var sharedInt: Int = 0

        // AppsMonitorFragment reads the shared values through these calls.
        @JvmName("sharedStringOf")
        fun getSharedString(): String? = sharedString
        @JvmName("sharedIntOf")
        fun getSharedInt(): Int = sharedInt

        // These give outside code the private activity and list when it holds only the adapter.
        @JvmStatic
        fun getActivity(adapter: AppMonitorAdapter): Activity {
            return adapter.activity
        }

        @JvmStatic
        fun getItemList(adapter: AppMonitorAdapter): ArrayList<ListItem> {
            return adapter.itemList
        }
    }

    init {

        this.activity = activity
        this.layoutResourceId = resource
        this.itemList = data
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row = convertView
        val holder: ViewHolder

        // A null convertView means there is no recycled row, so one is inflated and its ViewHolder
        // is stored in the tag so later binds skip the findViewById lookups.
        if (row == null) {
            val inflater = LayoutInflater.from(context)
            row = inflater.inflate(layoutResourceId, parent, false)!!
            holder = ViewHolder(row)
            row.tag = holder
        } else {
            holder = row.tag as ViewHolder
        }

        val item = itemList[position]
        // The tag is reset on every bind because recycled rows move between positions, so the
        // click handler can read which row was pressed.
        holder.stopButton.tag = position

        // Load the app icon at 60x60
        val request = Glide.with(activity).load("")
        request.placeholder(item.icon)
        request.override(60, 60)
        request.into(holder.iconView)

        val title = item.title
        if (title != null) {
            holder.nameView.text = title
        } else {
            holder.nameView.text = item.label
        }
        // checked is read as the running flag: true shows the running text in blue, and false
        // shows the stopped text in gray.
        if (item.checked) {
            holder.statusView.setText(R.string.app_running)
            holder.statusView.setTextColor(activity.resources.getColor(R.color.color_blue))
        } else {
            holder.statusView.setText(R.string.app_stopped)
            holder.statusView.setTextColor(activity.resources.getColor(com.zensaro.fastjunkclean.smartcleantoolbox.R.color.color_text_gray))
        }

        textHelper.applyProductSansRegular(holder.nameView)
        textHelper.applyProductSansBold(holder.percentView)
        textHelper.applyProductSansBold(holder.statusView)

        holder.stopButton.setOnClickListener(AppDetailsClickListener(this))


        // Item's share of the total, shown as a percentage
        val percent = item.level.toFloat() * 1024 * 100.0f / StatusBarHelper.getTotalMemory()
        val percentText = String.format(Locale.getDefault(), "%.1f", percent) + "%"
        holder.percentView.text = percentText
        // The share is scaled by 5 plus 1, so any nonzero share gets at least 1. For example, 1.0%
        // gives 6 and 0.1% gives 1, while exactly 0 leaves the bar empty.
        holder.progressBar.progress = if (percent == 0.0f) 0 else (percent * 5.0f + 1.0f).toInt()



        return row
    }

    /**
     * Caches the six child views of one row so that getView binds without repeated lookups.
     */
    inner class ViewHolder internal constructor(row: View) {

        internal val nameView: TextView
        internal val iconView: ImageView
        internal val stopButton: RelativeLayout
        internal val statusView: TextView
        internal val progressBar: ProgressBar
        internal val percentView: TextView

        init {
            progressBar = row.findViewById<View>(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.progress_bar) as ProgressBar
            iconView = row.findViewById<View>(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.img_icon) as ImageView
            stopButton = row.findViewById<View>(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.btn_stop) as RelativeLayout
            nameView = row.findViewById<View>(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.tv_app_name) as TextView
            statusView = row.findViewById<View>(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.tv_status) as TextView
            percentView = row.findViewById<View>(com.zensaro.fastjunkclean.smartcleantoolbox.R.id.tv_percent) as TextView

        }


    }
}
