package app.clean.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;

import d.b.b.g_2;

/**
 * Listens to the interstitial ad for the battery screen; only the callback e moves the activity
 * on, by showing the done view.
 */
public final class FullAdListener implements InterstitialAdListener {
    public final ActivityOptimizeBattery activity;

    @Override
    public void a(Ad ad) {
        if (ad == null) {
            g_2.a("ad");
            // Reached only after g_2.a reports the null argument; the throw keeps the compiler
            // from treating the method as able to continue.
            throw null;
        }
        // The log tag names the phone cooler screen although this listener serves the battery
        // screen.
        Log.i("dev.log", "ActivityPhoneCooler loadFbFull onAdLoaded");
    }

    @Override
    public void b(Ad ad) {
        if (ad == null) {
            g_2.a("ad");
            throw null;
        }

    }

    @Override
    public void c(Ad ad) {
        if (ad == null) {
            g_2.a("ad");
            throw null;
        }

    }

    @Override
    public void d(Ad ad) {
        if (ad == null) {
            g_2.a("ad");
            throw null;
        }

    }

    @Override
    public void e(Ad ad) {
        if (ad == null) {
            g_2.a("ad");
            throw null;
        }
        // Of the ad callbacks, only e ends the ad flow and reveals the result screen.
        activity.showDoneView();
    }

    @Override
    public void a(Ad ad, AdError adError) {
        if (ad == null) {
            g_2.a("ad");
            throw null;
        }
        if (adError == null) {
            g_2.a("adError");
            throw null;
        }
        // A load error only logs; the done view is then shown by the animation listener when no ad
        // is ready.
        Log.i("dev.log", "ActivityPhoneCooler loadFbFull onError");
    }

    /**
     * @param activity is the activity which this object attach to.
     */
    public FullAdListener(ActivityOptimizeBattery activity) {
        this.activity = activity;
    }
}
