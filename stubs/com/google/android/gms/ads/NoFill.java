// Stand-in helper for the AdMob stand-ins (not an SDK class): no ad ever loads, so every load ends
// in the listener's onAdFailedToLoad(ERROR_CODE_NO_FILL), posted on the main looper like the SDK's callbacks.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {}

    static void report(final AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
