/*
 * Passes a TabHost tab change on to the MaterialTabHost's own listener, turning the tab id string
 * into an index.
 */
package app.tabs;

import android.widget.TabHost;

import com.zensaro.fastjunkclean.smartcleantoolbox.materialtab.MaterialTabHost;

import kotlin.jvm.internal.Intrinsics;

public final class TabChangeListener implements TabHost.OnTabChangeListener {

    public TabChangeListener(MaterialTabHost materialTabHost) {
        this.host = materialTabHost;
    }

    @Override
    public final void onTabChanged(String str) {
        Integer tabIndex;
        // With no listener set, the change is ignored.
        if (MaterialTabHost.getOnTabChangeListener(host) != null) {
            MaterialTabHost.OnTabChangeListener onTabChangeListener = MaterialTabHost.getOnTabChangeListener(host);
            if (onTabChangeListener != null) {
                // The tab id must be a decimal number: "2" becomes 2, and a non-numeric id throws
                // NumberFormatException.
                tabIndex = Integer.valueOf(str);
                Intrinsics.checkExpressionValueIsNotNull(tabIndex, "Integer.valueOf(tabId)");
                onTabChangeListener.onTabSelected(tabIndex);
                return;
            }
            // Reached only if the second read of the listener returns null after the first read
            // did not.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final MaterialTabHost host;
}
