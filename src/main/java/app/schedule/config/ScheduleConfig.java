/*
 * Holds one schedule: an on/off flag, a start and end time as hour and minute, and two integer
 * mode codes. All values arrive as strings and are parsed into public fields by the constructor
 * and six setters. The flag has no setter and changes only when the field is written directly.
 */
package app.schedule.config;

import kotlin.jvm.internal.Intrinsics;

public final class ScheduleConfig {

    /**
     * Fields are public and mutable; the setters add parsing, not validation.
     */
    public boolean enabled;
    public int timeStartH;
    public int timeStartM;
    public int timeEndH;
    public int timeEndM;
    public int modeApply;
    public int modeNormal;

    public ScheduleConfig(String isEnable, String timeStartH, String timeStartM,
                          String timeEndH, String timeEndM,
                          String modeApply, String modeNormal) {
        if (isEnable == null) {
            Intrinsics.checkParameterIsNotNull(isEnable, "isEnable");
            throw null;
        }
        if (timeStartH == null) {
            Intrinsics.checkParameterIsNotNull(timeStartH, "timeStartH");
            throw null;
        }
        if (timeStartM == null) {
            Intrinsics.checkParameterIsNotNull(timeStartM, "timeStartM");
            throw null;
        }
        if (timeEndH == null) {
            Intrinsics.checkParameterIsNotNull(timeEndH, "timeEndH");
            throw null;
        }
        if (timeEndM == null) {
            Intrinsics.checkParameterIsNotNull(timeEndM, "timeEndM");
            throw null;
        }
        if (modeApply == null) {
            Intrinsics.checkParameterIsNotNull(modeApply, "modeApply");
            throw null;
        }
        if (modeNormal == null) {
            Intrinsics.checkParameterIsNotNull(modeNormal, "modeNormal");
            throw null;
        }
        // parseBoolean never throws: it yields true only for "true" in any letter case, so "1" or
        // "yes" give false.
        this.enabled = Boolean.parseBoolean(isEnable);
        // parseInt throws NumberFormatException for an empty or non-numeric string, which ends
        // construction. It accepts a sign, so "-5" is stored as -5, and no range check is made, so
        // "25" stays 25.
        this.timeStartH = Integer.parseInt(timeStartH);
        this.timeStartM = Integer.parseInt(timeStartM);
        this.timeEndH = Integer.parseInt(timeEndH);
        this.timeEndM = Integer.parseInt(timeEndM);
        this.modeApply = Integer.parseInt(modeApply);
        this.modeNormal = Integer.parseInt(modeNormal);
    }

    /**
     * A failed parse throws before assignment, so the old value stays in place.
     */
    public final void setModeApply(String modeApply) {
        if (modeApply == null) {
            Intrinsics.checkParameterIsNotNull(modeApply, "modeApply");
            throw null;
        }
        this.modeApply = Integer.parseInt(modeApply);
    }

    public final void setModeNormal(String modeNormal) {
        if (modeNormal == null) {
            Intrinsics.checkParameterIsNotNull(modeNormal, "modeNormal");
            throw null;
        }
        this.modeNormal = Integer.parseInt(modeNormal);
    }

    /**
     * Each time setter replaces one part only. Changing the end from 18:30 to 07:15 takes both
     * setTimeEndH and setTimeEndM, and between the two calls the end reads 07:30.
     */
    public final void setTimeEndH(String timeEnd) {
        if (timeEnd == null) {
            Intrinsics.checkParameterIsNotNull(timeEnd, "timeEnd");
            throw null;
        }
        this.timeEndH = Integer.parseInt(timeEnd);
    }

    public final void setTimeEndM(String timeEnd) {
        if (timeEnd == null) {
            Intrinsics.checkParameterIsNotNull(timeEnd, "timeEnd");
            throw null;
        }
        this.timeEndM = Integer.parseInt(timeEnd);
    }

    public final void setTimeStartH(String timeStart) {
        if (timeStart == null) {
            Intrinsics.checkParameterIsNotNull(timeStart, "timeStart");
            throw null;
        }
        this.timeStartH = Integer.parseInt(timeStart);
    }

    public final void setTimeStartM(String timeStart) {
        if (timeStart == null) {
            Intrinsics.checkParameterIsNotNull(timeStart, "timeStart");
            throw null;
        }
        this.timeStartM = Integer.parseInt(timeStart);
    }
}
