/*
 * Single-method callback that receives a package name string.
 */
package app.lock.service;

public interface AppChangeListener {
    void onAppChanged(String packageName);
}
