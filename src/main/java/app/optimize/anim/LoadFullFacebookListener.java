/*
 * Facebook interstitial listener for an ExitScreen. Dismissing the ad calls showText(false) on the
 * screen, loads and errors are logged under the screen's tag, and clicks, impressions and display
 * are ignored.
 */
package app.optimize.anim;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class LoadFullFacebookListener implements InterstitialAdListener {

		public final ExitScreen owner;

		public LoadFullFacebookListener(ExitScreen exitScreen) {
			this.owner = exitScreen;
		}

		public void onAdLoaded(Ad ad) {
			Log.i(this.owner.tag, "loadFullFan onAdLoaded");
		}

        public void onError(Ad ad, AdError e) {
            Log.i(this.owner.tag, "loadFullFan onError = " + e.getErrorMessage());
        }

		public void onInterstitialDismissed(Ad ad) {
			// LoadFullAdmobListener makes this same call on close, so the screen ends up in the
			// same state whichever network served the ad.
			this.owner.showText(false);
		}

		public void onLoggingImpression(Ad ad) {
		}

		public void onAdClicked(Ad ad) {
		}

		public void onInterstitialDisplayed(Ad ad) {
		}
	}
