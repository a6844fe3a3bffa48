/*
 * Loads bundled font files from the app's assets and applies them to TextViews. The constructor
 * builds every Typeface up front, so the apply methods and getNumberTypeface only hand out fields.
 * The two static helpers instead load their font from a Context on each call and need no instance.
 * Null Context or TextView arguments fail at once through Kotlin's parameter checks.
 */
package app.monitor;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class FontManager {

    /**
     * All six Typeface fields are final and set only in the constructor, so an instance's fonts
     * never change after it is built.
     */
    public final Typeface eurosTileBold;

    public final Typeface robotoCondensedLight;

    public final Typeface robotoCondensedRegular;

    public final Typeface productSansRegular;

    public final Typeface productSansBold;

    public final Typeface digitalFont;

    /**
     * Seven assets are read and six are kept. createFromAsset throws when a font file is missing,
     * so a bad path makes construction fail rather than leave a field unset. Each construction
     * reads all seven files again, so building one instance per view repeats that work.
     */
    public FontManager(Context context) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "mContext");
            throw null;
        }

        // Loaded and checked, but not kept
        Typeface robotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull((Object) robotoBold, "Typeface.createFromAsset…s, roboto_condensed_bold)");


        Typeface lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.ttf");
        // The not-null checks throw if createFromAsset returns null, and the message names the
        // call.
        Intrinsics.checkExpressionValueIsNotNull((Object) lightTypeface, "Typeface.createFromAsset…, roboto_condensed_light)");
        this.robotoCondensedLight = lightTypeface;


        this.robotoCondensedRegular = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        Intrinsics.checkExpressionValueIsNotNull((Object) this.robotoCondensedRegular, "Typeface.createFromAsset…roboto_condensed_regular)");


        this.digitalFont = Typeface.createFromAsset(context.getAssets(), "fonts/Digital.ttf");
        Intrinsics.checkExpressionValueIsNotNull((Object) this.digitalFont, "Typeface.createFromAsset(mContext.assets, digital)");


        Typeface eurosTile = Typeface.createFromAsset(context.getAssets(), "fonts/EurosTile-Bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull((Object) eurosTile, "Typeface.createFromAsset…ntext.assets, euros_tile)");
        this.eurosTileBold = eurosTile;


        Typeface productRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Product-Sans-Regular.ttf");
        Intrinsics.checkExpressionValueIsNotNull((Object) productRegular, "Typeface.createFromAsset…ts, product_sans_regular)");
        this.productSansRegular = productRegular;


        Typeface productBold = Typeface.createFromAsset(context.getAssets(), "fonts/Product-Sans-Bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull((Object) productBold, "Typeface.createFromAsset…ssets, product_sans_bold)");
        this.productSansBold = productBold;
    }

    /**
     * Reuses the Typeface loaded in the constructor, so repeated calls read no assets.
     */
    public final void applyProductSansBold(TextView textView) {
        if (textView == null) {
            Intrinsics.checkParameterIsNotNull(textView, "textView");
            throw null;
        }
        textView.setTypeface(this.productSansBold);
    }

    public final void applyProductSansRegular(TextView textView) {
        if (textView == null) {
            Intrinsics.checkParameterIsNotNull(textView, "textView");
            throw null;
        }
        textView.setTypeface(this.productSansRegular);
    }

    public final void applyRobotoLight(TextView textView) {
        if (textView == null) {
            Intrinsics.checkParameterIsNotNull(textView, "textView");
            throw null;
        }
        textView.setTypeface(this.robotoCondensedLight);
    }

    // The same fonts under the names the screens use.
    public final void applyTextFont(TextView textView) { applyProductSansRegular(textView); }
    public final void applyLabelFont(TextView textView) { applyProductSansRegular(textView); }
    public final void applyHeaderFont(TextView textView) { applyProductSansBold(textView); }
    public final void applySizeFont(TextView textView) { applyProductSansBold(textView); }
    public final void applyDisplayFont(TextView textView) { applyRobotoLight(textView); }
    /**
     * The number face is only handed out, not applied, so callers set it on their views
     * themselves.
     */
    public final Typeface getNumberTypeface() { return this.digitalFont; }

    /**
     * Loads Product Sans Bold from the Context's assets and applies it, with no caching, so every
     * call reads the file again. The face comes from the same file as the productSansBold field.
     */
    public static final void applyProductSansBoldFromContext(Context context, TextView textView) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (textView == null) {
            Intrinsics.checkParameterIsNotNull(textView, "textView");
            throw null;
        }
        Typeface productBold = Typeface.createFromAsset(context.getAssets(), "fonts/Product-Sans-Bold.ttf");
        textView.setTypeface(productBold);
    }

    /**
     * Works like the bold helper but uses the regular face. Both helpers check context before
     * textView, so when both are null the message names context.
     */
    public static final void applyProductSansRegularFromContext(Context context, TextView textView) {
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (textView == null) {
            Intrinsics.checkParameterIsNotNull(textView, "textView");
            throw null;
        }
        Typeface productRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Product-Sans-Regular.ttf");
        textView.setTypeface(productRegular);
    }
}
