/*
 * AdMob listener for an ExitScreen interstitial. Only closing the ad changes anything, by calling
 * showText(false) on the screen; load success and failure are just logged under the screen's tag,
 * with the numeric error code.
 */
package app.optimize.anim;

import android.util.Log;

public class LoadFullAdmobListener extends com.google.android.gms.ads.AdListener {

	public final ExitScreen owner;

	public LoadFullAdmobListener(ExitScreen exitScreen) {
		super();
		this.owner = exitScreen;
	}

	public void onAdClosed() {
		owner.showText(false);
	}

	public void onAdLoaded() {
		Log.i(owner.tag, "loadFullAm onAdLoaded");
	}

	public void onAdFailedToLoad(int errorCode) {
		Log.i(owner.tag, "loadFullAm onAdFailedToLoad = " + errorCode);
	}
}
