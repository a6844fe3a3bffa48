/*
 * Shows one row per ListItem with an icon, a name, a description, a formatted size and a checked
 * or unchecked mark, and sends taps back to the hosting activity. getView stores each row's
 * position in the row layout's tag and attaches a MemoryBoostClickListener. That listener reads
 * the tag and calls toggleItem on the activity it gets from getActivity. The Activity passed to
 * this adapter must therefore be an ActivityMemoryBooster.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide

import com.zensaro.fastjunkclean.smartcleantoolbox.R

import app.model.ListItem
import app.monitor.FileSizeFormatter
import app.monitor.FontManager

class MemoryBoostAdapter(private val activity: Activity, private val layoutResId: Int, private val itemList: ArrayList<ListItem>) : ArrayAdapter<ListItem>(activity, layoutResId, itemList) {
    private val fontManager: FontManager = FontManager(activity)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: MemoryBoostViewHolder
        if (convertView == null) {
            // Inflating with a null parent means the list does not apply the layout params of the
            // row's root.
            view = LayoutInflater.from(context).inflate(layoutResId, null)
            vh = MemoryBoostViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as MemoryBoostViewHolder
        }
        val app = itemList[position]
        // The row position is read back by the click listener
        vh.itemLayout.tag = position
        val request = Glide.with(activity).load("")
        request.placeholder(app.icon)
        request.override(40, 40)

        request.into(vh.iconView)
        if (app.title != null) {
            vh.nameView.text = app.title
        } else {
            vh.nameView.text = app.label
        }
        vh.typeView.text = app.description
        // formatSizeWithUnit receives level times 1024. For example, a level of 512 is passed as
        // 524288.0.
        vh.sizeView.text = FileSizeFormatter.formatSizeWithUnit(itemList[position].level * 1024.0)
        // Both branches set the image and the tint, so a recycled row never keeps the previous
        // item's check state.
        if (app.enabled) {
            vh.checkView.setImageResource(R.drawable.ic_checked)
            vh.checkView.setColorFilter(activity.resources.getColor(R.color.color_thumb_true))
        } else {
            vh.checkView.setImageResource(R.drawable.ic_uncheck)
            vh.checkView.setColorFilter(activity.resources.getColor(R.color.color_icon_notification))
        }
        fontManager.applyProductSansRegular(vh.nameView)
        fontManager.applyProductSansRegular(vh.typeView)
        fontManager.applyProductSansBold(vh.sizeView)
        // A new listener is made on each bind. The row it toggles comes from the layout tag set
        // above, not from the listener itself.
        vh.itemLayout.setOnClickListener(MemoryBoostClickListener(this))
        return view
    }

    inner class MemoryBoostViewHolder(view: View) {
        val itemLayout: RelativeLayout = view.findViewById(R.id.btn_ram_item)
        val iconView: ImageView = view.findViewById(R.id.img_icon)
        val nameView: TextView = view.findViewById(R.id.tv_app_name)
        val sizeView: TextView = view.findViewById(R.id.tv_app_size)
        val checkView: ImageView = view.findViewById(R.id.img_check)
        val typeView: TextView = view.findViewById(R.id.tv_app_type)
    }

    companion object {
        /**
         * This accessor lets MemoryBoostClickListener reach the private activity field.
         */
        fun getActivity(adapter: MemoryBoostAdapter): Activity = adapter.activity
    }
}
