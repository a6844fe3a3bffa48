/*
 * Runs the phone cooler's optimize sequence when an earlier animation ends. It hides the optimize
 * layout and status text, shows the done and result layouts, and animates the result layout, the
 * success image, the shadow image and the status text; then it starts the optimize animator. The
 * success image's animation carries a CoolerAnimationListener built around this object, and
 * setFillAfter keeps that animation's end state. Every view comes from a static accessor on the
 * activity, and any missing view throws.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class PhoneCoolerAnimationListener implements Animation.AnimationListener {
    public final ActivityPhoneCooler activity;

    public PhoneCoolerAnimationListener(ActivityPhoneCooler activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A null animation throws; otherwise start and repeat do nothing.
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
        RelativeLayout optimizeLayout = ActivityPhoneCooler.getOptimizeLayout(activity);
        if (optimizeLayout == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        optimizeLayout.setVisibility(View.INVISIBLE);
        RelativeLayout doneAnimationLayout = ActivityPhoneCooler.getDoneAnimationLayout(activity);
        if (doneAnimationLayout == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        doneAnimationLayout.setVisibility(View.VISIBLE);
        TextView optimizeText = ActivityPhoneCooler.getOptimizeText(activity);
        if (optimizeText == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The text is hidden with GONE here, then relabelled with the cooling_down string and
        // shown again below, so it returns with its new label.
        optimizeText.setVisibility(View.GONE);
        // Two animations are loaded together: animation_optimize_04 for the result layout and
        // animation_optimize_05 for the success image.
        Animation animation04 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_04);
        Animation animation05 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_05);
        RelativeLayout relativeLayout2 = ActivityPhoneCooler.getResultLayout(activity);
        if (relativeLayout2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        relativeLayout2.setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout3 = ActivityPhoneCooler.getResultLayout(activity);
        if (relativeLayout3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        relativeLayout3.startAnimation(animation04);
        // The listener and fill-after are set on animation05 before the image starts it, so its
        // end callback fires and the image keeps its final frame instead of snapping back.
        animation05.setAnimationListener(new CoolerAnimationListener(this));
        // Throws if loading animation05 gave null.
        Intrinsics.checkExpressionValueIsNotNull(animation05, "animation2");
        animation05.setFillAfter(true);
        //For image
        ImageView imageSuccess = ActivityPhoneCooler.getSuccessImage(activity);
        if (imageSuccess == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        imageSuccess.startAnimation(animation05);
        Animation animation03 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_03);

        ImageView shadowImage = ActivityPhoneCooler.getShadowImage(activity);
        if (shadowImage == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        shadowImage.setVisibility(View.VISIBLE);
        ImageView shadowImage2 = ActivityPhoneCooler.getShadowImage(activity);
        if (shadowImage2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        shadowImage2.startAnimation(animation03);
        TextView optimizeText2 = ActivityPhoneCooler.getOptimizeText(activity);
        if (optimizeText2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        optimizeText2.setText(activity.getString(R.string.cooling_down));
        TextView optimizeText3 = ActivityPhoneCooler.getOptimizeText(activity);
        if (optimizeText3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        optimizeText3.setVisibility(View.VISIBLE);
        TextView optimizeText4 = ActivityPhoneCooler.getOptimizeText(activity);
        if (optimizeText4 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The animation_optimize_03 object is shared by the shadow image and this text, so both
        // run the same animation in step.
        optimizeText4.startAnimation(animation03);
        // The animator starts at once, alongside these view animations rather than after them.
        ActivityPhoneCooler.getOptimizeAnimator(activity).start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
