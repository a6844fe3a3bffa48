/*
 * Seeds a schedule list with one enabled entry, calls the start and end alarm receivers directly,
 * and checks that each one applies the device settings of the save mode that entry names. In each
 * test some toggles are first set to the opposite of the expected result, so the assertions show a
 * real change.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;

/** Job 27: the schedule alarms apply the save mode the enabled schedule names. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastAlarmReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void enabledSchedule() {
        // enabled, 08:00 to 17:00, start mode 3 (Extra Mode), end mode 1 (Normal Mode)
        CleanerDatabase db = new CleanerDatabase(context);
        db.saveStringValue("COLUMN_SCHEDULE_LIST", "false_0_0_8_0_2_1@true_8_0_17_0_3_1@");
        db.closeDatabase();
    }

    /**
     * Throws when the setting was never written, so a receiver that skips a value fails the test
     * instead of yielding a default.
     */
    private int system(String name) throws Exception {
        return Settings.System.getInt(context.getContentResolver(), name);
    }

    @Test
    public void startAppliesTheStartMode() throws Exception {
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        BluetoothAdapter.getDefaultAdapter().enable();
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        // An empty intent is enough: the mode comes from the stored schedule, not from the intent.
        new BroadcastAlarmReceiverStart().onReceive(context, new Intent());

        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Extra Mode's 10 percent brightness on the 0 to 255 scale: 10 * 255 / 100 = 25 in integer
        // math.
        assertEquals(10 * 255 / 100, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        // Extra Mode also silences the ringer.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    @Test
    public void endAppliesTheEndMode() throws Exception {
        wifi.setWifiEnabled(false);
        ContentResolver.setMasterSyncAutomatically(false);

        new BroadcastAlarmReceiverEnd().onReceive(context, new Intent());

        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        // Normal Mode gives 50 * 255 / 100 = 127 and sets the brightness mode to manual.
        assertEquals(50 * 255 / 100, system(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, system(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, system(Settings.System.SCREEN_BRIGHTNESS_MODE));
    }
}
