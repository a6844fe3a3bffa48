package app.battery.model;

/**
 * One row of BATTERY_HISTORY_TABLE: the day table it belongs to, the hour of the day as a
 * fraction (14.5 is 14:30), the battery level in percent and the record type (start, first,
 * hourly or current; see AppConstants).
 */
public class BatteryRecord {
    public int day;
    /**
     * The minutes are the fraction times 60: 9.25 is 09:15 and 9.75 is 09:45.
     */
    public float time;
    public int level;
    public int state;

    public BatteryRecord() {
    }

    public BatteryRecord(int day, float time, int level, int state) {
        this.day = day;
        this.time = time;
        this.level = level;
        this.state = state;
    }
}
