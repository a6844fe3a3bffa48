/*
 * Click handler that chooses between mail feedback and the store listing from
 * controller.highRating, then closes the controller's database. Both branches run inside one try.
 * If no app can take the intent, or the database is null, the failure is only logged. In that case
 * the later steps of that branch, including closeDatabase, are skipped.
 */
package app.dialog.click;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.data.CleanerDatabase;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends the user to email feedback, or to the store page when controller.highRating is set.
 */
public final class FeedbackClickListener implements View.OnClickListener {

    /**
     * The handler reads highRating, database and activity from this controller at click time.
     */
    public final AppDialogs controller;

    public FeedbackClickListener(AppDialogs controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        try {
            if (!controller.highRating) {
                // SENDTO with a mailto URI limits the choice to mail apps. The subject comes from
                // a localized string resource.
                Intent mailIntent = new Intent("android.intent.action.SENDTO");
                mailIntent.setData(Uri.parse("mailto:feedback@support.example"));
                mailIntent.putExtra("android.intent.extra.SUBJECT", controller.activity.getString(R.string.feedback_subject));
                controller.activity.startActivity(mailIntent);
                // This is reached only if the mail app started, since a throw from startActivity
                // jumps straight to the catch.
                controller.closeDatabase();
            } else {
                CleanerDatabase database = controller.database;
                if (database != null) {
                    // The rated flag is saved before the store is opened, so it stays set even if
                    // no app can show the link.
                    database.saveBooleanValue("COLUMN_IS_RATED", true);
                    // The listing URL is the fixed store prefix with the running app's own package
                    // name appended as the id value.
                    Intent playStoreIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + controller.activity.getPackageName()));
                    controller.activity.startActivity(playStoreIntent);
                    controller.closeDatabase();
                } else {
                    // A null database reaches Intrinsics.throwNpe(); the throw is then caught and logged below.
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
