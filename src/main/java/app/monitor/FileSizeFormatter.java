/*
 * Turns byte counts into short size strings, scaling by powers of 1024 and keeping fewer decimals
 * as the scaled number grows. formatSize yields the number alone, while format and the
 * formatSizeWithUnit overloads run the same branches and add a KB, MB or GB suffix.
 */
package app.monitor;


import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class FileSizeFormatter {

    // Formats a byte count in KB, MB or GB; decimal commas become dots
    public static final String formatSize(double d2) {
        DecimalFormat df;
        // 1048576 is 1024 squared and 1073741824 is 1024 cubed, so anything under one mebibyte,
        // including zero and negatives, is shown in KB. For example, 5000000 bytes takes the MB
        // branch: 5000000 / 1048576 ≈ 4.768, which is under 10, so "#.##" gives "4.77".
        if (d2 < 1048576) {
            d2 /= 1024;
            // Under 10 keeps two decimals, under 100 one, and anything larger none. Rounding can
            // cross a limit: 1048575 bytes is 1023.999 KB and prints as "1024".
            if (d2 < 10) {
                df = new DecimalFormat("#.##");
            } else if (d2 < 100) {
                df = new DecimalFormat("#.#");
            } else {
                df = new DecimalFormat("#");
            }
        } else if (d2 < 1073741824) {
            d2 /= 1048576;
            if (d2 < 10) {
                df = new DecimalFormat("#.##");
            } else if (d2 < 100) {
                df = new DecimalFormat("#.#");
            } else {
                df = new DecimalFormat("#");
            }
        } else {
            d2 /= 1073741824;
            if (d2 < 10) {
                df = new DecimalFormat("#.##");
            } else if (d2 < 100) {
                df = new DecimalFormat("#.#");
            } else {
                df = new DecimalFormat("#");
            }
        }
        // The separator comes from the default locale, so a German locale, for example, yields
        // "4,77". The "#" patterns use no grouping, so the decimal mark is the only character that
        // can be a comma.
        String format = df.format(d2);
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "df.format(size)");
        return format.replace(',', '.');
    }
    /**
     * Delegates to the double overload; the long overload converts first, so all three give the
     * same text for the same byte count.
     */
    public static final String format(double size) { return formatSizeWithUnit(size); }
    public static final String formatSizeWithUnit(long size) { return formatSizeWithUnit((double) size); }

    public static final String formatSizeWithUnit(double size) {
        String fmt;
        String str;
        if (size < 1048576) {
            size /= 1024;
            fmt = (size < 10 ? new DecimalFormat("#.##")
                    : size < 100 ? new DecimalFormat("#.#") : new DecimalFormat("#")).format(size);
            Intrinsics.checkExpressionValueIsNotNull((Object) fmt, "df.format(size)");
            str = " KB";
        } else if (size < 1073741824) {
            size /= 1048576;
            fmt = (size < 10 ? new DecimalFormat("#.##")
                    : size < 100 ? new DecimalFormat("#.#") : new DecimalFormat("#")).format(size);
            Intrinsics.checkExpressionValueIsNotNull((Object) fmt, "df.format(size)");
            str = " MB";
        } else {
            size /= 1073741824;
            fmt = (size < 10 ? new DecimalFormat("#.##")
                    : size < 100 ? new DecimalFormat("#.#") : new DecimalFormat("#")).format(size);
            Intrinsics.checkExpressionValueIsNotNull((Object) fmt, "df.format(size)");
            str = " GB";
        }
        return (fmt + str).replace(',', '.');
    }
}
