/*
 * Facebook listener for the splash interstitial. It records load success or failure in
 * facebookFailed. On dismissal it hides the splash without animation if the splash is still up,
 * then builds and loads a fresh interstitial.
 */
package app.optimize.anim;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SplashFacebookAdListener implements InterstitialAdListener {

	public final SplashController controller;

	public SplashFacebookAdListener(SplashController splashController) {
		this.controller = splashController;
	}

	public void onAdLoaded(Ad ad) {
		// Clearing the flag on load keeps GiftAnimationEndListener from throwing away a usable ad.
		this.controller.facebookFailed = false;
		Log.i(this.controller.tag, "LoadSplashFullFb onAdLoaded");
	}

    public void onError(Ad ad, AdError e) {
        this.controller.facebookFailed = true;
        Log.i(this.controller.tag, "LoadSplashFullFb onError = " + e.getErrorMessage());
    }

	public void onInterstitialDismissed(Ad ad) {
		// adShown is set by hideSplash, so this hides the splash only when no earlier step already
		// did.
		if (!this.controller.adShown) {
			SplashController.hideSplash(this.controller, false);
		}

		// The dismissed ad is replaced at once, so the next show has a newly loaded object.
		this.controller.facebookInterstitial = null;
		this.controller.loadFacebookInterstitial();
	}

	public void onLoggingImpression(Ad ad) {
	}

	public void onAdClicked(Ad ad) {
	}

	public void onInterstitialDisplayed(Ad ad) {
	}
}
