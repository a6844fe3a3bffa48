/*
 * Chains two animations on the big-file screen. When the animation this listener is attached to
 * ends, the storage info view is made visible and a fast zoom-in starts on it. That zoom-in's
 * ZoomInListener receives this listener and reaches the activity through its public field to
 * redraw the storage chart.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import kotlin.jvm.internal.Intrinsics;

public final class RevealListener implements Animation.AnimationListener{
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
        // A new zoom-in animation is loaded on each end callback, so every reveal plays from the
        // start.
        Animation loadAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_zoom_in_fast);
        loadAnimation.setAnimationListener(new ZoomInListener(this));
        LinearLayout storageInfoView = ActivityBigFileClean.getStorageInfoView(activity);
        if (storageInfoView == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The view is made visible before the animation starts, because a view that is still gone
        // would not draw the zoom.
        storageInfoView.setVisibility(View.VISIBLE);
        LinearLayout storageInfoView2 = ActivityBigFileClean.getStorageInfoView(activity);
        if (storageInfoView2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        storageInfoView2.startAnimation(loadAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    public RevealListener(ActivityBigFileClean activity){
        this.activity = activity;
    }
}
