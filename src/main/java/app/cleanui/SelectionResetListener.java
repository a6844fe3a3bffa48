/*
 * Resets the big-file clean view once its closing animation ends. The handler hides the view and
 * detaches and drops the file list adapter. It zeroes the selected size and count, returns the
 * clean button and the select-all check box to their empty state, and refreshes the storage texts
 * and chart. Last, it clears the selected flag on every file in the category from getCategory,
 * which uses the indices 0 to 4 that BigFileClickListener passes to showCleanList.
 */
package app.cleanui;

import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import app.cleaner.model.AppInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectionResetListener implements Animation.AnimationListener{
    public final ActivityBigFileClean activity;

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
        // The animation is cleared before the view is hidden, so it no longer applies once the
        // view is gone.
        RelativeLayout cleanBigFileView = ActivityBigFileClean.getCleanBigFileView(activity);
        if (cleanBigFileView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        cleanBigFileView.clearAnimation();
        RelativeLayout cleanBigFileView2 = ActivityBigFileClean.getCleanBigFileView(activity);
        if (cleanBigFileView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // 8 is the value of View.GONE, so the clean view is removed from layout rather than only
        // made invisible.
        cleanBigFileView2.setVisibility(8);
        RecyclerView filesRecyclerView = ActivityBigFileClean.getFilesRecyclerView(activity);
        if (filesRecyclerView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Detaching the adapter from the RecyclerView and nulling the activity's filesAdapter
        // field together release the current list, so the next card click starts with no adapter.
        filesRecyclerView.setAdapter(null);
        activity.filesAdapter = null;
        // Only the selected size and count are reset here; unlike the reset in
        // BigFileHideListener, the total count keeps its value.
        ActivityBigFileClean.setSelectedSize(activity, 0.0f);
        ActivityBigFileClean.setSelectedCount(activity, 0);
        TextView cleanText = ActivityBigFileClean.getCleanText(activity);
        if (cleanText == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The clean text and the grey background give the button its unselected look, which
        // matches a selected size of zero.
        cleanText.setText(R.string.clean);
        FrameLayout cleanButton = ActivityBigFileClean.getCleanButton(activity);
        if (cleanButton == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        cleanButton.setBackgroundResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.bg_btn_grey);
        FrameLayout checkBoxItem = ActivityBigFileClean.getCheckBoxItem(activity);
        if (checkBoxItem == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The select-all check box is hidden and its icon set back to unchecked, so it shows
        // unchecked when it next appears.
        checkBoxItem.setVisibility(8);
        ImageView checkBoxIcon = ActivityBigFileClean.getCheckBoxIcon(activity);
        if (checkBoxIcon == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        checkBoxIcon.setImageResource(R.drawable.ic_uncheck);
        // The texts and the chart are refreshed before the file flags are cleared, with the
        // selected size and count already at zero.
        ActivityBigFileClean.refreshStorageTexts(activity);
        ActivityBigFileClean.updateStorageChart(activity);
        // Each case walks the full list of its category and sets selected to false on every file,
        // so reopening the category shows nothing checked: 0 images, 1 media, 2 audio, 3
        // documents, 4 rarely used. An unknown category leaves all lists untouched, and a null
        // list throws NullPointerException.
        switch (ActivityBigFileClean.getCategory(activity)) {
            case 0:
                ArrayList<AppInfo> imageFiles = activity.getImageFiles();
                if (imageFiles == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Iterator it = imageFiles.iterator();
                while (it.hasNext()) {
                    ((AppInfo) it.next()).selected = false;
                }
                break;
            case 1:
                ArrayList<AppInfo> mediaFiles = activity.getMediaFiles();
                if (mediaFiles == null) {
                    Intrinsics.throwNpe();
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
                    Intrinsics.throwNpe();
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
                    Intrinsics.throwNpe();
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
                    Intrinsics.throwNpe();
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
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    public SelectionResetListener(ActivityBigFileClean activity){
        this.activity = activity;
    }
}
