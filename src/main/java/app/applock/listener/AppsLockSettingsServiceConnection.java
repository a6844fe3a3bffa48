/*
 * Keeps ActivityAppsLockSettings informed of its binding to AppsLockService. On connect it casts
 * the binder to AppsLockService.LocalBinder, marks the activity as bound and stores the service;
 * on disconnect it clears both. AppsLockSettingsClickListener reads the stored service to start or
 * stop polling.
 */
package app.applock.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zensaro.fastjunkclean.smartcleantoolbox.appslock.ActivityAppsLockSettings;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;

public final class AppsLockSettingsServiceConnection implements ServiceConnection {

	public final ActivityAppsLockSettings settings;

	public AppsLockSettingsServiceConnection(ActivityAppsLockSettings settings) {
		this.settings = settings;
	}

	@Override
	public void onServiceConnected(ComponentName cn, IBinder service) {
		// A binder that is not a LocalBinder throws ClassCastException here, before the bound flag
		// is set.
		AppsLockService.LocalBinder localBinder = ((AppsLockService.LocalBinder)service);
		ActivityAppsLockSettings.setServiceBound(this.settings, true);
		ActivityAppsLockSettings.setAppsLockService(this.settings, localBinder.getService());
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		// The service is set to null on disconnect, so clicking the service row throws a
		// NullPointerException until a new connection arrives.
		ActivityAppsLockSettings.setServiceBound(this.settings, false);
		ActivityAppsLockSettings.setAppsLockService(this.settings, null);
	}
}
