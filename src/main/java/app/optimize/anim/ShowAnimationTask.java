/*
 * Runnable that starts the ExitScreen's Lottie animation and, at the same time, makes
 * goodbyeContentText visible and runs the given animation on it.
 */
package app.optimize.anim;

import android.view.View;
import android.view.animation.Animation;

public class ShowAnimationTask implements Runnable {

		public final ExitScreen owner;

        public final Animation animation;

        public ShowAnimationTask(ExitScreen exitScreen, Animation nextAnimation) {
			this.owner = exitScreen;
			this.animation = nextAnimation;
		}

        public void run() {
            this.owner.lottieView.playAnimation();
			owner.goodbyeContentText.setVisibility(View.VISIBLE);
			owner.goodbyeContentText.startAnimation(this.animation);
        }
    }
