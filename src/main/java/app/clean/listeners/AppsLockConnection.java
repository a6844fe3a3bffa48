/*
 * Keeps SuperCleanerActivity's link to AppsLockService current. On connect it sets the activity's
 * serviceBound flag and stores the service taken from the LocalBinder; on disconnect it clears
 * both, so cleanService is null whenever serviceBound is false.
 */
package app.clean.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;

public class AppsLockConnection implements ServiceConnection {
    public final SuperCleanerActivity activity;

    public AppsLockConnection(SuperCleanerActivity superCleanerActivity) {
        this.activity = superCleanerActivity;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.serviceBound = true;
        // The cast expects a binder from AppsLockService; any other binder type throws
        // ClassCastException here.
        this.activity.cleanService = ((AppsLockService.LocalBinder) iBinder).getService();
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.cleanService = null;
        this.activity.serviceBound = false;
    }
}
