package app.clean.listeners;

import android.content.Context;
import android.view.animation.Animation;

import com.facebook.ads.InterstitialAd;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;

import c.b.b.a.a_2;
import c.e.b.b.a.i_2;
import d.b.b.g_2;

/**
 * Runs when the fade-out of the optimizing view ends and shows an ad if one is ready, otherwise
 * the done view.
 */
public final class AdAnimationEndListener implements Animation.AnimationListener {

    public final AnimationCountDownTimer timer;

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }
        // With neither ad source present there is nothing to show, so the result appears at once.
        if ((ActivityOptimizeBattery.getInterstitialLoader(timer.activity) == null) && (ActivityOptimizeBattery.getInterstitialAd(timer.activity) == null)) {
            timer.activity.showDoneView();
        } else {
            Context context = timer.activity.getApplicationContext();
            g_2.a(context, "applicationContext");

            // The show_ads_in_app preference, true by default, can turn ads off; the done view is
            // then shown directly.
            if (a_2.a(context, 0, "show_ads_in_app", true)) {
                // fb
                if (ActivityOptimizeBattery.getInterstitialAd(timer.activity) != null) {
                    InterstitialAd ad1 = ActivityOptimizeBattery.getInterstitialAd(timer.activity);
                    if (ad1 == null) {
                        g_2.a();
                        throw null;
                    }
                    // The Facebook ad is shown only when b reports it ready; after showing, the
                    // ad's own listener reveals the done view.
                    if (ad1.b()) {
                        InterstitialAd ad = ActivityOptimizeBattery.getInterstitialAd(timer.activity);
                        if (ad == null) {
                            g_2.a();
                            throw null;
                        }
                        ad.c();
                        return;
                    }
                }

                if (ActivityOptimizeBattery.getInterstitialLoader(timer.activity) != null) {
                    i_2 loader = ActivityOptimizeBattery.getInterstitialLoader(timer.activity);
                    if (loader == null) {
                        g_2.a();
                        throw null;
                    }
                    // The second ad source is tried only after the Facebook ad is missing or not
                    // ready.
                    if (loader.a()) {
                        i_2 loader1 = ActivityOptimizeBattery.getInterstitialLoader(timer.activity);
                        if (loader1 == null) {
                            g_2.a();
                            throw null;
                        }
                        loader1.a_5.d();
                        return;
                    }
                }
                // Reached when no ad is ready, so the user still sees the result.
                timer.activity.showDoneView();
            } else {
                timer.activity.showDoneView();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }

    }

    /**
     * @param timer {@link AnimationCountDownTimer}
     */
    public AdAnimationEndListener(AnimationCountDownTimer timer) {
        this.timer = timer;
    }
}
