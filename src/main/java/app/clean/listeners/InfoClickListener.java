/*
 * Dispatches clicks in ActivityInformation by view id. Back defers to onBackPressed, and the
 * feature buttons open the cooler, advanced cleaning, battery optimizer or memory booster with
 * EXTRA_KILL false and a slide-in transition. The clock button toggles a panel, and when that
 * expands it, a ScrollDownTask is posted to the scroll view so the panel comes into sight; any
 * other id is ignored.
 */
package app.clean.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityInformation;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean.ActivityAdvancedCleaning;

import kotlin.jvm.internal.Intrinsics;

public final class InfoClickListener implements View.OnClickListener {
    public final ActivityInformation information;

    public InfoClickListener(ActivityInformation activityInformation) {
        this.information = activityInformation;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent;
        Intrinsics.checkExpressionValueIsNotNull(view, "v");
        int id = view.getId();
        // The nested checks test back, cool-down, clean, battery, boost and then clock in that
        // order; each inner block is reached only when every outer id failed to match.
        if (id != R.id.btn_back) {
            if (id != R.id.btn_cool_down) {
                if (id != R.id.btn_clean) {
                    if (id != R.id.btn_optimize_battery) {
                        if (id != R.id.btn_boost) {
                            if (id != R.id.ll_current_clock_btn) {
                                return;
                            }
                            ActivityInformation.toggleClockPanel(this.information);
                            // After the toggle, a collapsed panel needs no scrolling, so only an
                            // expanded one goes on to scroll.
                            if (ActivityInformation.isClockCollapsed(this.information)) {
                                return;
                            }
                            // Scroll down so the expanded clock panel is visible
                            ScrollView scrollView = ActivityInformation.getScrollView(this.information);
                            if (scrollView != null) {
                                // post runs the scroll later on the UI thread rather than now,
                                // giving the toggled panel a chance to be laid out before
                                // fullScroll reads the content height.
                                scrollView.post(new ScrollDownTask(this));
                                return;
                            }
                            // A missing scroll view is treated as an error: Intrinsics.throwNpe
                            // throws, so the throw null after it is never reached.
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intent intent2 = new Intent(this.information.getApplicationContext(), ActivityMemoryBooster.class);
                        intent2.putExtra("EXTRA_KILL", false);
                        this.information.startActivity(intent2);
                        this.information.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                        return;
                    }
                    intent = new Intent(this.information.getApplicationContext(), ActivityOptimizeBattery.class);
                    intent.putExtra("EXTRA_KILL", false);
                    this.information.startActivity(intent);
                    this.information.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                    return;
                }
                // Clean and cool-down share the EXTRA_KILL, launch and transition steps below;
                // only the target class differs.
                intent = new Intent(this.information.getApplicationContext(), ActivityAdvancedCleaning.class);
            } else {
                intent = new Intent(this.information.getApplicationContext(), ActivityPhoneCooler.class);
            }
            intent.putExtra("EXTRA_KILL", false);
            this.information.startActivity(intent);
            this.information.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
            return;
        }
        this.information.onBackPressed();
    }
}
