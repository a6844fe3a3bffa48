/*
 * Ends the storage-info reveal chain: when the zoom-in started by RevealListener ends, the storage
 * chart of that RevealListener's activity is redrawn. The start and repeat callbacks do no work
 * beyond rejecting a null animation.
 */
package app.cleanui;

import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityBigFileClean;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomInListener implements Animation.AnimationListener{
    /**
     * The activity is reached through this listener rather than stored separately.
     */
    public final RevealListener reveal;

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
        ActivityBigFileClean.updateStorageChart(reveal.activity);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    public ZoomInListener(RevealListener reveal){
        this.reveal = reveal;
    }
}
