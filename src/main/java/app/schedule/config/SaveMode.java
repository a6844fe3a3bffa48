package app.schedule.config;

import java.io.Serializable;

/**
 * One battery-saver profile, a row of SAVE_MODE_TABLE. It travels between screens as a
 * Serializable extra ("EDIT_MODE"). sound is the ringer mode (0 silent, 1 vibrate, 2 normal),
 * brightness is 0..100 or 1000 for automatic, screenTimeout is in seconds.
 */
public class SaveMode implements Serializable {
    public int id;
    public String name;
    public boolean wifi;
    public boolean mobileData;
    public boolean sync;
    public boolean bluetooth;
    public boolean hapticFeedback;
    /**
     * These are AudioManager's RINGER_MODE_SILENT, RINGER_MODE_VIBRATE and RINGER_MODE_NORMAL
     * values.
     */
    public int sound;
    /**
     * Test for 1000 before treating brightness as a 0..100 level.
     */
    public int brightness;
    public int screenTimeout;
    public boolean checked;
    public boolean expanded;

    // The other names the callers use for the same fields.
    public int getType() { return id; }
    /**
     * getType and getMode both return id.
     */
    public int getMode() { return id; }
    public String getTitle() { return name; }
    public void setTitle(String title) { name = title; }
    public boolean getWifiEnabled() { return wifi; }
    public boolean getMobileDataEnabled() { return mobileData; }
    public boolean getDataEnabled() { return mobileData; }
    public boolean getData() { return mobileData; }
    public void setData(boolean data) { mobileData = data; }
    public boolean getAutoSync() { return sync; }
    public boolean getSyncEnabled() { return sync; }
    public boolean getBluetoothEnabled() { return bluetooth; }
    public boolean getFeedback() { return hapticFeedback; }
    public void setFeedback(boolean feedback) { hapticFeedback = feedback; }
    public boolean getFeedbackEnabled() { return hapticFeedback; }
    public int getRingerMode() { return sound; }
    public int getSoundMode() { return sound; }
    public int getTimeout() { return screenTimeout; }
    public int getTimeoutSeconds() { return screenTimeout; }
    public void setTimeoutSeconds(int seconds) { screenTimeout = seconds; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    /**
     * checked, enabled and running are one flag, so setting any of them changes all three.
     */
    public boolean isEnabled() { return checked; }
    public void setEnabled(boolean enabled) { checked = enabled; }
    public boolean getRunning() { return checked; }
    public void setRunning(boolean running) { checked = running; }
}
