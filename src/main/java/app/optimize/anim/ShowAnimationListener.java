/*
 * Chains two view animations on an ExitScreen: when the watched animation ends, it makes
 * goodbyeText visible and starts on it the next animation given at construction.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;

public class ShowAnimationListener implements Animation.AnimationListener {

		public final ExitScreen owner;

        public final Animation animation;

		public ShowAnimationListener(ExitScreen exitScreen, Animation nextAnimation) {
			this.owner = exitScreen;
			this.animation = nextAnimation;
		}

        public void onAnimationEnd(Animation endedAnimation) {
			// Visibility is set before the animation starts, so the text is drawn during the
			// animation instead of staying hidden.
			owner.goodbyeText.setVisibility(View.VISIBLE);
			owner.goodbyeText.startAnimation(animation);
        }

        public void onAnimationRepeat(Animation endedAnimation) {
        }

        public void onAnimationStart(Animation endedAnimation) {
        }
    }
