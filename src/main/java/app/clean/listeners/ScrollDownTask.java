/*
 * Posted by InfoClickListener after the clock panel expands, it scrolls ActivityInformation's
 * scroll view to the bottom and throws through the Kotlin intrinsic if that view is null.
 */
package app.clean.listeners;

import android.widget.ScrollView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityInformation;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollDownTask implements Runnable {
    public final InfoClickListener clicker;

    public ScrollDownTask(InfoClickListener infoClickListener) {
        this.clicker = infoClickListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScrollView scrollView = ActivityInformation.getScrollView(this.clicker.information);
        if (scrollView != null) {
            // 130 is View.FOCUS_DOWN, so fullScroll jumps to the end of the content.
            scrollView.fullScroll(130);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
