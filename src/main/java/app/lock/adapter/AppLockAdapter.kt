/*
 * Feeds an expandable list with three fixed groups of apps: locked, recommended and the rest, in
 * that group order. The constructor sorts the given apps into three lists once. The group and
 * child methods then read those lists by position, and both view builders reuse rows through
 * holder objects stored as view tags. Each child row wires its lock button and the row itself to
 * TagClickListener with the app it shows. Each group header wires its button to
 * GroupToggleListener with its expanded state, and binding a header also records the list view for
 * later lookup.
 */
package app.lock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import app.lock.model.AppInfo
import app.monitor.FontManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import android.graphics.drawable.Drawable
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.rey.material.widget.RelativeLayout
import java.util.Locale
import unnamed.TagClickListener

class AppLockAdapter(
    private val context: Context,
    allApps: ArrayList<AppInfo>
) :
    BaseExpandableListAdapter() {
    /**
     * The full list passed in, kept as given and reachable from outside through getAllApps.
     */
    private val allApps: ArrayList<AppInfo> = allApps
    /**
     * Group 1: unlocked apps whose package name matches one of the fixed names checked in init,
     * sorted.
     */
    private val recommendedApps: ArrayList<AppInfo>
    /**
     * Group 2: unlocked apps whose package name matches none of those names, sorted.
     */
    private val unlockedApps = ArrayList<AppInfo>()
    /**
     * Group 0: every app that was locked when the adapter was built, sorted.
     */
    private val lockedApps = ArrayList<AppInfo>()
    /**
     * Null until the first getGroupView call assigns the parent list view.
     */
    private var listView: ExpandableListView? = null
    /**
     * Set from outside and exposed through getListener for code that only holds the adapter.
     */
    var listener: AppLockListener? = null
    private val fontApplier = FontManager(context)

    /**
     * Nothing in this class calls toggleLock; it is reached through getListener.
     */
    interface AppLockListener {
        fun toggleLock(position: Int, view1: Int, view2: Int)

    }

    // The list view from the latest group bind, for GroupToggleListener
    val expandableListView: ExpandableListView?
        get() = listView

    companion object {
        @JvmStatic
        fun getListener(adapter: AppLockAdapter): AppLockListener? = adapter.listener

        @JvmStatic
        fun getAllApps(adapter: AppLockAdapter): ArrayList<AppInfo> = adapter.allApps
    }

    /**
     * Splits the apps once. Every locked app goes to group 0 whatever its package name. An
     * unlocked app goes to group 1 only if its package name equals one of the fixed names below,
     * and every other app goes to group 2. For example, an unlocked app with package
     * "com.android.settings" lands in recommendedApps, while a locked one lands in lockedApps. The
     * groups are never rebuilt, so an app whose isLocked changes later stays in its first group.
     */
    init {
        recommendedApps = ArrayList<AppInfo>()

        recommendedApps.clear()
        unlockedApps.clear()
        for (appInfo in this.allApps) {
            if (appInfo.isLocked) {
                lockedApps.add(appInfo)
            } else {
                val packageName = appInfo.packageName;
                if(packageName == "com.android.settings" ||
                        packageName == "com.android.email" ||
                        packageName == "com.android.chrome" ||
                        packageName == "com.google.android.youtube" ||
                        packageName == "com.facebook.katana" ||
                        packageName == "com.facebook.orca" ||
                        packageName == "com.google.android.gm" ||
                        packageName == "com.instagram.android" ||
                        packageName == "com.twitter.android" ||
                        packageName == "com.snapchat.android" ||
                        packageName == "com.whatsapp" ||
                        packageName == "com.zing.zalo" ||
                        packageName == "com.facebook.lite" ||
                        packageName == "com.kakao.talk" ||
                        packageName == "com.viber.voip" ||
                        packageName == "jp.naver.line.android" ||
                        packageName == "org.telegram.messenger" ||
                        packageName == "com.tencent.mm" ||
                        packageName == "com.google.android.talk" ||
                        packageName == "com.skype.raider" ||
                        packageName == "com.dropbox.android" ||
                        packageName == "com.samsung.android.messaging" ||
                        packageName == "com.sec.android.gallery3d" ||
                        packageName == "com.sec.android.app.myfiles" ||
                        packageName == "com.google.android.apps.docs" ||
                        packageName == "com.google.android.apps.photos"
                ) {
                    recommendedApps.add(appInfo)
                } else {
                    unlockedApps.add(appInfo)
                }
            }
        }
        // sort() uses AppInfo's natural ordering, so each group follows AppInfo's compareTo.
        recommendedApps.sort()
        unlockedApps.sort()
        lockedApps.sort()
    }

    /**
     * Returns null for a group outside 0..2, while a child position past the group's size throws
     * IndexOutOfBoundsException.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): AppInfo? {
        var appInfo: AppInfo? = null
        when (groupPosition) {
            0 -> appInfo = lockedApps.get(childPosition)
            1 -> appInfo = recommendedApps.get(childPosition)
            2 -> appInfo = unlockedApps.get(childPosition)
        }
        return appInfo
    }

    /**
     * Ids are only unique within a group, which fits hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * Reuses convertView and its holder when given; otherwise it inflates item_apps_lock and
     * attaches a new holder as the tag. The tag cast assumes that every recycled view came from
     * this method.
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        val childView: View
        val holder: ChildViewHolder
        if (convertView == null) {
            childView = (context
                .getSystemService("layout_inflater") as LayoutInflater).inflate(
                R.layout.item_apps_lock,
                parent,
                false
            )
            holder = ChildViewHolder(childView)
            childView.setTag(holder)
        } else {
            childView = convertView
            holder = convertView.getTag() as ChildViewHolder
        }

        fontApplier.applyProductSansRegular(holder.nameText)
        val appInfo: AppInfo
        // Any group other than 0 and 1 reads from unlockedApps here, unlike getChild, which
        // returns null for such a group.
        when (groupPosition) {
            0 -> {
                appInfo = lockedApps.get(childPosition)
                // The icon follows the app's current isLocked, not its group, because the groups
                // are fixed at construction. A locked app still listed under group 2 shows the
                // lock icon.
                if (!appInfo.isLocked) {
                    holder.checkIcon.setImageResource(R.drawable.ic_unlock)
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_lock)
                }
            }
            1 -> {
                appInfo = recommendedApps.get(childPosition)
                if (!appInfo.isLocked) {
                    holder.checkIcon.setImageResource(R.drawable.ic_unlock)
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_lock)
                }
            }
            else -> {
                appInfo = unlockedApps.get(childPosition)
                if (!appInfo.isLocked) {
                    holder.checkIcon.setImageResource(R.drawable.ic_unlock)
                } else {
                    holder.checkIcon.setImageResource(R.drawable.ic_lock)
                }
            }
        }
        // The load starts from an empty model and shows the app's icon as its placeholder.
        // The icon is scaled to 40 by 40 before it reaches the row's image view.
        val glideRequest: RequestBuilder<Drawable> =
            Glide.with(context).load("")
        glideRequest.placeholder(appInfo.icon)
        glideRequest.override(40, 40)
        glideRequest.into(holder.icon)
        // Falls back to the package name when the app has no name.
        holder.nameText!!.setText(
            if (appInfo.name != null) appInfo.name else appInfo.packageName
        )
        // Both buttons carry the child position as their tag, and their listeners also receive the
        // AppInfo. The first listener argument is 0 for the check button and 1 for the whole row.
        holder.checkButton!!.setTag(childPosition)
        holder.itemButton!!.setTag(childPosition)
        val finalAppInfo1 = appInfo
        holder.checkButton!!.setOnClickListener(TagClickListener(0, this, finalAppInfo1))
        val finalAppInfo = appInfo
        holder.itemButton!!.setOnClickListener(TagClickListener(1, this, finalAppInfo))
        return childView
    }

    /**
     * Unknown groups report zero children, so the list shows them as empty.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        var size = 0
        when (groupPosition) {
            0 -> size = lockedApps.size
            1 -> size = recommendedApps.size
            2 -> size = unlockedApps.size
            else -> {}
        }
        return size
    }

    /**
     * Hands out the live list, so a caller that edits it changes what this adapter shows.
     */
    override fun getGroup(groupPosition: Int): ArrayList<AppInfo>? {
        when (groupPosition) {
            0 -> return lockedApps
            1 -> return recommendedApps
            2 -> return unlockedApps
        }
        return null
    }

    /**
     * Always three groups, even when one is empty; an empty group's header shows a count of 0.
     */
    override fun getGroupCount(): Int {
        return 3
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Records the list view through the parent cast, which throws ClassCastException if the
     * adapter is attached to any other ViewGroup.
     */
    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        listView = parent as ExpandableListView
        var groupView: View
        val holder: GroupViewHolder
        if (convertView == null) {
            groupView = (context
                .getSystemService("layout_inflater") as LayoutInflater).inflate(
                R.layout.group_view_apps,
                parent,
                false
            )
            holder = GroupViewHolder(groupView)
            groupView.setTag(holder)
        } else {
            groupView = convertView
            holder = convertView.getTag() as GroupViewHolder
        }


        fontApplier.applyProductSansRegular(holder.nameText)
        fontApplier.applyProductSansBold(holder.sizeText)

        // Picks the arrow from isExpanded on every bind so that a recycled header never keeps a
        // stale arrow.
        holder.moreIcon.setImageResource(
            if (isExpanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more
        )
        when (groupPosition) {
            0 -> {
                holder.nameText!!.setText(R.string.locked_apps)
                // Formats the group's size with the default locale, so five locked apps show as 5
                // in that locale's digits.
                holder.sizeText!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%d",
                        *arrayOf(lockedApps.size)
                    )
                )
            }
            1 -> {
                holder.nameText!!.setText(R.string.recommended_apps)
                holder.sizeText!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%d",
                        *arrayOf(recommendedApps.size)
                    )
                )
            }
            else -> {
                holder.nameText!!.setText(R.string.other_apps)
                holder.sizeText!!.setText(
                    String.format(
                        Locale.getDefault(),
                        "%d",
                        *arrayOf(unlockedApps.size)
                    )
                )
            }
        }
        // The tag tells the click handler which group to toggle, and the listener gets the
        // expanded state as of this bind.
        holder.groupButton!!.setTag(groupPosition)
        holder.groupButton!!.setOnClickListener(GroupToggleListener(this, isExpanded))
        return groupView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Returning true lets the list view deliver child clicks.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Looks up the row's views once per inflated row so that rebinding avoids findViewById; each
     * cast throws if the layout's view at that id has another type.
     */
    private inner class ChildViewHolder(v: View) {
        val icon: ImageView
        val checkIcon: ImageView
        val nameText: TextView
        val itemButton: RelativeLayout
        val checkButton: RelativeLayout

        init {
            this.itemButton = v.findViewById<View>(R.id.btn_app_manager_item) as RelativeLayout
            this.icon = v.findViewById<View>(R.id.img_icon) as ImageView
            this.nameText = v.findViewById<View>(R.id.tv_app_name) as TextView
            this.checkIcon = v.findViewById<View>(R.id.img_check) as ImageView
            this.checkButton = v.findViewById<View>(R.id.btn_check) as RelativeLayout
        }
    }

    /**
     * Caches a group header row's views in the same way.
     */
    private inner class GroupViewHolder(v: View) {
        val moreIcon: ImageView
        val nameText: TextView
        val sizeText: TextView
        val groupButton: RelativeLayout

        init {
            this.moreIcon = v.findViewById<View>(R.id.btn_img_more) as ImageView
            this.nameText = v.findViewById<View>(R.id.tv_name_group) as TextView
            this.sizeText = v.findViewById<View>(R.id.tv_size_group) as TextView
            this.groupButton = v.findViewById<View>(R.id.btn_group_apps) as RelativeLayout
        }
    }
}
