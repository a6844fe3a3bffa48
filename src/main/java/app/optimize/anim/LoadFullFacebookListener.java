package app.optimize.anim;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Exit screen Facebook listener. Ad close calls showText(false). Loads and errors are only logged.
 */
public class LoadFullFacebookListener implements InterstitialAdListener {

		public final ExitScreen owner;

		public LoadFullFacebookListener(ExitScreen exitScreen) {
			this.owner = exitScreen;
		}

		public void a(Ad ad) {
			Log.i(this.owner.tag, "loadFullFan onAdLoaded");
		}

        public void a(Ad ad, AdError e) {
            Log.i(this.owner.tag, "loadFullFan onError = " + e.e);
        }

		public void e(Ad ad) {
			this.owner.showText(false);
		}

		public void c(Ad ad) {
		}

		public void b(Ad ad) {
		}

		public void d(Ad ad) {
		}
	}
