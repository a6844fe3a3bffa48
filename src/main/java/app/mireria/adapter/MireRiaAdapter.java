/*
 * Binds five junk categories (system cache entries, APK archives, ad cache, downloads and big
 * files) to an ExpandableListView, with group position 0 to 4 picking the list in every lookup.
 * The constructor stores the caller's lists and sizes, preloads an icon for each archive, and
 * seeds a per-group size map keyed by title strings. The first group row drawn computes the total
 * text and reports the checked paths to the host activity. removeCleanedSize later lowers one
 * group's size and repeats both steps. Rows carry position tags and get fresh click listeners that
 * work on the check flags kept on each JunkGroup and in checkedGroups.
 */
package app.mireria.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;
import com.rey.material.widget.RelativeLayout;

import app.cleaner.model.JunkGroup;
import app.cleanui.MireRiaResultFragment;
import app.model.ListItem;
import app.monitor.FileSizeFormatter;
import app.monitor.FontManager;
import app.monitor.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Group positions are fixed: 0 system cache (appItems), 1 APK, 2 ad cache, 3 downloads, 4 big
 * files (bigFileItems). Every position switch below follows that order, so adding a category means
 * extending each of them.
 */
public class MireRiaAdapter extends BaseExpandableListAdapter {
    /**
     * Per-category sizes, either passed in or pushed by removeCleanedSize. Headers and the total
     * use groupSizes instead; these fields are read only through the static accessors.
     */
    public double apkSize;
    public double systemCacheSize;
    public Activity activity;
    public double adCacheSize;
    public PackageManager packageManager;
    /**
     * Children of group 0. They are shown but have no visible checkbox and never enter
     * selectedPaths.
     */
    public ArrayList<ListItem> appItems = new ArrayList<>();
    /**
     * Children of group 1. Each label is an archive file path, used both to load its icon and as
     * the path reported when checked.
     */
    public ArrayList<JunkGroup> apkItems = new ArrayList<>();
    /**
     * Children of group 2. A checked entry contributes all of its paths rather than its label.
     */
    public ArrayList<JunkGroup> adCacheItems = new ArrayList<>();
    public double downloadSize;
    public ArrayList<JunkGroup> downloadItems = new ArrayList<>();
    public double binSize;
    public ArrayList<JunkGroup> bigFileItems = new ArrayList<>();
    /**
     * Rebuilt from scratch by reportSelection on each call and then passed to the host, so after
     * each report it mirrors the current check flags.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public MireRiaResultFragment advancedHost;
    /**
     * True until the first group row is bound. That bind runs updateTotalText and reportSelection
     * once and then clears the flag.
     */
    public boolean initialized;
    /**
     * Forwarded unchanged to the host with every report. It starts true and changes only through
     * setCleanAll.
     */
    public boolean cleanAll;
    /**
     * Taken from the parent of the latest group row bound, so it stays null until getGroupView
     * runs.
     */
    public ExpandableListView listView;
    public ArrayList<String> groupTitles;
    /**
     * Group check state by position. An absent key reads as checked for the two cache groups and
     * unchecked for the rest (see getGroupView).
     */
    public SparseBooleanArray checkedGroups;
    /**
     * Sizes shown in group headers and summed for the total, keyed by group title. The keys must
     * match the groupTitles entries exactly.
     */
    public HashMap<String, Double> groupSizes;
    /**
     * Maps an archive path to its icon; a null value marks an archive that could not be parsed.
     */
    public HashMap<String, Drawable> appIcons;
    /**
     * Formatted total. It is null until updateTotalText first runs, and reportSelection passes it
     * to the host.
     */
    public String totalSizeText;
    public FontManager iconLoader;

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up at the
     * next bind. groupTitles sets the group count.
     */
    public MireRiaAdapter(Activity activity,
                            MireRiaResultFragment mireRiaResultFragment,
                            ArrayList<String> arrayList,
                            ArrayList<ListItem> arrayList2,
                            double d,
                            ArrayList<JunkGroup> arrayList3,
                            double d2,
                            ArrayList<JunkGroup> arrayList4,
                            double d3,
                            ArrayList<JunkGroup> arrayList5,
                            double d4,
                            ArrayList<JunkGroup> arrayList6,
                            double d5) {
        // Defaults are set before the null check. An adapter built without an activity therefore
        // has zero sizes and both flags true, while every other reference field is left unset or
        // at its empty initial list.
        this.systemCacheSize = 0.0d;
        this.apkSize = 0.0d;
        this.binSize = 0.0d;
        this.adCacheSize = 0.0d;
        this.downloadSize = 0.0d;
        this.initialized = true;
        this.cleanAll = true;
        if (activity == null) {
            return;
        }
        this.packageManager = activity.getPackageManager();
        this.activity = activity;
        this.advancedHost = mireRiaResultFragment;
        this.groupTitles = arrayList;
        this.appItems = arrayList2;
        this.apkItems = arrayList3;
        this.adCacheItems = arrayList4;
        this.downloadItems = arrayList5;
        this.bigFileItems = arrayList6;
        this.systemCacheSize = d;
        this.apkSize = d2;
        this.adCacheSize = d3;
        this.downloadSize = d4;
        this.binSize = d5;
        // FontManager is used here only to apply typefaces to row text views.
        this.iconLoader = new FontManager(activity);
        // The host layout must contain btn_clean_junk, or this call throws NullPointerException.
        this.activity.findViewById(R.id.btn_clean_junk).setClickable(true);
        this.groupSizes = new HashMap<>();
        // Only the two cache groups start with their passed sizes. APK, Download and bin start at
        // 0 and change only through removeCleanedSize.
        this.groupSizes.put("system cache", d);
        this.groupSizes.put("APK", 0.0d);
        this.groupSizes.put("Ad Cache", d3);
        this.groupSizes.put("Download", 0.0d);
        this.groupSizes.put("bin", 0.0d);
        // The size is only a capacity hint; the array starts empty, so every group reads its
        // default state until a listener writes to it.
        this.checkedGroups = new SparseBooleanArray(arrayList.size());
        this.appIcons = new HashMap<>();
        // Icons are resolved once here so binding rows does not reparse archives. Each label is
        // treated as an archive path.
        for (JunkGroup junkGroup : this.apkItems) {
            String str = junkGroup.label;
            PackageInfo packageArchiveInfo = this.packageManager.getPackageArchiveInfo(str, 0);
            if (packageArchiveInfo != null) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                // Pointing both source paths at the archive file lets loadIcon read the icon from
                // the archive's own resources.
                applicationInfo.sourceDir = str;
                applicationInfo.publicSourceDir = str;
                this.appIcons.put(str, applicationInfo.loadIcon(this.packageManager));
            } else {
                // A null entry makes getChildView fall back to the launcher icon.
                this.appIcons.put(str, null);
            }
        }
    }

    /**
     * Collects the paths of all checked children and hands them, with cleanAll and totalSizeText,
     * to the host. For example, two checked APKs plus one checked ad cache entry holding three
     * paths give five paths. Group 0 is never scanned.
     */
    public final void reportSelection() {
        // The list is emptied first so repeated calls do not accumulate duplicates.
        ArrayList<String> arrayList = this.selectedPaths;
        if (arrayList != null) {
            arrayList.clear();
        } else {
            this.selectedPaths = new ArrayList<>();
        }
        for (JunkGroup junkGroup : this.apkItems) {
            if (junkGroup.checked) {
                this.selectedPaths.add(junkGroup.label);
            }
        }
        // Ad cache entries expand to all of their paths, while the other groups add their label
        // itself as a path.
        for (JunkGroup junkGroup2 : this.adCacheItems) {
            if (junkGroup2.checked) {
                this.selectedPaths.addAll(junkGroup2.paths);
            }
        }
        for (JunkGroup junkGroup3 : this.downloadItems) {
            if (junkGroup3.checked) {
                this.selectedPaths.add(junkGroup3.label);
            }
        }
        for (JunkGroup junkGroup4 : this.bigFileItems) {
            if (junkGroup4.checked) {
                this.selectedPaths.add(junkGroup4.label);
            }
        }
        // Any host other than ActivityAdvancedCleaning must be a SuperCleanerActivity, or the cast
        // throws ClassCastException. In the advanced case, advancedHost must be non-null.
        if (this.activity instanceof ActivityAdvancedCleaning) {
            this.advancedHost.activity.setResultData(this.selectedPaths, this.cleanAll, this.totalSizeText);
        } else {
            ((SuperCleanerActivity) this.activity).setJunkData(this.selectedPaths, this.cleanAll, this.totalSizeText);
        }
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getChild(int i, int i2) {
        ArrayList<?> arrayList;
        // Returns null for group positions past 4. A child position outside the chosen list throws
        // IndexOutOfBoundsException.
        if (i == 0) {
            arrayList = this.appItems;
        } else if (i == 1) {
            arrayList = this.apkItems;
        } else if (i == 2) {
            arrayList = this.adCacheItems;
        } else if (i == 3) {
            arrayList = this.downloadItems;
        } else if (i == 4) {
            arrayList = this.bigFileItems;
        } else {
            return null;
        }
        return arrayList.get(i2);
    }

    @Override // android.widget.ExpandableListAdapter
    public long getChildId(int i, int i2) {
        // This is only the child position, so ids repeat across groups. hasStableIds returns
        // false, so the list does not rely on them.
        return i2;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        // Recycled rows keep their holder in the view tag. Only a new row is inflated and given
        // its fonts.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                return null;
            }
            view = layoutInflater.inflate(R.layout.item_junk_clean, viewGroup, false);
            childViewHolder = new ChildViewHolder(view);
            this.iconLoader.applyProductSansRegular(childViewHolder.sizeText);
            this.iconLoader.applyProductSansRegular(childViewHolder.nameText);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // Group 0 rows show the app icon and hide the checkbox. Their checkbox layout is tagged
        // with the title instead of positions.
        if (i == 0) {
            childViewHolder.nameText.setText(this.appItems.get(i2).title);
            childViewHolder.sizeText.setText(FileSizeFormatter.formatSizeWithUnit(this.appItems.get(i2).size));
            childViewHolder.nameText.setSelected(true);
            childViewHolder.checkBoxLayout.setTag(this.appItems.get(i2).title);
            childViewHolder.appIcon.setVisibility(View.VISIBLE);
            childViewHolder.iconLayout.setBackgroundResource(0);
            childViewHolder.typeIcon.setVisibility(View.GONE);
            childViewHolder.checkBoxLayout.setVisibility(View.GONE);
            childViewHolder.itemButton.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.itemButton.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.checkIcon.setTag(Integer.valueOf(i2));
        } else if (i == 1) {
            JunkGroup junkGroup2 = this.apkItems.get(i2);
            childViewHolder.nameText.setText(StatusBarHelper.localize(this.activity, junkGroup2.label));
            childViewHolder.sizeText.setText(FileSizeFormatter.formatSizeWithUnit(junkGroup2.size));
            childViewHolder.nameText.setSelected(true);
            childViewHolder.checkBoxLayout.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.checkBoxLayout.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.appIcon.setVisibility(View.VISIBLE);
            childViewHolder.iconLayout.setBackgroundResource(0);
            childViewHolder.typeIcon.setVisibility(View.GONE);
            childViewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            childViewHolder.itemButton.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.itemButton.setTag(R.id.childPosition, Integer.valueOf(i2));
            // The check icon is redrawn from the JunkGroup flag on each bind, so the flag alone
            // decides how a row looks.
            if (junkGroup2.checked) {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_blue));
            } else {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_icon_notification));
            }
            // A new listener is created on every bind and given only the adapter. The row's
            // positions are available from the tags on the clicked view.
            childViewHolder.checkBoxLayout.setOnClickListener(new ApkChildClickListener(this));
        } else if (i == 2) {
            JunkGroup junkGroup3 = this.adCacheItems.get(i2);
            // Ad cache rows show the entry's name, while the other checkable groups show the
            // label.
            childViewHolder.nameText.setText(StatusBarHelper.localize(this.activity, junkGroup3.name));
            childViewHolder.sizeText.setText(FileSizeFormatter.formatSizeWithUnit(junkGroup3.size));
            childViewHolder.typeIcon.setVisibility(View.VISIBLE);
            childViewHolder.typeIcon.setImageResource(R.drawable.ic_ad_cache);
            childViewHolder.appIcon.setVisibility(View.GONE);
            childViewHolder.iconLayout.setBackgroundResource(R.drawable.bg_ic_file_style);
            childViewHolder.checkBoxLayout.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.checkBoxLayout.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            childViewHolder.itemButton.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.itemButton.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.checkIcon.setTag(Integer.valueOf(i2));
            if (junkGroup3.checked) {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_blue));
            } else {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_icon_notification));
            }
            childViewHolder.checkBoxLayout.setOnClickListener(new AdCacheChildClickListener(this));
        } else if (i == 3) {
            JunkGroup junkGroup4 = this.downloadItems.get(i2);
            childViewHolder.nameText.setText(StatusBarHelper.localize(this.activity, junkGroup4.label));
            childViewHolder.sizeText.setText(FileSizeFormatter.formatSizeWithUnit(junkGroup4.size));
            childViewHolder.typeIcon.setVisibility(View.VISIBLE);
            childViewHolder.typeIcon.setImageResource(R.drawable.ic_file);
            childViewHolder.appIcon.setVisibility(View.GONE);
            childViewHolder.iconLayout.setBackgroundResource(R.drawable.bg_ic_file_style);
            childViewHolder.checkBoxLayout.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.checkBoxLayout.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            childViewHolder.itemButton.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.itemButton.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.checkIcon.setTag(Integer.valueOf(i2));
            if (junkGroup4.checked) {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_blue));
            } else {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_icon_notification));
            }
            childViewHolder.checkBoxLayout.setOnClickListener(new DownloadChildClickListener(this));
        } else if (i == 4) {
            // Big file rows look the same as download rows; only their list and their listener
            // differ.
            JunkGroup junkGroup = this.bigFileItems.get(i2);
            childViewHolder.nameText.setText(StatusBarHelper.localize(this.activity, junkGroup.label));
            childViewHolder.sizeText.setText(FileSizeFormatter.formatSizeWithUnit(junkGroup.size));
            childViewHolder.typeIcon.setVisibility(View.VISIBLE);
            childViewHolder.typeIcon.setImageResource(R.drawable.ic_file);
            childViewHolder.appIcon.setVisibility(View.GONE);
            childViewHolder.iconLayout.setBackgroundResource(R.drawable.bg_ic_file_style);
            childViewHolder.checkBoxLayout.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.checkBoxLayout.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.checkBoxLayout.setVisibility(View.VISIBLE);
            childViewHolder.itemButton.setTag(R.id.groupPosition, Integer.valueOf(i));
            childViewHolder.itemButton.setTag(R.id.childPosition, Integer.valueOf(i2));
            childViewHolder.checkIcon.setTag(Integer.valueOf(i2));
            if (junkGroup.checked) {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_blue));
            } else {
                childViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                childViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_icon_notification));
            }
            childViewHolder.checkBoxLayout.setOnClickListener(new BinChildClickListener(this));
        }
        // Archive icons are sized 60 by 60 and system cache icons 40 by 40. For an archive, the
        // placeholder is the cached icon, or the launcher icon when parsing failed.
        if (i == 1) {
            String str2 = this.apkItems.get(i2).label;
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.activity).load("");
            if (this.appIcons.get(str2) == null) {
                requestBuilder.placeholder(this.activity.getResources().getDrawable(R.drawable.ic_launcher));
            } else {
                requestBuilder.placeholder(this.appIcons.get(str2));
            }
            requestBuilder.override(60, 60);
            requestBuilder.into(childViewHolder.appIcon);
        } else if (i == 0) {
            RequestBuilder<Drawable> requestBuilder2 = Glide.with(this.activity).load("");
            requestBuilder2.placeholder(this.appItems.get(i2).icon);
            requestBuilder2.override(40, 40);
            requestBuilder2.into(childViewHolder.appIcon);
        }
        // Set for every group, including 0, with the positions available from the tags on
        // itemButton.
        childViewHolder.itemButton.setOnClickListener(new ChildClickDispatcher(this));
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getChildrenCount(int i) {
        ArrayList<?> arrayList;
        if (i == 0) {
            arrayList = this.appItems;
        } else if (i == 1) {
            arrayList = this.apkItems;
        } else if (i == 2) {
            arrayList = this.adCacheItems;
        } else if (i == 3) {
            arrayList = this.downloadItems;
        } else if (i == 4) {
            arrayList = this.bigFileItems;
        } else {
            return 0;
        }
        return arrayList.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public Object getGroup(int i) {
        if (i == 0) {
            return this.appItems;
        }
        if (i == 1) {
            return this.apkItems;
        }
        if (i == 2) {
            return this.adCacheItems;
        }
        if (i == 3) {
            return this.downloadItems;
        }
        if (i == 4) {
            return this.bigFileItems;
        }
        return null;
    }

    @Override // android.widget.ExpandableListAdapter
    public int getGroupCount() {
        // The count follows groupTitles, so it can differ from the five lists; positions past 4
        // get no children.
        return this.groupTitles.size();
    }

    @Override // android.widget.ExpandableListAdapter
    public long getGroupId(int i) {
        return i;
    }

    @Override // android.widget.ExpandableListAdapter
    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        int i2;
        int i3;
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater == null) {
                return null;
            }
            view = layoutInflater.inflate(R.layout.group_view_junk_clean, viewGroup, false);
            groupViewHolder = new GroupViewHolder(view);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // The title is used only as the groupSizes key and to choose the default check state. The
        // shown text comes from string resources below.
        String title = this.groupTitles.get(i);
        // The parent must be an ExpandableListView, or this cast throws ClassCastException.
        this.listView = (ExpandableListView) viewGroup;
        this.iconLoader.applyProductSansRegular(groupViewHolder.titleText);
        this.iconLoader.applyProductSansBold(groupViewHolder.sizeText);
        ImageView imageView = groupViewHolder.groupIcon;
        if (i == 0) {
            i2 = R.drawable.ic_junk_system_cache;
        } else if (i == 1) {
            i2 = R.drawable.ic_junk_apk;
        } else if (i == 2) {
            i2 = R.drawable.ic_junk_ad_cache;
        } else if (i == 3) {
            i2 = R.drawable.ic_junk_download;
        } else if (i != 4) {
            i2 = R.drawable.ic_junk_system_cache;
        } else {
            i2 = R.drawable.ic_junk_big_file;
        }
        imageView.setImageResource(i2);
        ImageView imageView2 = groupViewHolder.groupIcon;
        if (i == 0) {
            i3 = R.drawable.bg_icon_total_other_files;
        } else if (i == 1) {
            i3 = R.drawable.bg_icon_total_big_files;
        } else if (i == 2) {
            i3 = R.drawable.bg_icon_free_storage;
        } else if (i == 3) {
            i3 = R.drawable.bg_icon_junk_download;
        } else if (i != 4) {
            i3 = R.drawable.bg_icon_total_other_files;
        } else {
            i3 = R.drawable.bg_icon_junk_big_file;
        }
        imageView2.setBackgroundResource(i3);
        // As an ARGB int, -1 is opaque white, so the icon is tinted white over its colored
        // background.
        groupViewHolder.groupIcon.setColorFilter(-1);
        // z is the expanded state, so the arrow shows expand_less while the group is open.
        if (z) {
            groupViewHolder.moreIcon.setImageResource(R.drawable.ic_expand_less);
        } else {
            groupViewHolder.moreIcon.setImageResource(R.drawable.ic_expand_more);
        }
        String str = null;
        if (i == 0) {
            str = this.activity.getString(R.string.junk_group_system_cache);
        } else if (i == 1) {
            str = this.activity.getString(R.string.junk_group_apk);
        } else if (i == 2) {
            str = this.activity.getString(R.string.junk_group_ad_cache);
        } else if (i == 3) {
            str = this.activity.getString(R.string.junk_group_download);
        } else if (i == 4) {
            str = this.activity.getString(R.string.big_files);
        }
        groupViewHolder.titleText.setText(str);
        // If the title is not a key of groupSizes, get returns null and unboxing throws
        // NullPointerException.
        String formatSizeWithUnit = FileSizeFormatter.formatSizeWithUnit(this.groupSizes.get(title).doubleValue());
        groupViewHolder.sizeText.setText(formatSizeWithUnit);
        groupViewHolder.checkBoxLayout.setTag(Integer.valueOf(i));
        boolean z2;
        // An unset entry counts as checked for the two cache groups and unchecked for the others.
        // This matches their defaults before any click.
        if (title.equals("Ad Cache") || title.equals("system cache")) {
            z2 = this.checkedGroups.get(i, true);
        } else {
            z2 = this.checkedGroups.get(i, false);
        }
        if (z2) {
            groupViewHolder.checkIcon.setImageResource(R.drawable.ic_checked);
            groupViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_blue));
        } else {
            groupViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
            groupViewHolder.checkIcon.setColorFilter(this.activity.getResources().getColor(R.color.color_icon_notification));
        }
        groupViewHolder.groupButton.setTag(Integer.valueOf(i));
        // The listener captures the expanded state at bind time; each rebind gives a fresh
        // listener.
        groupViewHolder.groupButton.setOnClickListener(new GroupToggleListener(this, z));
        // Runs only on the first group bind, once the activity's views exist. The total is
        // computed first because reportSelection sends totalSizeText.
        if (this.initialized) {
            updateTotalText();
            reportSelection();
            this.initialized = false;
        }
        groupViewHolder.checkBoxLayout.setOnClickListener(new CategoryCheckListener(this));
        return view;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean hasStableIds() {
        return false;
    }

    @Override // android.widget.ExpandableListAdapter
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    /**
     * Subtracts d from the size of group i (1 to 4) and stores the other four arguments as the
     * per-category fields. For example, Ad Cache at 50 with i = 2 and d = 20 leaves 30. For group
     * 0 or any other position no size changes, but the total is still refreshed and the selection
     * resent.
     */
    public void removeCleanedSize(int i, double d, double d2, double d3, double d4, double d5) {
        this.apkSize = d2;
        this.adCacheSize = d3;
        this.downloadSize = d4;
        this.binSize = d5;
        if (i == 1) {
            HashMap<String, Double> hashMap = this.groupSizes;
            hashMap.put("APK", Double.valueOf(hashMap.get("APK").doubleValue() - d));
        } else if (i == 2) {
            HashMap<String, Double> hashMap2 = this.groupSizes;
            hashMap2.put("Ad Cache", Double.valueOf(hashMap2.get("Ad Cache").doubleValue() - d));
        } else if (i == 3) {
            HashMap<String, Double> hashMap3 = this.groupSizes;
            hashMap3.put("Download", Double.valueOf(hashMap3.get("Download").doubleValue() - d));
        } else if (i == 4) {
            HashMap<String, Double> hashMap4 = this.groupSizes;
            hashMap4.put("bin", Double.valueOf(hashMap4.get("bin").doubleValue() - d));
        }
        // The total is refreshed before reporting so the host receives the new totalSizeText.
        updateTotalText();
        reportSelection();
    }

    /**
     * The total is the sum of the five groupSizes entries, not the stored per-category fields. For
     * example 100 + 0 + 50 + 0 + 0 = 150 when only the two caches count. The text is written into
     * tv_scanning, which must exist in the host layout.
     */
    // Static forms the child click listeners use for the members above.
    public static Activity getActivity(MireRiaAdapter a) { return a.activity; }
    public static MireRiaResultFragment getHost(MireRiaAdapter a) { return a.advancedHost; }
    public static ArrayList<JunkGroup> getApkItems(MireRiaAdapter a) { return a.apkItems; }
    public static ArrayList<JunkGroup> getAdCacheItems(MireRiaAdapter a) { return a.adCacheItems; }
    public static ArrayList<JunkGroup> getDownloadItems(MireRiaAdapter a) { return a.downloadItems; }
    public static ArrayList<JunkGroup> getBigFileItems(MireRiaAdapter a) { return a.bigFileItems; }
    public static double getSystemCacheSize(MireRiaAdapter a) { return a.systemCacheSize; }
    public static double getApkSize(MireRiaAdapter a) { return a.apkSize; }
    public static double getAdCacheSize(MireRiaAdapter a) { return a.adCacheSize; }
    public static double getDownloadSize(MireRiaAdapter a) { return a.downloadSize; }
    public static double getBinSize(MireRiaAdapter a) { return a.binSize; }
    public static SparseBooleanArray getCheckedGroups(MireRiaAdapter a) { return a.checkedGroups; }
    public static HashMap<String, Double> getGroupSizes(MireRiaAdapter a) { return a.groupSizes; }
    public static ArrayList<String> getGroupTitles(MireRiaAdapter a) { return a.groupTitles; }
    public static ExpandableListView getListView(MireRiaAdapter a) { return a.listView; }
    /**
     * Changes only the flag; the host sees the new value on the next reportSelection.
     */
    public static void setCleanAll(MireRiaAdapter a, boolean cleanAll) { a.cleanAll = cleanAll; }
    public static void reportSelectionOf(MireRiaAdapter a) { a.reportSelection(); }

    /**
     * Same as removeCleanedSize with the same arguments.
     */
    public void updateGroupSize(int i, double d, double d2, double d3, double d4, double d5) { removeCleanedSize(i, d, d2, d3, d4, d5); }
    public void refresh() { updateTotalText(); }

    /**
     * Stores the formatted total in totalSizeText for the next report, then shows it after the
     * clean string and a space.
     */
    public void updateTotalText() {
        double doubleValue = this.groupSizes.get("system cache").doubleValue() + this.groupSizes.get("APK").doubleValue();
        double doubleValue2 = doubleValue + this.groupSizes.get("Ad Cache").doubleValue() + this.groupSizes.get("Download").doubleValue() + this.groupSizes.get("bin").doubleValue();
        this.totalSizeText = FileSizeFormatter.formatSizeWithUnit(doubleValue2);
        ((TextView) this.activity.findViewById(R.id.tv_scanning)).setText(this.activity.getString(R.string.clean) + " " + this.totalSizeText);
    }

    /**
     * Caches a header row's views so a recycled header skips the view lookups.
     */
    private class GroupViewHolder {
        public RelativeLayout groupButton;
        public ImageView groupIcon;
        public ImageView moreIcon;
        public TextView titleText;
        public ImageView checkIcon;
        public TextView sizeText;
        public FrameLayout checkBoxLayout;

        private GroupViewHolder(View view) {
            this.groupButton = view.findViewById(R.id.btn_group_clean_junk);
            this.moreIcon = view.findViewById(R.id.btn_img_more);
            this.groupIcon = view.findViewById(R.id.img_icon_group);
            this.titleText = view.findViewById(R.id.tv_name_group);
            this.sizeText = view.findViewById(R.id.tv_size_group);
            this.checkIcon = view.findViewById(R.id.img_cb_group);
            this.checkBoxLayout = view.findViewById(R.id.cb_group);
        }
    }

    /**
     * Caches a child row's views. One layout serves all five groups, and getChildView switches
     * visibility per group.
     */
    private class ChildViewHolder {
        public RelativeLayout itemButton;
        public TextView nameText;
        public TextView sizeText;
        public ImageView typeIcon;
        public ImageView checkIcon;
        public ImageView appIcon;
        public FrameLayout checkBoxLayout;
        public FrameLayout iconLayout;

        private ChildViewHolder(View view) {
            this.itemButton = view.findViewById(R.id.btn_item_clean_junk);
            this.nameText = view.findViewById(R.id.tv_name_item);
            this.sizeText = view.findViewById(R.id.tv_size_item);
            this.typeIcon = view.findViewById(R.id.img_file);
            this.checkIcon = view.findViewById(R.id.img_cb);
            this.appIcon = view.findViewById(R.id.img_app);
            this.iconLayout = view.findViewById(R.id.layout_img);
            this.checkBoxLayout = view.findViewById(R.id.cb_item);
        }
    }
}
