/*
 * Watches the system's close-system-dialogs broadcast and turns its reason extra into home-key
 * callbacks. startWatch stores the callback and registers a single ScreenReceiver if none is
 * registered; stopWatch unregisters it and clears the callback, and does nothing harmful when
 * nothing is registered. The receiver forwards a homekey reason to onHomePressed and a recentapps
 * reason to onHomeLongPressed. It ignores any other reason, and it ignores the broadcast entirely
 * when no callback is set.
 */
package app.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import app.applock.listener.HomeKeyListener;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenReceiverManager {
    public ScreenReceiver dialogReceiver;
    public final Context mContext;
    public HomeKeyCallback callback;
    public final IntentFilter filter;

    public ScreenReceiverManager(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        mContext = context;
        filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
    }

    public final class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            // areEqual also tolerates a null action, so the explicit null check only shortcuts
            // that case.
            if (intent.getAction() != null && Intrinsics.areEqual(intent.getAction(), "android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                Log.i("jd.dev", "CLOSE_SYSTEM_DIALOGS");
                String reason = intent.getStringExtra("reason");
                Log.i("jd.dev", (new StringBuilder()).append("reason = ").append(reason).toString());
                if (ScreenReceiverManager.this.callback != null) {
                    // The callback is cast to HomeKeyListener, so a HomeKeyCallback of any other
                    // class throws ClassCastException here.
                    if (Intrinsics.areEqual(reason, "homekey")) {
                        HomeKeyCallback homeCallback = ScreenReceiverManager.this.callback;
                        if (homeCallback == null) {
                            Intrinsics.throwNpe();
                        }

                        ((HomeKeyListener) homeCallback).onHomePressed();
                    } else if (Intrinsics.areEqual(reason, "recentapps")) {
                        HomeKeyCallback recentsCallback = ScreenReceiverManager.this.callback;
                        if (recentsCallback == null) {
                            Intrinsics.throwNpe();
                        }

                        ((HomeKeyListener) recentsCallback).onHomeLongPressed();
                    }
                }
            }

        }
    }

    public interface HomeKeyCallback {
        void onHomePressed();

        void onHomeLongPressed();
    }

    // Registers the receiver for CLOSE_SYSTEM_DIALOGS; the callback hears the home and recents keys
    public final void startWatch(HomeKeyCallback homeKeyCallback) {
        callback = homeKeyCallback;
        // A second startWatch only swaps the callback; the receiver is registered once until
        // stopWatch.
        if (dialogReceiver == null) {
            dialogReceiver = new ScreenReceiver();
            // API 33 added the export flags; RECEIVER_NOT_EXPORTED stops other apps from sending
            // to this receiver, while system broadcasts still arrive.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(dialogReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(dialogReceiver, filter);
            }
        }
    }

    public final void stopWatch() {
        if (dialogReceiver != null) {
            mContext.unregisterReceiver(dialogReceiver);
            // Clearing the field lets a later startWatch register a new receiver.
            dialogReceiver = null;
        }
        callback = null;
    }
}
