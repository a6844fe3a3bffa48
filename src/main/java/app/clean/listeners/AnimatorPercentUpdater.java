/*
 * Updates a text view with an animator's current value, shown as a whole-number percentage.
 */
package app.clean.listeners;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;

import java.util.Locale;

public class AnimatorPercentUpdater implements ValueAnimator.AnimatorUpdateListener {



    public final TextView textView;

    public AnimatorPercentUpdater (SuperCleanerActivity applicationView, TextView pctView){


        textView = pctView;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {

        // This cast assumes the animator produces Integer values, as ValueAnimator.ofInt does. The
        // "%%" writes a literal percent sign, so 42 becomes "42%".
        this.textView.setText(String.format(Locale.getDefault(), "%d%%", ((Integer) animator.getAnimatedValue()).intValue()));

    }

}
