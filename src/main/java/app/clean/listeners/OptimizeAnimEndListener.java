/*
 * Last stage of the booster animation chain. It shows the shadow and congratulation animations and
 * sets the completion text. It then fades that text in and starts the booster's countdown timer.
 */
package app.clean.listeners;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class OptimizeAnimEndListener implements Animation.AnimationListener {

    public final BoosterStageAnimListener owner;

    public OptimizeAnimEndListener(BoosterStageAnimListener booster) {


        owner = booster;

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * This runs when the rocket-fire animation started by BoosterStageAnimListener ends.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        Animation animation_optimize_03 = AnimationUtils.loadAnimation(this.owner.booster.getApplicationContext(), R.anim.animation_optimize_03);
        ActivityMemoryBooster.getShadowImage(this.owner.booster).setVisibility(View.VISIBLE);
        ActivityMemoryBooster.getShadowImage(this.owner.booster).startAnimation(animation_optimize_03);
        ActivityMemoryBooster.getCongratsAnim(this.owner.booster).setVisibility(View.VISIBLE);
        ActivityMemoryBooster.getCongratsAnim(this.owner.booster).playAnimation();
        // Integer division happens before the cast, so fractions are dropped. For example, 5000 /
        // 1024 gives 4, which becomes 4.0 and is displayed as "4".
        double d = (double) (ActivityMemoryBooster.getFreedMemory(this.owner.booster) / 1024L);
        // Above SDK 25, only the generic completion text is shown. At 25 or below, the freed
        // amount is formatted into boost_freed_memory.
        if (Build.VERSION.SDK_INT > 25) {

            ActivityMemoryBooster.getBoostCompleteInfo(this.owner.booster).setText(owner.booster.getString(R.string.boost_complete));

        } else {

            ActivityMemoryBooster.getBoostCompleteInfo(this.owner.booster).setText(String.format(this.owner.booster.getString(R.string.boost_freed_memory), new Object[]{app.util.ResourceUtils.newStringBuilder("").append((int) d).toString()}));

        }
        Animation animation_fade_in = AnimationUtils.loadAnimation(this.owner.booster.getApplicationContext(), R.anim.animation_fade_in);
        ActivityMemoryBooster.getBoostCompleteInfo(this.owner.booster).startAnimation(animation_fade_in);
        // The countdown timer starts last, after the completion text has begun fading in.
        ActivityMemoryBooster.getCountdownTimer(this.owner.booster).start();

    }
}
