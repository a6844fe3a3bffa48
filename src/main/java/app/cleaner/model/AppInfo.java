/*
 * Mutable data holder for one entry the cleaner shows: title, icon, selection, paths, URI and
 * score.
 */
package app.cleaner.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class AppInfo {
    public String title;
    public Drawable icon;
    public boolean selected;
    public String srcDir;
    public Uri uri;
    public long score;
    public String summary;
    public String path;
}
