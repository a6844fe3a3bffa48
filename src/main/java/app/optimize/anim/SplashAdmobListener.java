/*
 * AdMob listener for the splash interstitial. On close it hides the splash without animation,
 * unless the splash is already hidden, and then builds a fresh interstitial so a later show has an
 * ad.
 */
package app.optimize.anim;

import android.util.Log;

import app.billing.AdListener;

public class SplashAdmobListener extends AdListener {

	public final SplashController controller;

	public SplashAdmobListener(SplashController controller) {
		this.controller = controller;
	}

	public void onAdClosed() {
		// hideSplash sets adShown, so an ad closed after the splash is already gone does not hide
		// it a second time.
		if (!this.controller.adShown) {
			SplashController.hideSplash(this.controller, false);
		}

		// The old object is dropped and loadAdmob creates, loads and assigns a new one.
		this.controller.admobInterstitial = null;
		this.controller.loadAdmob();
	}

	public void onAdLoaded() {
		Log.i(this.controller.tag, "LoadSplashFullAm onAdLoaded");
	}

	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		Log.i(this.controller.tag, "LoadSplashFullAm onAdFailedToLoad");
	}
}
