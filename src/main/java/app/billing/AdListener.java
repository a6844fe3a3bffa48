/*
 * Subclass of the AdMob ad listener whose close, load-failure, click and open callbacks all do
 * nothing.
 */
package app.billing;

public class AdListener extends com.google.android.gms.ads.AdListener {

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int code) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdOpened() {
    }
}
