/*
 * Axis label formatter for charts, implementing IAxisValueFormatter with two shared instances
 * whose type decides between time and percent text; the axis object is unused.
 */
package unnamed;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Type 0 formats a fractional hour value as hh:mm, type 1 as a percentage.
 */
public final class HourMinuteAxisFormatterTwo implements IAxisValueFormatter {
    public static final HourMinuteAxisFormatterTwo HOURS_MINUTES = new HourMinuteAxisFormatterTwo(0);
    public static final HourMinuteAxisFormatterTwo PERCENT = new HourMinuteAxisFormatterTwo(1);
    // The names the battery day fragments use.
    public static final HourMinuteAxisFormatterTwo hourMinuteInstance = HOURS_MINUTES;
    public static final HourMinuteAxisFormatterTwo percentInstance = PERCENT;
    public final int type;

    public HourMinuteAxisFormatterTwo(int type) {
        this.type = type;
    }

    @Override
    public final String getFormattedValue(float f, AxisBase axisBase) {
        switch (this.type) {
            case 0:
                int i = (int) f;
                // The fractional hour times 60 is truncated to whole minutes, then both fields are
                // zero-padded: 6.5 gives 06:30, 10.999 gives 10:59, and hours above 23 are printed
                // as they are.
                int minutes = (int) ((f - ((float) i)) * 60.0f);
                String stringBuilder = new StringBuilder().append(i < 10 ? "0" + i : String.valueOf(i)).append(":").append(minutes < 10 ? "0" + minutes : String.valueOf(minutes)).toString();
                return stringBuilder;
            case 1:
                String stringBuilder2 = String.valueOf((int) f) + "%";
                // A value of exactly zero produces an empty label; 42.7 produces 42%.
                if (f == 0.0f) {
                    stringBuilder2 = "";
                }
                return stringBuilder2;
            default:
                throw null;
        }
    }
}
