/*
 * Opens the detail view for a tapped junk child row. It reads the row's group and child positions
 * from its tags and passes them to whichever screen hosts the adapter.
 */
package app.mireria.adapter;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

public class ChildClickDispatcher implements View.OnClickListener {
    public final MireRiaAdapter owner;

    public ChildClickDispatcher(MireRiaAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int groupPosition = Integer.parseInt(v.getTag(R.id.groupPosition).toString());
        int childPosition = Integer.parseInt(v.getTag(R.id.childPosition).toString());
        // Advanced-cleaning screens go through the adapter's host object. Any other activity is
        // cast to SuperCleanerActivity, so a host of a different type fails with
        // ClassCastException.
        if (MireRiaAdapter.getActivity(owner) instanceof ActivityAdvancedCleaning) {
            MireRiaAdapter.getHost(owner).showJunkDetail(groupPosition, childPosition);
        } else {
            ((SuperCleanerActivity) MireRiaAdapter.getActivity(owner)).showJunkDetail(groupPosition, childPosition);
        }
    }
}
