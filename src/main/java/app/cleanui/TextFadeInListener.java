/*
 * Finishes the big-file done sequence by setting the done text to the clean label followed by the
 * formatted selected size, fading that text in and showing the ads view.
 */
package app.cleanui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import app.monitor.FileSizeFormatter;

public final class TextFadeInListener implements Animation.AnimationListener {
    public final MoveAnimListener owner;

    public TextFadeInListener(MoveAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animation p0) {
    }

    @Override
    public void onAnimationEnd(Animation p0) {
        // The label and the size are joined by a single space.
        String displaySize = owner.activity.getString(R.string.clean) + " "
            + FileSizeFormatter.formatSize(owner.activity.getSelectedSize());
        owner.activity.getDoneInfoText().setText(displaySize);
        Animation textFadeIn = AnimationUtils.loadAnimation(
            owner.activity.getApplicationContext(),
            com.zensaro.fastjunkclean.smartcleantoolbox.R.anim.animation_fade_in
        );
        owner.activity.getDoneInfoText().setVisibility(View.VISIBLE);
        // setAnimation only attaches the fade, which starts on the view's next draw; making the
        // view visible just before triggers that draw.
        owner.activity.getDoneInfoText().setAnimation(textFadeIn);
        owner.activity.getAdsView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationStart(Animation p0) {
    }
}
