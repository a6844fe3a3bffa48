/*
 * Receives fingerprint results for the app-lock home screen's own unlock step. Success shows the
 * success icon and posts the home screen's hide runnable after 300 ms. A failure shows a shaking
 * error icon and reposts the show runnable after 1000 ms. Error code 7 marks fingerprint as
 * stopped and hides the fingerprint layout so the pattern can be used. The views, animations and
 * runnables come from ActivityAppsLockHome's static accessors, which the home activity must have
 * set up before fingerprint callbacks arrive.
 */
package app.applock.listener;

import android.util.Log;
import android.widget.ImageView;

import app.dialog.click.FingerprintAuthHelper;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockHome;

public final class HomeFingerprintListener implements FingerprintAuthHelper.FingerprintCallback {
    public final ActivityAppsLockHome home;

    public HomeFingerprintListener(ActivityAppsLockHome home) {
        this.home = home;
    }

    @Override
    public void onHelp(final CharSequence charSequence) {
        if (charSequence == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(charSequence, "str");
            throw null;
        }
        // Help text is only logged, and nothing on screen changes.
        Log.i("dev.tag", "Fingerprint onAuthenticationHelp = " + charSequence);
    }

    @Override
    public void onError(final int errorCode, final CharSequence charSequence) {
        if (charSequence == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(charSequence, "str");
            throw null;
        }
        Log.i("dev.tag", "Fingerprint onError = " + errorCode + " / " + charSequence);
        // Only error code 7 changes state. Other errors are logged and the fingerprint layout
        // stays.
        if (errorCode == 7) {
            ActivityAppsLockHome.setFingerprintStopped(home, true);
            ActivityAppsLockHome.hideFingerprintLayout(home);
        }
    }

    @Override
    public void onSuccess() {
        Log.i("dev.tag", "Fingerprint onAuthenticated");
        final ImageView fingerprintImage = ActivityAppsLockHome.getFingerprintImage(home);
        if (fingerprintImage == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        fingerprintImage.setImageResource(R.drawable.ic_fingerprint_success);
        final ImageView fingerprintImage2 = ActivityAppsLockHome.getFingerprintImage(home);
        if (fingerprintImage2 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The pending show runnable is removed first, so a retry scheduled by an earlier failure
        // cannot undo the success display.
        fingerprintImage2.removeCallbacks(ActivityAppsLockHome.getShowRunnable(home));
        final ImageView fingerprintImage3 = ActivityAppsLockHome.getFingerprintImage(home);
        if (fingerprintImage3 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The 300 ms delay keeps the success icon visible briefly before the hide runnable runs.
        fingerprintImage3.postDelayed(ActivityAppsLockHome.getHideRunnable(home), 300L);
        final ImageView fingerprintImage4 = ActivityAppsLockHome.getFingerprintImage(home);
        if (fingerprintImage4 == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // The result image becomes VISIBLE (0) and the scanning animation INVISIBLE (4), so one
        // icon shows at a time.
        fingerprintImage4.setVisibility(0);
        final ImageView fingerprintAnimation = ActivityAppsLockHome.getFingerprintAnimation(home);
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
        // A failure is handled only while the home screen reports fingerprint as available.
        if (ActivityAppsLockHome.isFingerprintAvailable(home)) {
            final ImageView fingerprintImage = ActivityAppsLockHome.getFingerprintImage(home);
            if (fingerprintImage == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // The error image and the shake animation show the rejected attempt.
            fingerprintImage.setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_fingerprint_error);
            final ImageView fingerprintImage2 = ActivityAppsLockHome.getFingerprintImage(home);
            if (fingerprintImage2 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintImage2.startAnimation(ActivityAppsLockHome.getShakeAnimation(home));
            final ImageView fingerprintImage3 = ActivityAppsLockHome.getFingerprintImage(home);
            if (fingerprintImage3 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            // The show runnable is cancelled and then reposted, so each new failure restarts one
            // 1000 ms wait instead of stacking delayed calls.
            fingerprintImage3.removeCallbacks(ActivityAppsLockHome.getShowRunnable(home));
            final ImageView fingerprintImage4 = ActivityAppsLockHome.getFingerprintImage(home);
            if (fingerprintImage4 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintImage4.postDelayed(ActivityAppsLockHome.getShowRunnable(home), 1000L);
            final ImageView fingerprintImage5 = ActivityAppsLockHome.getFingerprintImage(home);
            if (fingerprintImage5 == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintImage5.setVisibility(0);
            final ImageView fingerprintAnimation = ActivityAppsLockHome.getFingerprintAnimation(home);
            if (fingerprintAnimation == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            fingerprintAnimation.setVisibility(4);
        }
    }
}
