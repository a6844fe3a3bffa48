package app.cleaner.model;

import java.util.ArrayList;

/**
 * One group of junk files with their paths and total size; the no-argument constructor leaves
 * every field at its default.
 */
public class JunkGroup {
    public String name;
    public ArrayList<String> paths;
    public double size;
    public String label;
    public boolean checked;
    public JunkGroup(){}
    // Single-file groups (APK, download, large file) keep their absolute path in label; named
    // groups (log, temp files, ...) are known by name.
    public String getPath() { return label; }
    public String getPackageName() { return name; }
    public JunkGroup(String name, ArrayList<String> paths, double size, boolean checked) {
        this.name = name;
        this.paths = paths;
        this.size = size;
        this.checked = checked;
    }
}
