/*
 * When the gift layout's fade-in ends, finds the gift Lottie view and stores it on the controller.
 * It then plays the view and attaches a GiftAnimationEndListener, which hides it and shows an ad
 * when it finishes.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public class GiftLottieListener implements Animation.AnimationListener {

	public final SplashController controller;

	public GiftLottieListener(SplashController splashController) {
		this.controller = splashController;
	}

    public void onAnimationEnd(Animation animation) {
        // Detaching the listener stops this handler from running again if the same Animation
        // object is reused.
        animation.setAnimationListener(null);
        this.controller.giftLayout.clearAnimation();
        // Storing the view on the controller gives GiftAnimationEndListener a non-null giftLottie,
        // which it checks before doing its cleanup.
        this.controller.giftLottie = this.controller.activity.findViewById(R.id.lottie_anim_gift_main);
        this.controller.giftLottie.setVisibility(View.VISIBLE);
        this.controller.giftLottie.playAnimation();
        this.controller.giftLottie.addAnimatorListener(new GiftAnimationEndListener(this));
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
