/*
 * Ad listener for the lock screen. A loaded ad changes nothing, and a click on the ad logs the
 * event and closes the lock screen.
 */
package app.applock.listener;

import android.util.Log;

import app.ads.nativead.NativeAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

public final class NativeAdsListener implements NativeAdListener {
    public final ActivityAppLock lock;

    public NativeAdsListener(ActivityAppLock lock) {
        this.lock = lock;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
        Log.i("dev.tag", "onNativeAdsClick");
        // Finishing on click takes the lock screen away when the user opens the ad.
        this.lock.finish();
    }
}
