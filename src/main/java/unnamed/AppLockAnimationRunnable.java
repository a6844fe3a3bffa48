/*
 * Runnable that performs one of two UI actions on an ActivityAppLock, picked by the kind given at
 * construction. Kind 0 marks the activity unlocked and finishes it. Kind 1 swaps the static
 * fingerprint icon for the Lottie fingerprint animation and starts playing it. The activity is
 * stored as Object and cast at each use, so run() throws ClassCastException unless an
 * ActivityAppLock was passed in.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;
import kotlin.jvm.internal.Intrinsics;

public final class AppLockAnimationRunnable implements Runnable {
    public final int kind;
    public final Object activity;

    public AppLockAnimationRunnable(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final void run() {
        // kind selects the variant this runnable was created for; any other value is invalid
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // Kind 1: each view is fetched again from the activity before each use, and a null
            // view ends in a NullPointerException through Intrinsics.throwNpe.
            ImageView imageView = ActivityAppLock.getFingerprintImage((ActivityAppLock) this.activity);
            if (imageView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            imageView.setImageResource(R.drawable.ic_fingerprint_app_lock);
            imageView = ActivityAppLock.getFingerprintImage((ActivityAppLock) this.activity);
            if (imageView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The icon gets its drawable and is then hidden, so the animation view made visible
            // next takes its place.
            imageView.setVisibility(View.INVISIBLE);
            LottieAnimationView lottieAnimationView = ActivityAppLock.getFingerprintAnimation((ActivityAppLock) this.activity);
            if (lottieAnimationView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lottieAnimationView.setVisibility(View.VISIBLE);
            lottieAnimationView = ActivityAppLock.getFingerprintAnimation((ActivityAppLock) this.activity);
            if (lottieAnimationView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            lottieAnimationView.playAnimation();
        } else {
            // Kind 0: the unlocked flag is set on the activity before finish() is requested.
            ActivityAppLock.setUnlocked((ActivityAppLock) this.activity, true);
            ((ActivityAppLock) this.activity).finish();
        }
    }
}
