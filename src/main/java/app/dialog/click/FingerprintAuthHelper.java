/*
 * Wraps the platform fingerprint API for one caller. startListening begins an authentication only
 * when the hardware exists and a fingerprint is enrolled, and the system's results are passed on
 * to the FingerprintCallback. The CancellationSignal made on each start is the only state that
 * changes. stopListening cancels that signal and clears it, so the next start builds a fresh one.
 */
package app.dialog.click;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import kotlin.jvm.internal.Intrinsics;

/**
 * FingerprintManager was added in API 23, so callers need to check the device version before
 * building this helper.
 */
@TargetApi(23)
public final class FingerprintAuthHelper extends FingerprintManager.AuthenticationCallback {

    public final FingerprintManager fingerprintManager;
    public final FingerprintCallback callback;
    /**
     * Null until startListening passes its checks, and null again after stopListening.
     */
    public CancellationSignal cancellationSignal;

    /**
     * Receives the four outcomes the system reports. The helper passes them straight through and
     * does not retry.
     */
    public interface FingerprintCallback {
        void onSuccess();
        void onFailure();
        void onError(int errorCode, CharSequence errString);
        void onHelp(CharSequence helpString);
    }

    public FingerprintAuthHelper(FingerprintManager fingerprintManager, FingerprintCallback callback) {
        // A null callback is rejected here, so the result methods can call it without checks. A
        // null manager is accepted and just makes startListening return at once.
        if (callback != null) {
            this.fingerprintManager = fingerprintManager;
            this.callback = callback;
            return;
        } else {
            Intrinsics.checkParameterIsNotNull(callback, "mCallback");
            throw null;
        }
    }

    public final void startListening() {
        // All three checks must hold. Without hardware or an enrolled print, the method returns
        // before creating a signal, and no callback fires from this call.
        boolean isListening =
                fingerprintManager != null
                        && fingerprintManager.isHardwareDetected()
                        && fingerprintManager.hasEnrolledFingerprints();

        if (!isListening) {
            return;
        }

        cancellationSignal = new CancellationSignal();

        if (fingerprintManager != null) {
            // No crypto object is passed, so the scan only confirms a match and binds no key. The
            // helper itself receives the results.
            fingerprintManager.authenticate(
                    null,
                    cancellationSignal,
                    0,
                    this,
                    null
            );
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Errors arrive with the system's code. A cancel made through stopListening is also
        // reported here by the platform.
        if (errString != null) {
            callback.onError(errorCode, errString);
        } else {
            Intrinsics.checkParameterIsNotNull(errString, "errString");
            throw null;
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        if (helpString != null) {
            callback.onHelp(helpString);
        } else {
            Intrinsics.checkParameterIsNotNull(helpString, "helpString");
            throw null;
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The result is only null-checked; the callback gets none of its details.
        if (result != null) {
            callback.onSuccess();
        } else {
            Intrinsics.checkParameterIsNotNull(result, "result");
            throw null;
        }
    }

    public final void stopListening() {
        // When no scan is pending, the method simply returns, so calling it twice does nothing
        // more.
        if (cancellationSignal != null) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }

            // A cancelled signal cannot be reused, so the field is cleared to show that no scan is
            // pending.
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // This means a print that did not match. Unlike an error, the platform keeps scanning
        // after it.
        callback.onFailure();
    }
}
