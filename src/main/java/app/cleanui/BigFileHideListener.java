/*
 * Animation callback that runs when the hide animation on the activity's do-clean view finishes:
 * it removes the view and zeroes the activity's selected size, selected count and total count. The
 * start and repeat callbacks only reject a null animation.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import kotlin.jvm.internal.Intrinsics;

public final class BigFileHideListener implements Animation.AnimationListener {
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
        // clearAnimation runs first so the finished animation no longer applies to the view once
        // it is set to GONE.
        RelativeLayout doCleanView = ActivityBigFileClean.getDoCleanView(activity);
        if (doCleanView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        doCleanView.clearAnimation();
        RelativeLayout doCleanView2 = ActivityBigFileClean.getDoCleanView(activity);
        if (doCleanView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        doCleanView2.setVisibility(View.GONE);
        // All three counters go back to zero, so a later btn_clean click sees a selected size of 0
        // and returns without opening the dialog.
        ActivityBigFileClean.setSelectedSize(activity, 0.0f);
        ActivityBigFileClean.setSelectedCount(activity,0);
        ActivityBigFileClean.setTotalCount(activity, 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    public BigFileHideListener(ActivityBigFileClean activity){
        this.activity = activity;
    }
}
