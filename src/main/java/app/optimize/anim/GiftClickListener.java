/*
 * Click handler for the gift button. It makes the gift layout visible and fades it in; when the
 * fade ends, a GiftLottieListener plays the gift Lottie animation.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class GiftClickListener implements View.OnClickListener {

	public final SplashController controller;

	public GiftClickListener(SplashController splashController) {
		this.controller = splashController;
	}

    public void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.controller.activity, R.anim.animation_fade_in);
        animation.setAnimationListener(new GiftLottieListener(controller));
        // Visibility is set before the animation starts, because a GONE layout would not draw the
        // fade at all.
        this.controller.giftLayout.setVisibility(View.VISIBLE);
        this.controller.giftLayout.startAnimation(animation);
    }
}
