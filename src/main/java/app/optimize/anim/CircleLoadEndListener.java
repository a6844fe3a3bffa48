/*
 * When an animator ends, passes the end value captured at construction to every LoadingListener
 * registered on the loading view, in list order.
 */
package app.optimize.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zensaro.fastjunkclean.smartcleantoolbox.view.CircularLoadingView;

import java.util.Iterator;
import java.util.List;

public final class CircleLoadEndListener extends AnimatorListenerAdapter {
    public final CircularLoadingView loadingView;
    public final float endValue;

    public final void onAnimationEnd(Animator animator) {
        // The static getListeners result is cast to a List and walked in order. Every listener
        // gets the same endValue: a listener built with 1.0f hands 1.0f to each of them.
        Iterator<CircularLoadingView.LoadingListener> listener = ((List<CircularLoadingView.LoadingListener>) CircularLoadingView.getListeners(this.loadingView)).iterator();
        while (listener.hasNext()) {
            listener.next().onLoadingEnd(this.endValue);
        }
    }

    public CircleLoadEndListener(CircularLoadingView loadingView, float endValue) {
        super();
        this.loadingView = loadingView;
        this.endValue = endValue;
    }
}
