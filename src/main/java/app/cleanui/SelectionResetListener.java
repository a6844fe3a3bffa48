package app.cleanui;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import app.cleaner.model.AppInfo;
import d.b.b.g_2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs when the file list's close animation ends. It tears down the list, resets the clean button
 * and checkbox, refreshes storage figures, and clears the selected flags of the category that was
 * open.
 */
public final class SelectionResetListener implements Animation.AnimationListener{
    public final ActivityBigFileClean activity;

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }
        // The view is fetched again for each step, and each fetch is null-checked on its own.
        RelativeLayout cleanBigFileView = ActivityBigFileClean.getCleanBigFileView(activity);
        if (cleanBigFileView == null) {
            g_2.a();
            throw null;
        }
        cleanBigFileView.clearAnimation();
        RelativeLayout cleanBigFileView2 = ActivityBigFileClean.getCleanBigFileView(activity);
        if (cleanBigFileView2 == null) {
            g_2.a();
            throw null;
        }
        // 8 is View.GONE.
        cleanBigFileView2.setVisibility(8);
        RecyclerView filesRecyclerView = ActivityBigFileClean.getFilesRecyclerView(activity);
        if (filesRecyclerView == null) {
            g_2.a();
            throw null;
        }
        // The adapter is detached from the RecyclerView and the activity's reference is cleared,
        // so the next category gets a fresh adapter.
        filesRecyclerView.setAdapter(null);
        ActivityBigFileClean.setFilesAdapter(activity, null);
        // Size and count are zeroed before the texts and chart refresh, so both show the reset
        // values.
        ActivityBigFileClean.setSelectedSize(activity, 0.0f);
        ActivityBigFileClean.setSelectedCount(activity, 0);
        TextView cleanText = ActivityBigFileClean.getCleanText(activity);
        if (cleanText == null) {
            g_2.a();
            throw null;
        }
        cleanText.setText(R.style.Base_Widget_AppCompat_Button);
        FrameLayout cleanButton = ActivityBigFileClean.getCleanButton(activity);
        if (cleanButton == null) {
            g_2.a();
            throw null;
        }
        // A grey background shows the clean button as having nothing to clean.
        cleanButton.setBackgroundResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.bg_btn_grey);
        FrameLayout checkBoxItem = ActivityBigFileClean.getCheckBoxItem(activity);
        if (checkBoxItem == null) {
            g_2.a();
            throw null;
        }
        checkBoxItem.setVisibility(8);
        ImageView checkBoxIcon = ActivityBigFileClean.getCheckBoxIcon(activity);
        if (checkBoxIcon == null) {
            g_2.a();
            throw null;
        }
        checkBoxIcon.setImageResource(R.id.scrollView);
        // Storage texts are refreshed before the chart is redrawn.
        ActivityBigFileClean.refreshStorageTexts(activity);
        ActivityBigFileClean.updateStorageChart(activity);
        // The category numbers 0 to 4 match the indices BigFileClickListener passes to
        // showCleanList. Any other value skips the reset and leaves the flags as they are.
        switch (ActivityBigFileClean.getCategory(activity)) {
            case 0:
                ArrayList<AppInfo> imageFiles = activity.getImageFiles();
                if (imageFiles == null) {
                    g_2.a();
                    throw null;
                }
                Iterator it = imageFiles.iterator();
                // Only the open category's items are unselected; the other lists keep their flags.
                while (it.hasNext()) {
                    ((AppInfo) it.next()).selected = false;
                }
                break;
            case 1:
                ArrayList<AppInfo> mediaFiles = activity.getMediaFiles();
                if (mediaFiles == null) {
                    g_2.a();
                    throw null;
                }
                Iterator it2 = mediaFiles.iterator();
                while (it2.hasNext()) {
                    ((AppInfo) it2.next()).selected = false;
                }
                break;
            case 2:
                ArrayList<AppInfo> audioFiles = activity.getAudioFiles();
                if (audioFiles == null) {
                    g_2.a();
                    throw null;
                }
                Iterator it3 = audioFiles.iterator();
                while (it3.hasNext()) {
                    ((AppInfo) it3.next()).selected = false;
                }
                break;
            case 3:
                ArrayList<AppInfo> documentFiles = activity.getDocumentFiles();
                if (documentFiles == null) {
                    g_2.a();
                    throw null;
                }
                Iterator it4 = documentFiles.iterator();
                while (it4.hasNext()) {
                    ((AppInfo) it4.next()).selected = false;
                }
                break;
            case 4:
                ArrayList<AppInfo> rarelyUsedFiles = activity.getRarelyUsedFiles();
                if (rarelyUsedFiles == null) {
                    g_2.a();
                    throw null;
                }
                Iterator it5 = rarelyUsedFiles.iterator();
                while (it5.hasNext()) {
                    ((AppInfo) it5.next()).selected = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }
    }

    public SelectionResetListener(ActivityBigFileClean activity){
        this.activity = activity;
    }
}
