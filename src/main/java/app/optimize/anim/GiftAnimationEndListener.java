/*
 * Runs when the gift Lottie animation ends. It hides the gift layout and Lottie view, drops the
 * controller's Lottie reference, and shows whichever interstitial is loaded, Facebook first. Then
 * it rebuilds any ad object that cannot be shown again. All shared state is reached through the
 * GiftLottieListener that created it.
 */
package app.optimize.anim;

import android.animation.Animator;
import android.view.View;

public class GiftAnimationEndListener implements Animator.AnimatorListener {

	public GiftAnimationEndListener(GiftLottieListener listener) {
		this.listener = listener;
	}

	public final GiftLottieListener listener;

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
		// Because giftLottie is set to null below, this block runs at most once per gift play,
		// even if the end callback fires again.
		if (this.listener.controller.giftLottie != null) {
			this.listener.controller.giftLayout.setVisibility(View.GONE);
			this.listener.controller.giftLottie.setVisibility(View.GONE);
			this.listener.controller.giftLottie.clearAnimation();
			this.listener.controller.giftLottie = null;
			// Facebook is checked before AdMob, so when both are loaded only the Facebook ad is
			// shown.
			if (this.listener.controller.facebookInterstitial != null && this.listener.controller.facebookInterstitial.isAdLoaded()) {
				this.listener.controller.facebookInterstitial.show();
			} else if (this.listener.controller.admobInterstitial != null && this.listener.controller.admobInterstitial.isLoaded()) {
				this.listener.controller.admobInterstitial.show();
			}

			// reload ads that failed or are no longer loading
			if (this.listener.controller.facebookInterstitial != null && this.listener.controller.facebookFailed) {
				this.listener.controller.facebookInterstitial = null;
				this.listener.controller.loadFacebookInterstitial();
			}

			// An AdMob ad that is neither loaded nor loading gets a new object, and loadAdmob
			// assigns admobInterstitial again.
			if (this.listener.controller.admobInterstitial != null && !this.listener.controller.admobInterstitial.isLoaded() && !this.listener.controller.admobInterstitial.isLoading()) {
				this.listener.controller.admobInterstitial = null;
				this.listener.controller.loadAdmob();
			}
		}

	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
