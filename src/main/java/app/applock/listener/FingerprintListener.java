/*
 * Receives fingerprint results for the app-lock screen and drives its fingerprint icon. On success
 * it shows the success image and schedules the screen's unlock runnable after 500 ms. On a failure
 * it shakes an error image and reschedules the relock runnable after 1000 ms. Error code 7 marks
 * fingerprint as suspended on the screen and switches it to the pattern view. The icons,
 * animations and runnables all come from ActivityAppLock's static accessors, so that activity must
 * have created its views before callbacks arrive.
 */
package app.applock.listener;

import android.util.Log;
import android.widget.ImageView;

import app.dialog.click.FingerprintAuthHelper;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppLock;

public final class FingerprintListener implements FingerprintAuthHelper.FingerprintCallback {

    public final ActivityAppLock lock;

    public FingerprintListener(ActivityAppLock lock) {
        this.lock = lock;
    }

    @Override
    public void onHelp(final CharSequence charSequence) {
        if (charSequence == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(charSequence, "str");
            throw null;
        }
        // Help messages are only logged and do not change the screen.
        Log.i("dev.tag", "Fingerprint onAuthenticationHelp = " + charSequence);
    }

    @Override
    public void onError(final int errorCode, final CharSequence charSequence) {
        if (charSequence == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(charSequence, "str");
            throw null;
        }
        Log.i("dev.tag", "Fingerprint onError = " + errorCode + " / " + charSequence);
        // Only error code 7 changes state. Any other error is logged and the fingerprint view
        // stays as it is.
        if (errorCode == 7) {
            ActivityAppLock.setFingerprintSuspended(lock, true);
            ActivityAppLock.animateToPattern(lock);
        }
    }

    @Override
    public void onSuccess() {
        Log.i("dev.tag", "Fingerprint onAuthenticated");
        final ImageView fingerprintImage = ActivityAppLock.getFingerprintImage(lock);
        if (fingerprintImage == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        fingerprintImage.setImageResource(R.drawable.ic_fingerprint_success);
        final ImageView fingerprintImage2 = ActivityAppLock.getFingerprintImage(lock);
        if (fingerprintImage2 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // Any relock still pending from an earlier failure is cancelled first, so it cannot run
        // after the unlock is scheduled.
        fingerprintImage2.removeCallbacks(ActivityAppLock.getRelockRunnable(lock));
        final ImageView fingerprintImage3 = ActivityAppLock.getFingerprintImage(lock);
        if (fingerprintImage3 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The 500 ms delay leaves the success image on screen briefly before the unlock runnable
        // runs.
        fingerprintImage3.postDelayed(ActivityAppLock.getUnlockRunnable(lock), 500L);
        final ImageView fingerprintImage4 = ActivityAppLock.getFingerprintImage(lock);
        if (fingerprintImage4 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The static image is made VISIBLE (0) and the animated one INVISIBLE (4), so only the
        // result icon shows.
        fingerprintImage4.setVisibility(0);
        final ImageView fingerprintAnimation = ActivityAppLock.getFingerprintAnimation(lock);
        if (fingerprintAnimation != null) {
            fingerprintAnimation.setVisibility(4);
        } else {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onFailure() {
        Log.i("dev.tag", "Fingerprint onAuthenticationFailed");
        // Failures are ignored unless the screen reports fingerprint as available, so a hidden
        // fingerprint view is not animated.
        if (ActivityAppLock.isFingerprintAvailable(lock)) {
            final ImageView fingerprintImage = ActivityAppLock.getFingerprintImage(lock);
            if (fingerprintImage == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintImage.setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_fingerprint_error);
            final ImageView fingerprintImage2 = ActivityAppLock.getFingerprintImage(lock);
            if (fingerprintImage2 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintImage2.startAnimation(ActivityAppLock.getShakeAnimation(lock));
            final ImageView fingerprintImage3 = ActivityAppLock.getFingerprintImage(lock);
            if (fingerprintImage3 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // Removing before posting means repeated failures restart a single 1000 ms relock
            // instead of queuing several.
            fingerprintImage3.removeCallbacks(ActivityAppLock.getRelockRunnable(lock));
            final ImageView fingerprintImage4 = ActivityAppLock.getFingerprintImage(lock);
            if (fingerprintImage4 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintImage4.postDelayed(ActivityAppLock.getRelockRunnable(lock), 1000L);
            final ImageView fingerprintImage5 = ActivityAppLock.getFingerprintImage(lock);
            if (fingerprintImage5 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintImage5.setVisibility(0);
            final ImageView fingerprintAnimation = ActivityAppLock.getFingerprintAnimation(lock);
            if (fingerprintAnimation == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintAnimation.setVisibility(4);
        }
    }
}
