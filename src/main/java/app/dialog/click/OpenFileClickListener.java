/*
 * Click handler that opens a file in another app. It uses the file's title both as the URI to view
 * and as the name whose extension picks a MIME type, builds a VIEW intent from them, and starts it
 * from the controller's activity. The action code picks one of five intent setups, 0 to 4; any
 * other code returns without doing anything. If starting the intent fails, a long toast tells the
 * user that no app can open the file.
 */
package app.dialog.click;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.cleaner.model.AppInfo;
import kotlin.jvm.internal.Intrinsics;

public final class OpenFileClickListener implements View.OnClickListener {

    public final AppDialogs controller;
    public final AppInfo file;
    /**
     * Values 0 to 4 launch the file; every other value makes onClick return before anything
     * starts.
     */
    public final int action;

    public OpenFileClickListener(AppDialogs controller, AppInfo file, int action) {
        this.controller = controller;
        this.file = file;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        AppInfo file = this.file;
        // The title must be non-null. The null branch throws outside the try, so no toast is shown
        // in that case.
        String title = file.title;
        if (title != null) {
            AppDialogs controller = this.controller;
            String name = title;
            Intent intent = null;
            MimeTypeMap map = MimeTypeMap.getSingleton();
            // The MIME type is found by looking up controller.lastSegment(name) in the platform
            // extension table. An unknown extension gives null, and the intent then carries no
            // type.
            String endsWith = map.getMimeTypeFromExtension(controller.lastSegment(name));

            try {
                switch(action) {
                    case 0: {
                        // NEW_TASK lets the launch work from any context. setDataAndType sets the
                        // data and the type together.
                        intent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(Uri.parse(file.title), endsWith);
                        controller = this.controller;
                        break;
                    }
                    case 1: {
                        // The URI given here is set again by setDataAndType on the next line,
                        // which overwrites the data. The resulting intent therefore matches case
                        // 0.
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(file.title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(Uri.parse(file.title), endsWith);
                        controller = this.controller;
                        break;
                    }
                    case 2: {
                        intent = new Intent("android.intent.action.VIEW").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(Uri.parse(file.title), endsWith);
                        controller = this.controller;
                        break;
                    }
                    case 3: {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(file.title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(Uri.parse(file.title), endsWith);
                        controller = this.controller;
                        break;
                    }
                    case 4: {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(file.title));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(Uri.parse(file.title), endsWith);
                        controller = this.controller;
                        break;
                    }
                    default:
                        // This return comes before startActivity, so an unknown code neither
                        // launches anything nor shows the toast.
                        return;
                }
                // This call is inside the try, so when no installed app matches the intent, the
                // exception is caught below.
                controller.activity.startActivity(intent);
            } catch (Exception e) {
                Activity activity = this.controller.activity;
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity, activity.getString(R.string.no_app_to_open_file), 1).show();
            }
        } else {
            // A null title goes to Intrinsics.throwNpe() and then throws.
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
