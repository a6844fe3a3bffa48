/*
 * Filters the list on screen as the search text changes, rebuilding it on every edit from the
 * saved searchResults copy, so deleting characters brings rows back.
 */
package app.clean.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityIgnoreApp;

import java.util.ArrayList;
import java.util.Locale;

import app.adapter.IgnoreAppAdapter;
import app.model.ListItem;

/**
 * While search is open, the list on screen shows the saved entries (searchResults) whose app
 * name or package contains the typed text, ignoring case.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final ActivityIgnoreApp activity;

    public SearchTextWatcher(ActivityIgnoreApp activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ActivityIgnoreApp a = this.activity;
        // The search button is hidden only while search is open.
        if (a.getSearchButton() == null || a.getSearchButton().getVisibility() != View.GONE) {
            return;
        }
        // Add mode shows the addable apps through the ignore adapter; otherwise the installed apps
        // through the app adapter.
        ArrayList<ListItem> shown = a.getAddMode() ? a.getAddAppList() : a.getInstalledApps();
        IgnoreAppAdapter adapter = a.getAddMode() ? a.getIgnoreAdapter() : a.getAppAdapter();
        if (shown == null || a.getSearchResults() == null) {
            return;
        }
        // An empty query matches every row, so clearing the text restores the full list; "  Cam "
        // becomes "cam".
        String query = s.toString().trim().toLowerCase(Locale.getDefault());
        // The shown list is refilled in place and must be a different object from searchResults,
        // or the loop would read what was just cleared.
        shown.clear();
        for (ListItem item : a.getSearchResults()) {
            // A null title or package counts as empty text, which matches only an empty query.
            String name = item.title != null ? item.title.toString() : "";
            String pkg = item.label != null ? item.label : "";
            if (name.toLowerCase(Locale.getDefault()).contains(query) || pkg.toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(item);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
