// Stand-in helper for the Audience Network stand-ins (not an SDK class): no ad ever loads, so every
// load ends in the listener's onError(ad, AdError.NO_FILL), posted on the main looper like the SDK's callbacks.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {}

    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
