package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;

import d.b.b.g_2;

/**
 * Shows and plays the congratulations animation when the cooler's view animation ends.
 */
public final class CoolerAnimationListener implements Animation.AnimationListener {
    public final PhoneCoolerAnimationListener host;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
        }
        // Each read of the animation view is checked before use, since its getter may return null.
        if (ActivityPhoneCooler.getCongratulationsAnimation(host.activity) == null) {
            g_2.a();
            throw null;
        }
        ActivityPhoneCooler.getCongratulationsAnimation(host.activity).setVisibility(View.VISIBLE);
        if (ActivityPhoneCooler.getCongratulationsAnimation(host.activity) == null) {
            g_2.a();
            throw null;
        }
        // Started only after being made visible.
        ActivityPhoneCooler.getCongratulationsAnimation(host.activity).e();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            g_2.a("animation");
            throw null;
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
     * @param host is the listener that host this animation listener.
     */
    public CoolerAnimationListener(PhoneCoolerAnimationListener host) {
        this.host = host;
    }
}
