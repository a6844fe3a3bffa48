/*
 * Checks the receiver behind the toolbar's screen-timeout button: each click moves the system
 * screen-off timeout to its next step and redraws the toolbar notification with that step's icon.
 * The traced moves are 30000 to 60000, 600000 to 15000 and 15000 to 30000. A value outside the
 * steps, such as 45000, moves on as 30000 does.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The toolbar's timeout button: steps the screen-off timeout and redraws the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class AppBroadcastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int timeout() {
        // Returns -1 when the setting has never been written.
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
    }

    @Test
    public void timeoutButtonStepsAndRedrawsToolbar() {
        // MyService is created before the click, and the redrawn toolbar is then read back as
        // notification 1000.
        Robolectric.buildService(MyService.class).create();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // The broadcast the toolbar's PendingIntent sends; the manifest receiver takes it.
        app.sendBroadcast(new Intent(app, AppBroadcastReceiver.class).setAction("SUPER_CLEANER_TIME_OUT"));
        // The broadcast is queued on the main looper; idling delivers it to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, timeout());
        android.app.Notification toolbar = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        // Inflates the notification's RemoteViews and reads the ImageView's private mResource
        // field to see which drawable the timeout icon was set to.
        assertEquals(R.drawable.ic_1_min, (int) ReflectionHelpers.getField(
                toolbar.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.img_time_out), "mResource"));
    }

    @Test
    public void stepsWrapAndUnknownValuesContinueFromThirtySeconds() {
        AppBroadcastReceiver receiver = new AppBroadcastReceiver();
        Intent click = new Intent("SUPER_CLEANER_TIME_OUT");
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        // 600000 is the last step, so the next click wraps to 15000.
        receiver.onReceive(app, click);
        assertEquals(15000, timeout());
        receiver.onReceive(app, click);
        assertEquals(30000, timeout());
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 45000);
        // 45000 is not a step, so the receiver moves on as from 30000 and lands on 60000.
        receiver.onReceive(app, click);
        assertEquals(60000, timeout());
    }
}
