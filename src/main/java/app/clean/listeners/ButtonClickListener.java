package app.clean.listeners;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityIgnoreApp;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.util.Locale;

/**
 * Buttons of the ignore-list screen: back, add (shows the apps that can be added), search (opens
 * the search bar over the list on screen) and cancel (clears the search text).
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ActivityIgnoreApp activity;

    public ButtonClickListener(ActivityIgnoreApp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityIgnoreApp a = this.activity;
        switch (view.getId()) {
            case R.id.btn_back:
                a.onBackPressed();
                return;
            case R.id.btn_add:
                // The reverse of onBackPressed's add-mode branch.
                a.setAddMode(true);
                a.getTitleView().setText(R.string.apps);
                // Shows how many apps can be added, with digits in the default locale.
                a.getAppCountView().setText(String.format(Locale.getDefault(), "%d", a.getAddAppList().size()));
                a.getEmptyView().setVisibility(View.GONE);
                // The ignored list is hidden and the addable list shown. Hiding the add button
                // keeps add mode from being entered twice.
                a.getListView().setVisibility(View.GONE);
                a.getAppListView().setVisibility(View.VISIBLE);
                a.getAddButton().setVisibility(View.GONE);
                if (a.getIgnoreAdapter() != null) {
                    a.getIgnoreAdapter().notifyDataSetChanged();
                }
                return;
            case R.id.btn_search:
                // The full list on screen is kept in searchResults; onBackPressed puts it back.
                a.getSearchResults().clear();
                a.getSearchResults().addAll(a.getAddMode() ? a.getAddAppList() : a.getInstalledApps());
                a.getTitleView().setVisibility(View.GONE);
                a.getSearchButton().setVisibility(View.GONE);
                a.getAppCountLayout().setVisibility(View.GONE);
                a.getSearchLayout().setVisibility(View.VISIBLE);
                // Focus goes to the input, so typing starts the filter at once.
                a.getSearchInput().requestFocus();
                return;
            case R.id.icon_cancel:
                // Clearing the text runs SearchTextWatcher again over the saved list.
                a.getSearchInput().setText("");
                return;
            default:
        }
    }
}
