/*
 * Turns fingerprint authentication results into updates on the anti-theft screen. Success shows
 * the success icon and posts the dismiss runnable 500 ms later. A failed match shows the error
 * icon with a shake and posts the retry runnable one second later. A lockout error turns
 * fingerprint off and switches to pass input. Help messages and all other errors are only logged.
 */
package app.clean.listeners;

import android.util.Log;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;

import app.dialog.click.FingerprintAuthHelper;

public class FingerprintCallback implements FingerprintAuthHelper.FingerprintCallback {

    public final ActivityAntiTheft activity;

    public FingerprintCallback(ActivityAntiTheft activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Log.i("sam.kt", "Fingerprint onAuthenticated");
        ActivityAntiTheft.getFingerprintImage(activity).setImageResource(R.drawable.ic_fingerprint_success);
        // Removes any retry queued by an earlier failure, so it does not run after the success.
        ActivityAntiTheft.getFingerprintImage(activity).removeCallbacks(ActivityAntiTheft.getRetryRunnable(activity));
        ActivityAntiTheft.getFingerprintImage(activity).postDelayed(ActivityAntiTheft.getDismissRunnable(activity), 500);
        ActivityAntiTheft.getFingerprintImage(activity).setVisibility(View.VISIBLE);
        // The static result icon is shown and the animation hidden, so the result is what the user
        // sees.
        ActivityAntiTheft.getFingerprintAnimation(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(int errMsgId, CharSequence errString) {
        Log.i("sam.kt", "Fingerprint onError = " + errMsgId + " / " + errString);
        if (errMsgId == 7) { // FINGERPRINT_ERROR_LOCKOUT
            // Fingerprint is marked suppressed before pass input is shown; any other error code
            // leaves the fingerprint views as they are.
            ActivityAntiTheft.setFingerprintSuppressed(activity, true);
            ActivityAntiTheft.showPassInput(activity);
        }
    }

    @Override
    public void onHelp(CharSequence helpString) {
        Log.i("sam.kt", "Fingerprint onAuthenticationHelp = " + helpString);
    }

    @Override
    public void onFailure() {
        Log.i("sam.kt", "Fingerprint onAuthenticationFailed");
        // Failures are ignored when fingerprint is not available.
        if (ActivityAntiTheft.isFingerprintAvailable(activity)) {
            ActivityAntiTheft.getFingerprintImage(activity)
                    .setImageResource(com.zensaro.fastjunkclean.smartcleantoolbox.R.drawable.ic_fingerprint_error);
            ActivityAntiTheft.getFingerprintImage(activity).startAnimation(ActivityAntiTheft.getShakeAnimation(activity));
            // Removing before posting keeps at most one retry pending, so quick repeated failures
            // give a single retry 1000 ms after the last one.
            ActivityAntiTheft.getFingerprintImage(activity).removeCallbacks(ActivityAntiTheft.getRetryRunnable(activity));
            ActivityAntiTheft.getFingerprintImage(activity).postDelayed(ActivityAntiTheft.getRetryRunnable(activity), 1000);
            ActivityAntiTheft.getFingerprintImage(activity).setVisibility(View.VISIBLE);
            ActivityAntiTheft.getFingerprintAnimation(activity).setVisibility(View.INVISIBLE);
        }
    }
}
