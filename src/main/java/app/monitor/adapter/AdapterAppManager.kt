/*
 * Backs a two-group expandable list of apps, with user apps from the first ListItem list and
 * system apps from the second. The list view drives it through counts and positions, while
 * getChildView and getGroupView bind recycled rows through view holders kept in each view's tag.
 * User rows show a check mark that follows isEnabled, and system rows show an info icon instead.
 * Clicks go to AppsManagerClickListener and SecondGroupToggleListener objects built with this
 * adapter. getGroupView stores the parent list view for the static getGroupListView, which returns
 * null until a header has been drawn.
 */
package app.monitor.adapter

import android.support.v4.app.Fragment
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import app.model.ListItem
import app.monitor.FileSizeFormatter
import app.monitor.FontManager
import com.bumptech.glide.Glide
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.RelativeLayout
import java.util.Locale
import unnamed.AppsManagerClickListener

/**
 * Both lists are kept as the caller's own objects, so editing them changes what later binds show.
 */
class AdapterAppManager(
    context: Context,
    mFragment: Fragment,
    mUserAppManagerList: ArrayList<ListItem>,
    mSystemAppManagerList: ArrayList<ListItem>,
) : BaseExpandableListAdapter() {
    private val textHelper = FontManager(context)
    private val mFragment: Fragment = mFragment
    private val mContext: Context = context
    /**
     * Set on each getGroupView call; getGroupListView is its only reader.
     */
    private var groupListView: ExpandableListView? = null

    // The row listeners reach the fragment through this name.
    val fragment: Fragment get() = mFragment

    companion object {
        @JvmStatic
        fun getGroupListView(adapter: AdapterAppManager): ExpandableListView? = adapter.groupListView
    }
    /**
     * Children are addressed by plain index into these lists, so positions change whenever an item
     * is added or removed.
     */
    private val userApps: ArrayList<ListItem> = mUserAppManagerList
    private val systemApps: ArrayList<ListItem> = mSystemAppManagerList

    // Group 0 holds the user apps, group 1 the system apps
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return if (groupPosition == 0) userApps[childPosition] else systemApps[childPosition]
    }

    /**
     * The id is only the position in its group, so the two groups share ids; hasStableIds returns
     * false to match.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Any group other than 0 uses the system list, as getChild and getGroup also do.
        return if (groupPosition == 0) userApps.size else systemApps.size
    }

    override fun getGroupCount(): Int {
        // Two groups are always reported, even when one list is empty; its header then reads 0.
        return 2
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroup(groupPosition: Int): Any {
        return if (groupPosition == 0) userApps else systemApps
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Reuses the recycled row when one is given, binds the ListItem for this group and position,
     * and sets new click listeners.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, view: View?, parent: ViewGroup): View {
        val itemViewHolder: ItemViewHolder
        val itemView: View = if (view == null) {
            val inflater: LayoutInflater =
                mContext.getSystemService("layout_inflater") as LayoutInflater
            val inflated = inflater.inflate(R.layout.item_apps_manager_app, parent, false)
            itemViewHolder = ItemViewHolder(inflated)
            inflated.tag = itemViewHolder
            inflated
        } else {
            // Every recycled child view must come from the inflate branch above, so that its tag
            // is an ItemViewHolder.
            itemViewHolder = view.tag as ItemViewHolder
            view
        }
        textHelper.applyProductSansRegular(itemViewHolder.nameView)
        textHelper.applyProductSansBold(itemViewHolder.sizeView)
        textHelper.applyProductSansRegular(itemViewHolder.typeView)
        // User rows get both image and tint in each branch, so recycled rows show the right state.
        // For example, isEnabled true gives ic_checked tinted color_blue.
        val listItem: ListItem = if (groupPosition == 0) {
            val userApp: ListItem = userApps[childPosition]
            if (userApp.isEnabled) {
                itemViewHolder.checkIcon.setImageResource(R.drawable.ic_checked)
                itemViewHolder.checkIcon.setColorFilter(
                    mContext.resources.getColor(R.color.color_blue)
                )
            } else {
                itemViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck)
                itemViewHolder.checkIcon.setColorFilter(
                    mContext.resources.getColor(R.color.color_icon_notification)
                )
            }
            userApp
        } else {
            val systemApp: ListItem = systemApps[childPosition]
            // System rows show ic_info whatever their state.
            itemViewHolder.checkIcon.setImageResource(R.drawable.ic_info)
            systemApp
        }
        // The item's icon is passed as the placeholder with a 40 by 40 target, smaller than the 60
        // used for APK rows.
        Glide.with(mContext).load("").apply {
            placeholder(listItem.icon)
            override(40, 40)
            into(itemViewHolder.iconView)
        }
        // label is shown whenever title is null.
        if (listItem.title != null) {
            itemViewHolder.nameView.text = listItem.title
        } else {
            itemViewHolder.nameView.text = listItem.label
        }
        // The secondary line shows the item's hint text as given.
        itemViewHolder.typeView.text = listItem.hint
        // size is formatted by FileSizeFormatter.formatSizeWithUnit and placed in the bold size
        // view.
        itemViewHolder.sizeView.text =
            FileSizeFormatter.formatSizeWithUnit(listItem.size)
        // The tags hold only childPosition; the listener's first argument tells which group and
        // which area was tapped.
        itemViewHolder.checkLayout.tag = childPosition
        itemViewHolder.itemLayout.tag = childPosition
        // Codes: user rows use 0 for the check area and 1 for the row, and system rows use 2 and
        // 3.
        if (groupPosition == 0) {
            itemViewHolder.checkLayout.setOnClickListener(
                AppsManagerClickListener(
                    0,
                    this
                )
            )
            itemViewHolder.itemLayout.setOnClickListener(
                AppsManagerClickListener(
                    1,
                    this
                )
            )
        } else {
            itemViewHolder.checkLayout.setOnClickListener(
                AppsManagerClickListener(
                    2,
                    this
                )
            )
            itemViewHolder.itemLayout.setOnClickListener(
                AppsManagerClickListener(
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
        // The cast requires the parent to be an ExpandableListView and throws otherwise.
        groupListView = parent as ExpandableListView
        val groupView: View
        val groupViewHolder: GroupViewHolder
        if (view == null) {
            val inflater: LayoutInflater =
                mContext.getSystemService("layout_inflater") as LayoutInflater
            groupView = inflater.inflate(R.layout.group_view_apps, parent, false)
            groupViewHolder = GroupViewHolder(groupView)
            groupView.tag = groupViewHolder
        } else {
            groupViewHolder = view.tag as GroupViewHolder
            groupView = view
        }
        textHelper.applyProductSansRegular(groupViewHolder.nameView)
        textHelper.applyProductSansBold(groupViewHolder.sizeView)
        // The arrow icon reflects isExpanded for this draw only.
        if (isExpanded) {
            groupViewHolder.moreButton.setImageResource(R.drawable.ic_expand_less)
        } else {
            groupViewHolder.moreButton.setImageResource(R.drawable.ic_expand_more)
        }
        // The header shows the group name and the list size in the default locale, for example
        // "45" for forty-five system apps.
        if (groupPosition == 0) {
            groupViewHolder.nameView.setText(R.string.user_app)
            groupViewHolder.sizeView.text =
                String.format(Locale.getDefault(), "%d", userApps.size)
        } else {
            groupViewHolder.nameView.setText(R.string.system_apps)
            groupViewHolder.sizeView.text =
                String.format(Locale.getDefault(), "%d", systemApps.size)
        }
        // The tag gives the listener the group index, and the isExpanded value it receives is the
        // one from this draw.
        groupViewHolder.groupLayout.tag = groupPosition
        groupViewHolder.groupLayout.setOnClickListener(
            SecondGroupToggleListener(
                this,
                isExpanded
            )
        )
        return groupView
    }

    /**
     * groupLayout is the library RelativeLayout imported above, so the btn_group_apps view in the
     * layout must be of that type for the cast to succeed.
     */
    private inner class GroupViewHolder(view: View) {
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

    /**
     * checkLayout and itemLayout use the same imported RelativeLayout type, so the layout's
     * btn_check and btn_app_manager_item must match it.
     */
    private inner class ItemViewHolder(view: View) {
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
}
