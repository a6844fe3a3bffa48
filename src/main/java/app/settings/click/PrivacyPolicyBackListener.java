/*
 * Closes the privacy policy screen when its back button is tapped, by calling finish() on the
 * activity directly rather than onBackPressed(); taps on any other view are ignored.
 */
package app.settings.click;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivityPrivacyPolicy;

public final class PrivacyPolicyBackListener implements View.OnClickListener {

    public final ActivityPrivacyPolicy activity;

    public PrivacyPolicyBackListener(ActivityPrivacyPolicy activityPrivacyPolicy) {
        this.activity = activityPrivacyPolicy;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.btn_back) this.activity.finish();
    }
}
