/*
 * Second link in the fast-charging animation chain: when the battery layout's animation ends, it
 * reveals the first app icon and plays animation_optimize_11 on it. The listener it attaches,
 * FastChargingImageEndListener, keeps a link back to this object. Later steps therefore reach the
 * activity through parent chains that start here.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFastCharging;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import kotlin.jvm.internal.Intrinsics;

public final class FastChargingFadeEndListener implements Animation.AnimationListener {
    public final FastChargingAnimationListener parent;

    public FastChargingFadeEndListener(FastChargingAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // A null animation throws; otherwise the start and repeat callbacks do nothing.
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
        Animation animation4 = AnimationUtils.loadAnimation(parent.activity.getApplicationContext(), R.anim.animation_optimize_11);
        // The next listener is attached before the icon's animation starts, so the end of that
        // animation triggers the second icon.
        animation4.setAnimationListener(new FastChargingImageEndListener(this));
        ImageView appicon2 = ActivityFastCharging.getFirstIcon(parent.activity);
        if (appicon2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The icon is made visible first so its animation can be seen; a missing icon throws a
        // NullPointerException.
        appicon2.setVisibility(View.VISIBLE);
        ImageView appicon3 = ActivityFastCharging.getFirstIcon(parent.activity);
        if (appicon3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        appicon3.startAnimation(animation4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }
}
