/*
 * Static helpers with no state. The private constructor keeps the class from being created. Colour
 * ids are resolved through the passed context's or activity's Resources on every call, and nothing
 * is cached.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import app.monitor.StatusBarHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * The small shared steps the screens call in one line: tint an icon or colour a text from a
 * colour resource, read a boolean from the app's default preferences file, clear a dialog
 * window's background, start a StringBuilder, format into a TextView and colour the status bar.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Tints the image with the colour resource colorRes. */
    public static void tintImage(Context context, int colorRes, ImageView imageView) {
        imageView.setColorFilter(context.getResources().getColor(colorRes));
    }

    /** Sets the text colour from the colour resource colorRes. */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /** Reads key from the preferences file named after the package (the one the billing code writes). */
    public static boolean readBoolean(Context context, int mode, String key, boolean defValue) {
        // mode goes straight to getSharedPreferences, and defValue is returned when the key is
        // absent.
        return context.getSharedPreferences(context.getPackageName(), mode).getBoolean(key, defValue);
    }

    /** Gives the window a plain colour background (0 makes a dialog's frame transparent). */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    public static StringBuilder newStringBuilder(String start) {
        // Returns a new builder seeded with start. A null start makes the StringBuilder
        // constructor throw.
        return new StringBuilder(start);
    }

    /** Formats args[0..count) with format in locale and shows the result in textView. */
    public static void formatInto(Object[] args, int count, Locale locale, String format, String expression, TextView textView) {
        // count can be below args.length to format only a prefix. If it is larger, Arrays.copyOf
        // pads with nulls, which print as "null".
        String text = String.format(locale, format, Arrays.copyOf(args, count));
        // expression is only the label in this check's failure message. String.format never
        // returns null, so the check passes.
        Intrinsics.checkExpressionValueIsNotNull(text, expression);
        textView.setText(text);
    }

    /** Colours the status bar with the colour resource colorRes. */
    public static void applyStatusBarColor(Activity activity, int colorRes, Window window, Context context, View statusBar) {
        // The activity only resolves the colour. window, context and statusBar go to
        // StatusBarHelper unchanged.
        StatusBarHelper.applyStatusBarColor(window, context, statusBar, activity.getResources().getColor(colorRes));
    }

    /** As above, after the null check of the status-bar view; returns the activity's view iconId. */
    public static View applyStatusBarColor(View checked, String expression, Activity activity, int colorRes, Window window, Context context, View statusBar, int iconId) {
        // checked is validated before any colouring, so a null view throws and leaves the status
        // bar as it was.
        Intrinsics.checkExpressionValueIsNotNull(checked, expression);
        applyStatusBarColor(activity, colorRes, window, context, statusBar);
        // The view is returned without a check and is null when iconId is not in the activity's
        // layout.
        return activity.findViewById(iconId);
    }
}
