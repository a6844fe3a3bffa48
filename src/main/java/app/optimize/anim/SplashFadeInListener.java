/*
 * First step of the splash text sequence: when the app name's fade-in ends, it keeps the name
 * visible and starts the controller's second fade-in animation on the content text.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;

public class SplashFadeInListener implements Animation.AnimationListener {

        public final SplashController controller;

        public SplashFadeInListener(SplashController splashController) {
            this.controller = splashController;
        }

        public void onAnimationEnd(Animation animation) {
            this.controller.appNameView.setVisibility(View.VISIBLE);
            // fadeInAnimation carries a SplashFadeOutListener, so starting it here leads to the
            // delayed ad-or-hide step.
            this.controller.contentView.startAnimation(this.controller.fadeInAnimation);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    }
