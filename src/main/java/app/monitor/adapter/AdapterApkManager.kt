/*
 * Drives a two-group expandable list of APK entries held as AppInfo objects, with one group per
 * list passed in. The list view asks for counts and positions, and getChildView and getGroupView
 * fill recycled rows through tag-stored view holders. Each row shows a check mark that follows
 * isSelected, an icon, a name, a version and a size. Click handling is passed to
 * ApkManagerClickListener and GroupToggleListener objects that receive this adapter. getGroupView
 * stores the parent list view, and the static getGroupListView hands it out, so it stays null
 * until a group header has been drawn once.
 */
package app.monitor.adapter

import android.support.v4.app.Fragment
import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.model.apps.AppInfo
import app.monitor.FontManager
import com.bumptech.glide.Glide
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import java.util.Locale
import unnamed.ApkManagerClickListener

/**
 * The constructor parameters are kept in the fields below, and the two lists are the caller's own
 * objects. A caller that edits them changes what the next bind shows.
 */
class AdapterApkManager(
    context: Context,
    mFragment: Fragment,
    mListItemApkFile: ArrayList<AppInfo>,
    mListItemApkFileNotInstalled: ArrayList<AppInfo>,
) : BaseExpandableListAdapter() {
    /**
     * Created once and reused for every bind; fonts are set again on each bind because new and
     * recycled rows go through the same code.
     */
    private val textHelper = FontManager(context)
    private val mFragment: Fragment = mFragment
    private val mContext: Context = context
    /**
     * Written on every getGroupView call and read only through getGroupListView.
     */
    private var groupListView: ExpandableListView? = null

    // The row listeners reach the fragment through this name.
    val fragment: Fragment get() = mFragment

    companion object {
        @JvmStatic
        fun getGroupListView(adapter: AdapterApkManager): ExpandableListView? = adapter.groupListView
    }
    /**
     * Held by reference, so childPosition values handed out earlier are valid only while these
     * lists keep the same size and order.
     */
    private val apkFiles: ArrayList<AppInfo> = mListItemApkFile
    private val notInstalledApkFiles: ArrayList<AppInfo> = mListItemApkFileNotInstalled

    // Group 0 holds the APK files, group 1 those not installed
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return if (groupPosition == 0) apkFiles[childPosition] else notInstalledApkFiles[childPosition]
    }

    /**
     * The id is just the position inside its group, so child 0 of both groups gets id 0; this is
     * consistent with hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Any groupPosition other than 0 falls through to the not-installed list, here and in getChild
     * and getGroup.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return if (groupPosition == 0) apkFiles.size else notInstalledApkFiles.size
    }

    override fun getGroupCount(): Int {
        // Fixed at two, so an empty list still shows its header, with a count of 0 and no
        // children.
        return 2
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroup(groupPosition: Int): Any {
        return if (groupPosition == 0) apkFiles else notInstalledApkFiles
    }

    /**
     * Ids are positions, which change whenever the lists change, so they cannot be reported as
     * stable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Builds or reuses a row, binds the AppInfo at childPosition in the chosen group, and attaches
     * fresh click listeners before returning it.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, view: View?, parent: ViewGroup): View {
        val itemViewHolder: ItemAPKViewHolder
        val itemView: View = if (view == null) {
            val inflater = mContext.getSystemService("layout_inflater") as LayoutInflater
            val inflated = inflater.inflate(R.layout.item_apps_manager_app, parent, false)
            itemViewHolder = ItemAPKViewHolder(inflated)
            inflated.tag = itemViewHolder
            inflated
        } else {
            // Relies on every recycled child view having been inflated in the branch above, with
            // an ItemAPKViewHolder as its tag.
            itemViewHolder = view.tag as ItemAPKViewHolder
            view
        }
        textHelper.applyProductSansRegular(itemViewHolder.nameView)
        textHelper.applyProductSansBold(itemViewHolder.sizeView)
        textHelper.applyProductSansRegular(itemViewHolder.typeView)
        // Both branches set the image and the tint every time, because a recycled row may still
        // show the previous item's state. For example, isSelected true gives ic_checked tinted
        // color_blue, and false gives ic_uncheck tinted color_icon_notification.
        val appInfo: AppInfo = if (groupPosition == 0) {
            val apkFile: AppInfo = apkFiles[childPosition]
            if (!apkFile.isSelected) {
                itemViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck)
                itemViewHolder.checkIcon.setColorFilter(
                    mContext.resources.getColor(R.color.color_icon_notification)
                )
            } else {
                itemViewHolder.checkIcon.setImageResource(R.drawable.ic_checked)
                itemViewHolder.checkIcon.setColorFilter(
                    mContext.resources.getColor(R.color.color_blue)
                )
            }
            apkFile
        } else {
            val notInstalledApkFile: AppInfo = notInstalledApkFiles[childPosition]
            if (!notInstalledApkFile.isSelected) {
                itemViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck)
                itemViewHolder.checkIcon.setColorFilter(
                    mContext.resources.getColor(R.color.color_icon_notification)
                )
            } else {
                itemViewHolder.checkIcon.setImageResource(R.drawable.ic_checked)
                itemViewHolder.checkIcon.setColorFilter(
                    mContext.resources.getColor(R.color.color_blue)
                )
            }
            notInstalledApkFile
        }
        // The item's own icon is used when present, otherwise the launcher drawable; in both cases
        // Glide is asked for a 60 by 60 target.
        if (appInfo.icon != null) {
            Glide.with(mContext).load("").apply {
                placeholder(appInfo.icon)
                override(60, 60)
                into(itemViewHolder.iconView)
            }
        } else {
            Glide.with(mContext).load("").apply {
                placeholder(mContext.resources.getDrawable(R.drawable.ic_launcher))
                override(60, 60)
                into(itemViewHolder.iconView)
            }
        }
        // When apkName is null the package name is shown instead, so the title is never left
        // holding a recycled row's text.
        if (appInfo.apkName != null) {
            itemViewHolder.nameView.text = appInfo.apkName
        } else {
            itemViewHolder.nameView.text = appInfo.packageName
        }
        // The version string resource, a space, then the version; for example, a resource
        // "Version" and a version "2.1" give "Version 2.1".
        itemViewHolder.typeView.text =
            mContext.getString(R.string.version) + " " + appInfo.version
        // size is widened to Long and formatted by the platform with a size unit, in the user's
        // locale.
        itemViewHolder.sizeView.text =
            Formatter.formatFileSize(mContext, appInfo.size.toLong())
        // Both tags carry only childPosition and not the group; the group and the tapped area are
        // carried by the listener's first argument instead.
        itemViewHolder.checkLayout.tag = childPosition
        itemViewHolder.itemLayout.tag = childPosition
        // Listener codes: group 0 uses 0 for the check area and 1 for the row, and group 1 uses 2
        // and 3. New listeners replace the old ones on every bind.
        if (groupPosition == 0) {
            itemViewHolder.checkLayout.setOnClickListener(
                ApkManagerClickListener(
                    0,
                    this
                )
            )
            itemViewHolder.itemLayout.setOnClickListener(
                ApkManagerClickListener(
                    1,
                    this
                )
            )
        } else {
            itemViewHolder.checkLayout.setOnClickListener(
                ApkManagerClickListener(
                    2,
                    this
                )
            )
            itemViewHolder.itemLayout.setOnClickListener(
                ApkManagerClickListener(
                    3,
                    this
                )
            )
        }
        return itemView
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {
        // Assumes the adapter is attached to an ExpandableListView, because the cast throws
        // otherwise; the reference is refreshed on each header bind.
        groupListView = parent as ExpandableListView
        val groupView: View
        val groupViewHolder: GroupAPKViewHolder
        if (view == null) {
            val inflater: LayoutInflater = mContext
                .getSystemService("layout_inflater") as LayoutInflater
            groupView = inflater.inflate(R.layout.group_view_apps, parent, false)
            groupViewHolder = GroupAPKViewHolder(groupView)
            groupView.tag = groupViewHolder
        } else {
            groupViewHolder = view.tag as GroupAPKViewHolder
            groupView = view
        }
        textHelper.applyProductSansRegular(groupViewHolder.nameView)
        textHelper.applyProductSansBold(groupViewHolder.sizeView)
        // The arrow follows the expansion state passed in for this draw.
        if (isExpanded) {
            groupViewHolder.moreButton.setImageResource(R.drawable.ic_expand_less)
        } else {
            groupViewHolder.moreButton.setImageResource(R.drawable.ic_expand_more)
        }
        if (groupPosition == 0) {
            groupViewHolder.nameView.setText(R.string.apk_installed)
            // The header count is the group's current list size, written as a decimal in the
            // default locale, for example "12" for twelve APKs.
            groupViewHolder.sizeView.text =
                String.format(Locale.getDefault(), "%d", apkFiles.size)
        } else {
            groupViewHolder.nameView.setText(R.string.apk_not_installed)
            groupViewHolder.sizeView.text =
                String.format(Locale.getDefault(), "%d", notInstalledApkFiles.size)
        }
        // The listener captures isExpanded as it was at this draw; the header is redrawn after it
        // expands or collapses, which hands over a new value.
        groupViewHolder.groupLayout.tag = groupPosition
        groupViewHolder.groupLayout.setOnClickListener(
            GroupToggleListener(
                this,
                isExpanded
            )
        )
        return groupView
    }

    /**
     * Looks up the row's views once per inflated row so that rebinding skips findViewById; each
     * cast requires the layout id to name a view of that type.
     */
    private inner class ItemAPKViewHolder(view: View) {
        val checkIcon: ImageView
        val checkLayout: RelativeLayout
        val iconView: ImageView
        val itemLayout: RelativeLayout
        val nameView: TextView
        val sizeView: TextView
        val typeView: TextView

        init {
            itemLayout = view.findViewById<View>(R.id.btn_app_manager_item) as RelativeLayout
            iconView = view.findViewById<View>(R.id.img_icon) as ImageView
            nameView = view.findViewById<View>(R.id.tv_app_name) as TextView
            typeView = view.findViewById<View>(R.id.tv_app_type) as TextView
            sizeView = view.findViewById<View>(R.id.tv_app_size) as TextView
            checkLayout = view.findViewById<View>(R.id.btn_check) as RelativeLayout
            checkIcon = view.findViewById<View>(R.id.img_check) as ImageView
        }
    }

    /**
     * Caches the header's views in the same way; the ids must exist in group_view_apps with these
     * types, or construction throws.
     */
    private inner class GroupAPKViewHolder(view: View) {
        val groupLayout: RelativeLayout
        val moreButton: ImageView
        val nameView: TextView
        val sizeView: TextView

        init {
            nameView = view.findViewById<View>(R.id.tv_name_group) as TextView
            sizeView = view.findViewById<View>(R.id.tv_size_group) as TextView
            moreButton = view.findViewById<View>(R.id.btn_img_more) as ImageView
            groupLayout = view.findViewById<View>(R.id.btn_group_apps) as RelativeLayout
        }
    }
}
