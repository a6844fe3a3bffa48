/*
 * Binds a list of ListItem entries to rows that show an icon, a name, a description and an
 * add-or-clear marker. ArrayAdapter calls getView for each visible position. A row is inflated
 * only when no recycled view is offered, and an IgnoreAppViewHolder is cached in the row's tag.
 * Later binds reuse the holder's four child views without looking them up again.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import com.zensaro.fastjunkclean.smartcleantoolbox.R

import app.model.ListItem
import app.monitor.FontManager

class IgnoreAppAdapter(
    private val activity: Activity,
    private val layoutResId: Int,
    private val itemList: ArrayList<ListItem>
) :
    ArrayAdapter<ListItem>(activity, layoutResId, itemList) {
    private val fontManager: FontManager = FontManager(activity)

    /**
     * The row is filled from itemList, the same list handed to ArrayAdapter. A recycled
     * convertView must come from this adapter, because its tag is cast straight to
     * IgnoreAppViewHolder.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val vh: IgnoreAppViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
            vh = IgnoreAppViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            vh = convertView.tag as IgnoreAppViewHolder
        }
        // Fonts are set on every bind, both for new and recycled rows, so every row gets the same
        // typeface.
        fontManager.applyProductSansRegular(vh.nameView)
        fontManager.applyProductSansRegular(vh.typeView)
        val app = itemList[position]
        // The marker image is set on every bind because a recycled row still shows the previous
        // item's icon. Enabled items get the clear icon and the others get the add icon.
        val checkRes = if (app.enabled) R.drawable.ic_clear else R.drawable.ic_add
        vh.checkView.setImageResource(checkRes)
        // title takes priority over label. The label is shown only when title is null, so an empty
        // title still wins.
        if (app.title != null) {
            vh.nameView.text = app.title
        } else {
            vh.nameView.text = app.label
        }
        vh.typeView.text = app.description
        val request = Glide.with(activity).load("")
        // The app icon replaces the placeholder model of the request
        request.placeholder(app.icon)
        // The icon load is sized to 40 by 40 pixels.
        request.override(40, 40)

        request.into(vh.iconView)
        return view
    }

    inner class IgnoreAppViewHolder(view: View) {
        val iconView: ImageView = view.findViewById(R.id.img_icon)
        val nameView: TextView = view.findViewById(R.id.tv_app_name)
        val typeView: TextView = view.findViewById(R.id.tv_app_type)
        val checkView: ImageView = view.findViewById(R.id.img_check)
    }
}
