/*
 * Holds the values one list row shows, such as a label, icon, title, checked and enabled state,
 * sizes and times, in public mutable fields. Callers may read the fields directly or through the
 * accessors. Several accessor pairs use the same storage under other names: the subtitle, the four
 * millisecond values and the pinned state are kept in version, size, cacheSize, dataSize, codeSize
 * and refreshList.
 */
package app.model;

import android.graphics.drawable.Drawable;

public final class ListItem {

    /**
     * Every field starts at Java's default (0, false or null) and is never checked, so a row has
     * only what its builder set.
     */
    public int count;
    public String description;
    public Drawable icon;
    public String label;
    public CharSequence title;
    public int level;
    public boolean checked;
    public boolean enabled;
    public String path;
    public String version;
    public long size;
    public long cacheSize;
    public long dataSize;
    public long installTime;
    public boolean systemApp;
    public boolean selected;
    public String hint;
    public long codeSize;
    public boolean visible;
    public boolean refreshList;

    // Other names the app-manager screens use for the same fields.
    public final String getSubtitle() { return this.version; }
    public final void setSubtitle(String s) { this.version = s; }
    /**
     * Times reuse the size fields. After setStartMillis(5000), size is 5000, and a screen that
     * reads size for the same item sees that time, so one item should use only one meaning of each
     * field.
     */
    public final long getStartMillis() { return this.size; }
    public final void setStartMillis(long l) { this.size = l; }
    public final long getEndMillis() { return this.cacheSize; }
    public final void setEndMillis(long l) { this.cacheSize = l; }
    public final long getLastMillis() { return this.dataSize; }
    public final void setLastMillis(long l) { this.dataSize = l; }
    public final long getLimitMillis() { return this.codeSize; }
    public final void setLimitMillis(long l) { this.codeSize = l; }
    /**
     * The pinned state is read from and written to refreshList.
     */
    public final boolean getPinned() { return this.refreshList; }
    public final void setPinned(boolean b) { this.refreshList = b; }

    public final String getLabel() {
        return this.label;
    }

    public final void setLevel(int i) {
        this.level = i;
    }

    public final void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    public final void setTitle(CharSequence charSequence) {
        this.title = charSequence;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setChecked(boolean z) {
        this.checked = z;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setOptionalFlag(boolean z) {
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
