/*
 * Starts the fast-charging screen's optimize sequence when an earlier animation finishes. It hides
 * the optimize layout and status text, shows the done and battery layouts, and plays animations on
 * the battery layout, the shadow image and the status text. The battery animation carries a
 * FastChargingFadeEndListener, which begins a chain of listeners (fade end, then image end, then
 * Lottie end); each one reaches back to this object's activity field through its parent link. The
 * activity's optimize animator is started last.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class FastChargingAnimationListener implements Animation.AnimationListener {
    public final ActivityFastCharging activity;

    public FastChargingAnimationListener(ActivityFastCharging activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Every callback throws on a null animation; a non-null one is ignored in start and
        // repeat.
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
        // Every view comes from a static accessor on the activity and is checked again before each
        // use. A missing view throws a NullPointerException instead of being skipped, so the
        // layout must provide all of these views.
        RelativeLayout optimizeLayout = ActivityFastCharging.getOptimizeLayout(activity);
        if (optimizeLayout == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        optimizeLayout.setVisibility(View.INVISIBLE);
        RelativeLayout doneAnimationLayout = ActivityFastCharging.getDoneAnimationLayout(activity);
        if (doneAnimationLayout == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        doneAnimationLayout.setVisibility(View.VISIBLE);
        TextView tvOptimize = ActivityFastCharging.getOptimizeText(activity);
        if (tvOptimize == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The text is hidden with GONE here, then relabelled and made visible again below, so it
        // reappears with the optimizing string and its animation.
        tvOptimize.setVisibility(View.GONE);
        Animation animation04 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_04);

        RelativeLayout rlBatt = ActivityFastCharging.getBatteryLayout(activity);
        if (rlBatt == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        rlBatt.setVisibility(View.VISIBLE);

        // The listener is attached before the battery animation starts, so the end of that
        // animation reaches the next link in the chain.
        animation04.setAnimationListener(new FastChargingFadeEndListener(this));
        RelativeLayout rlBatt2 = ActivityFastCharging.getBatteryLayout(activity);
        if (rlBatt2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        rlBatt2.startAnimation(animation04);

        Animation animation03 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_03);
        ImageView ivShadow = ActivityFastCharging.getShadowImage(activity);
        if (ivShadow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ivShadow.setVisibility(View.VISIBLE);
        ImageView ivShadow2 = ActivityFastCharging.getShadowImage(activity);
        if (ivShadow2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ivShadow2.startAnimation(animation03);
        TextView tvOptimize2 = ActivityFastCharging.getOptimizeText(activity);
        if (tvOptimize2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        tvOptimize2.setText(activity.getString(R.string.fast_charging_optimizing));
        TextView tvOptimize3 = ActivityFastCharging.getOptimizeText(activity);
        if (tvOptimize3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        tvOptimize3.setVisibility(View.VISIBLE);
        TextView tvOptimize4 = ActivityFastCharging.getOptimizeText(activity);
        if (tvOptimize4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The animation_optimize_03 object is shared by the shadow image and this text, so both
        // run the same animation in step.
        tvOptimize4.startAnimation(animation03);
        // The animator starts right away, alongside the view animations, not after they end.
        ActivityFastCharging.getOptimizeAnimator(activity).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
