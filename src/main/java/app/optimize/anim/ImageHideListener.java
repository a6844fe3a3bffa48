/*
 * View-animation listener that sets an ImageView to GONE when its animation ends. The start and
 * repeat callbacks do nothing.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

public final class ImageHideListener implements Animation.AnimationListener {
    public final ImageView imageView;

    public final void onAnimationEnd(Animation animation) {
        // GONE removes the image from layout, so once a fade-out ends it no longer takes up space.
        imageView.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

    public ImageHideListener(ImageView imageView) {
        this.imageView = imageView;
    }
}
