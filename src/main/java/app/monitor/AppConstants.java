/*
 * Holds app-wide state as mutable static fields: the latest battery readings, scanning and
 * cleaning flags, a chart colour and drawable, day-table and record-type codes, and file-extension
 * lists grouped by media kind. The instance methods on INSTANCE read and write those same statics,
 * so a value set through a setter is what a direct field read returns, and the reverse. No field
 * is volatile and no method locks, so values pass between threads with no synchronisation.
 */
package app.monitor;

import android.graphics.Color;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

public final class AppConstants {
    /**
     * These stay at their defaults until something calls the setters, so a reader before the first
     * update sees 0, 0.0 or false.
     */
    public static boolean cleaning = false;
    public static int batteryPlugged = 0;
    public static double batteryCapacity = 0.0;
    public static float batteryTemperature = 0.0f;
    public static int batteryLevel = 0;
    public static int todayTable = 0;
    public static boolean scanning = false;
    public static int batteryVoltage = 0;
    public static int batteryStatus = 0;

    public static int typeStart = 0;

    /**
     * Battery-history day tables (today is todayTable above) and record types (typeStart above).
     */
    public static int yesterdayTable = 1;
    public static int beforeYesterdayTable = 2;
    public static int typeFirst = 1;
    public static int typeHourly = 2;
    public static int typeCurrent = 3;
    /**
     * Parsed once when the class is initialised; Color.parseColor turns a six-digit hex string
     * into a packed ARGB int with full alpha.
     */
    public static int accentColor = Color.parseColor("#0099ff");
    public static int gradientDrawableId = R.drawable.bg_chart_gradient_cyan;
    /**
     * Shared receiver for the accessor methods. Any other instance would see the same values,
     * because every accessor touches only static storage.
     */
    public static final AppConstants INSTANCE = new AppConstants();

    /**
     * Read from the process environment when the class loads; System.getenv returns null when the
     * variable is unset, so callers of getSecondaryStoragePath must handle null.
     */
    public static String secondaryStoragePath = System.getenv("SECONDARY_STORAGE");

    /**
     * Every entry is lower-case and starts with a dot, so a plain endsWith test matches only names
     * written the same way, e.g. "photo.jpg" but not "PHOTO.JPG".
     */
    public static final String[] imageExtensions = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heif", ".heic", ".svg", ".psd", ".raw", ".ico", ".tiff"};

    public static final String[] videoExtensions = {".mp4", ".avi", ".3gp", ".3g2", ".flv", ".h264", ".m4v", ".mkv", ".mov", ".mp4", ".mpg", ".mpeg", ".wmv", ".vob"};

    public static final String[] audioExtensions = {".mp3", ".flac", ".ogg", ".oga", ".mogg", ".aif", ".cda", ".mid", ".midi", ".mpa", ".wav", ".wma", ".wpl"};

    public static final String[] documentExtensions = {".doc", ".docx", ".dot", ".docm", ".dotx", ".dotm", ".docb", ".pub", ".xlsx", ".xls", ".xlt", ".xltm", ".ppt", ".pptx", ".pps", ".pdf", ".txt", ".odt", ".rtf", ".text", ".wks", ".wps", ".wpd"};

    public static final String[] apkExtensions = {".apk"};

    /**
     * The getters return the shared arrays themselves, not copies, so writing an element through a
     * returned array changes it for every reader.
     */
    public final String[] getAudioExtensions() {
        return audioExtensions;
    }

    public final String[] getDocumentExtensions() {
        return documentExtensions;
    }

    public final String[] getImageExtensions() {
        return imageExtensions;
    }

    public final int getAccentColor() {
        return accentColor;
    }

    public final String[] getApkExtensions() {
        return apkExtensions;
    }

    public final String[] getVideoExtensions() {
        return videoExtensions;
    }

    public final double getBatteryCapacity() {
        return batteryCapacity;
    }

    public final float getBatteryTemperature() {
        return batteryTemperature;
    }

    public final int getBatteryVoltage() {
        return batteryVoltage;
    }

    public final boolean isScanning() {
        return scanning;
    }

    public final int getBatteryPlugged() {
        return batteryPlugged;
    }

    public final int getBatteryLevel() {
        return batteryLevel;
    }

    public final int getTypeStart() {
        return typeStart;
    }

    public final int getTodayTable() {
        return todayTable;
    }

    public final int getBatteryStatus() {
        return batteryStatus;
    }

    public final boolean isCleaning() {
        return cleaning;
    }

    public final int getGradientDrawableId() {
        return gradientDrawableId;
    }

    public final int getTypeHourly() {
        return typeHourly;
    }

    public final String getSecondaryStoragePath() {
        return secondaryStoragePath;
    }

    /**
     * The setters write the global snapshot directly and check no ranges, so any int or float
     * given is stored as is.
     */
    public final void setBatteryPlugged(int i) {
        batteryPlugged = i;
    }

    public final void setBatteryStatus(int i) {
        batteryStatus = i;
    }

    public final void setBatteryLevel(int i) {
        batteryLevel = i;
    }

    public final void setBatteryTemperature(float f2) {
        batteryTemperature = f2;
    }

    public final void setScanning(boolean z) {
        scanning = z;
    }

    public final void setBatteryVoltage(int i) {
        batteryVoltage = i;
    }

    public final int getTypeCurrent() {
        return typeCurrent;
    }

    public final int getTypeFirst() {
        return typeFirst;
    }

    public final int getYesterdayTable() {
        return yesterdayTable;
    }

    public final int getBeforeYesterdayTable() {
        return beforeYesterdayTable;
    }

    public final void setBatteryCapacity(double d2) {
        batteryCapacity = d2;
    }

    public final void setCleaning(boolean z) {
        cleaning = z;
    }

    // The battery snapshot under the names the battery receiver uses.
    public final void setLevel(int level) { batteryLevel = level; }
    public final void setPlugged(int plugged) { batteryPlugged = plugged; }
    public final void setTemperature(float temperature) { batteryTemperature = temperature; }
    public final void setStatus(int status) { batteryStatus = status; }
}
