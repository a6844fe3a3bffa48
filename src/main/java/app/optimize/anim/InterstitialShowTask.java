/*
 * Runnable posted by SplashFadeOutListener after the splash content has faded in. It shows the
 * loaded Facebook interstitial, or else the loaded AdMob one; if neither is ready, it hides the
 * splash with a fade-out.
 */
package app.optimize.anim;

public class InterstitialShowTask implements Runnable {

		public final SplashFadeOutListener task;

		public InterstitialShowTask(SplashFadeOutListener listener) {
			this.task = listener;
		}

		public void run() {
			// show whichever interstitial is ready, else hide the splash
			if (task.controller.facebookInterstitial != null && task.controller.facebookInterstitial.isAdLoaded()) {
				task.controller.facebookInterstitial.show();
			} else if (task.controller.admobInterstitial != null && task.controller.admobInterstitial.isLoaded()) {
				task.controller.admobInterstitial.show();
			} else {
				// Passing true makes hideSplash fade the layout out and leaves the final cleanup
				// to SplashHideListener.
				SplashController.hideSplash(task.controller, true);
			}

		}
	}
