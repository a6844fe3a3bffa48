/*
 * Routes clicks on the big-file screen to ActivityBigFileClean. The check box refreshes the
 * selection, each of five category cards titles the clean view and opens that category's file
 * list, the clean button opens a dialog once something is selected, and both back buttons use
 * onBackPressed. Card clicks pass showCleanList an index from 0 to 4. SelectionResetListener reads
 * the same numbering back through getCategory to clear that category's selected flags. All state
 * lives in the activity, which the listener reaches through its static accessors.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import app.cleaner.model.AppInfo;
import app.dialog.click.AppDialogs;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * One instance can serve every clickable view on the screen because onClick branches on the view
 * id; ids not listed in the switch are ignored.
 */
public final class BigFileClickListener implements View.OnClickListener{
    public final ActivityBigFileClean activity;

    public BigFileClickListener(ActivityBigFileClean activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // The slide-in animation is loaded and given a LayoutAnimListener on every click, even for
        // branches that never use it; only the card branches hand it to showCleanList.
        final Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_slide_in_left);
        animation.setAnimationListener(new LayoutAnimListener(this));
        switch (v.getId()) {
            case R.id.check_box_item : {
                ActivityBigFileClean.refreshSelection(activity);
                break;
            }
            case R.id.card_big_image_files : {
                // A card click does nothing unless ActivityBigFileClean.isAnimating returns true;
                // the title and the list then stay as they were.
                if (!ActivityBigFileClean.isAnimating(activity)) {
                    return;
                }
                TextView textView = ActivityBigFileClean.getTitleCleanText(activity);
                // The activity's view accessors can return null; the Kotlin intrinsics turn a null
                // title view into a NullPointerException instead of continuing.
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(R.string.big_image_files);
                ActivityBigFileClean activityBigFileClean = activity;
                ArrayList<AppInfo> imageFiles = activityBigFileClean.getImageFiles();
                Intrinsics.checkExpressionValueIsNotNull(animation, "animation");
                // Index 0 marks the image category; showCleanList receives the list, the index and
                // the animation.
                ActivityBigFileClean.showCleanList(activityBigFileClean, imageFiles, 0, animation);
                break;
            }
            case R.id.card_big_media_files : {
                if (!ActivityBigFileClean.isAnimating(activity)) {
                    return;
                }
                TextView textView2 = ActivityBigFileClean.getTitleCleanText(activity);
                if (textView2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                textView2.setText(R.string.big_media_files);
                ActivityBigFileClean activityBigFileClean  = activity;
                ArrayList<AppInfo> mediaFiles = activityBigFileClean.getMediaFiles();
                Intrinsics.checkExpressionValueIsNotNull(animation, "animation");
                // Index 1 marks the media category, so a later reset clears the selected flags on
                // the media list.
                ActivityBigFileClean.showCleanList(activityBigFileClean, mediaFiles, 1, animation);
                break;
            }
            case R.id.card_big_audio_files : {
                if (!ActivityBigFileClean.isAnimating(activity)) {
                    return;
                }
                TextView textView = ActivityBigFileClean.getTitleCleanText(activity);
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(R.string.big_audio_files);
                ActivityBigFileClean activityBigFileClean  = activity;
                ArrayList<AppInfo> audioFiles = activityBigFileClean.getAudioFiles();
                Intrinsics.checkExpressionValueIsNotNull(animation, "animation");
                // Index 2 marks the audio category.
                ActivityBigFileClean.showCleanList(activityBigFileClean, audioFiles, 2, animation);
                break;
            }
            case R.id.card_big_documents_files : {
                if (!ActivityBigFileClean.isAnimating(activity)) {
                    return;
                }
                TextView textView = ActivityBigFileClean.getTitleCleanText(activity);
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(R.string.big_document_files);
                ActivityBigFileClean activityBigFileClean = activity;
                ArrayList<AppInfo> documentFiles = activityBigFileClean.getDocumentFiles();
                Intrinsics.checkExpressionValueIsNotNull(animation, "animation");
                // Index 3 marks the document category.
                ActivityBigFileClean.showCleanList(activityBigFileClean, documentFiles, 3, animation);
                break;
            }
            case R.id.card_big_rarely_used_files : {
                if (!ActivityBigFileClean.isAnimating(activity)) {
                    return;
                }
                TextView textView = ActivityBigFileClean.getTitleCleanText(activity);
                if (textView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                textView.setText(R.string.big_rarely_used_files);
                ActivityBigFileClean activityBigFileClean = activity;
                ArrayList<AppInfo> rarelyUsedFiles = activityBigFileClean.getRarelyUsedFiles();
                Intrinsics.checkExpressionValueIsNotNull(animation, "animation");
                // Index 4 marks rarely used files, the last case SelectionResetListener's switch
                // handles.
                ActivityBigFileClean.showCleanList(activityBigFileClean, rarelyUsedFiles, 4, animation);
                break;
            }
            case R.id.btn_clean : {
                // The dialog opens only when the selected size is positive; with a zero total the
                // click is a no-op, so an empty selection never reaches the clean dialog.
                if (ActivityBigFileClean.getSelectedSize(activity) <= 0) {
                    return;
                }
                AppDialogs storageHelper = ActivityBigFileClean.getStorageHelper(activity);
                // A null storage helper throws NullPointerException before any dialog is shown.
                if (storageHelper == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                storageHelper.showCleanBigFilesDialog();
                return;
            }
            case R.id.btn_back : {
                // Both back buttons share this action and hand control to the activity's own back
                // handling.
                activity.onBackPressed();
                break;
            }
            case R.id.btn_back_clean: {
                activity.onBackPressed();
                break;
            }
        }
    }
}
