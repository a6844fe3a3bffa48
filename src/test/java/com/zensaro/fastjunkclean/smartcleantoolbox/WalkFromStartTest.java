/*
 * Walks the app in Robolectric from its launcher activity, looking at each control as it appears
 * and then tapping it. visit settles the screen, runs checkNew on it, and taps untouched controls
 * one at a time, checking any dialog or newly shown view after each tap. It recurses into each
 * newly started activity class, up to three taps deep. The sets opened, checked and touched are
 * shared by the whole recursion, so each activity class, check and tap happens once per walk.
 * Problems go into faults, and the single assertion at the end reads it.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import com.zensaro.fastjunkclean.smartcleantoolbox.service.AppsLockService;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** A user on a 360x740dp phone, from the launcher: every control on each screen and dialog within three touches
 *  is checked for a size, a place on the screen (after scrolling to it) and a press reaching it, then touched.
 *  Only each pager's current page is checked: Robolectric's TabHost shadow keeps a tabbed pager on its first page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {
    /**
     * Class names of activities already visited. The launcher class is not added at the start, so
     * a control that starts it opens it once more.
     */
    private final Set<String> opened = new HashSet<>();
    /**
     * Views already measured. next() only picks from here, so a pager page skipped for lying off
     * screen is never tapped.
     */
    private final Set<View> checked = new HashSet<>();
    /**
     * Views already tapped. Each activity instance builds new views, so its controls count as new.
     */
    private final Set<View> touched = new HashSet<>();
    private final StringBuilder faults = new StringBuilder();

    @Test
    public void everyControlWithinThreeTouchesHasSizePlaceAndTakesTouches() throws Exception {
        // A zero scale makes animations end at once, so idling the looper finishes transitions.
        android.animation.ValueAnimator.setDurationScale(0f);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Binding AppsLockService hands back this LocalBinder instead of failing.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppsLockService.class),
                new AppsLockService().new LocalBinder());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The data directory reports 1000 blocks, 400 of them free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers the launcher intent; get(0) throws if none does.
        String home = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        visit(Robolectric.buildActivity(Class.forName(home).asSubclass(Activity.class), main).setup().get(), 0);
        // Comparing against the empty string puts every fault line in the failure message.
        assertEquals("", faults.toString());
    }

    private void visit(Activity screen, int depth) throws Exception {
        settle(6000);
        View root = screen.getWindow().getDecorView();
        checkNew(root, screen);
        // next() is asked again after each tap because taps change the view tree. At depth 3 the
        // screen is checked but nothing on it is tapped.
        for (View c = next(root); c != null && depth < 3 && !screen.isFinishing(); c = next(root)) {
            touched.add(c);
            // Kept so a dialog already on record is not mistaken for one this tap opened.
            Dialog before = ShadowDialog.getLatestDialog();
            touch(root, c, middle(c), MotionEvent.ACTION_UP);
            settle(1500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                checkNew(dialog.getWindow().getDecorView(), dialog);
                // Dismissed so the next touch reaches the screen, not the dialog.
                dialog.dismiss();
            }
            // Picks up controls that this tap revealed.
            checkNew(root, screen);
            Intent started = shadowOf(screen).getNextStartedActivity();
            // add returns false for a class already seen, so that activity is skipped.
            if (started != null && started.getComponent() != null && opened.add(started.getComponent().getClassName())) {
                Class<? extends Activity> next = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                // The child walk finishes before this screen's loop goes on.
                visit(Robolectric.buildActivity(next, started).setup().get(), depth + 1);
            }
        }
    }

    /** Controls that appeared since the last look: each has a size, lies on the screen and is pressed by a touch. */
    private void checkNew(View root, Object where) throws Exception {
        for (View c : controls(root, new ArrayList<>())) {
            // Hidden views are not recorded, so they are checked once they show.
            if (checked.contains(c) || !c.isShown()) continue;
            int[] at = middle(c);
            int x = at[0], y = at[1];
            // For example, a middle at x=1200 in a 1080-px-wide root counts as off screen.
            boolean onScreen = x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight();
            // Pages beside the current one lie off screen. They stay unrecorded and are checked if
            // they scroll in.
            if (!onScreen && inPager(c)) continue;
            checked.add(c);
            String name = where.getClass().getSimpleName() + " " + c.getResources().getResourceEntryName(c.getId());
            // Only the first failing test is reported, so each control gets at most one fault
            // line.
            if (c.getWidth() == 0 || c.getHeight() == 0) faults.append(name).append(" is 0 px\n");
            else if (!onScreen) faults.append(name).append(" is off the screen at ").append(x).append(',').append(y).append('\n');
            else if (!touch(root, c, at, MotionEvent.ACTION_CANCEL)) faults.append(name).append(" is not reached by a touch\n");
        }
    }

    private static boolean inPager(View c) {
        // The climb stops at the first parent that is not a View, which is the window root.
        for (ViewParent p = c.getParent(); p instanceof View; p = p.getParent()) if (p instanceof ViewPager) return true;
        return false;
    }

    /** Scrolls the control into view and gives its middle in window coordinates. */
    private static int[] middle(View c) throws Exception {
        c.requestRectangleOnScreen(new Rect(0, 0, c.getWidth(), c.getHeight()), true);
        settle(100);
        int[] at = new int[2];
        c.getLocationInWindow(at);
        // For example, a 101x48 view at (40,300) gives (90,324). The halves are integer halves.
        return new int[]{at[0] + c.getWidth() / 2, at[1] + c.getHeight() / 2};
    }

    /** Presses the control at its middle; ends with a release (a tap) or a cancel (a press only). */
    private boolean touch(View root, View c, int[] middle, int end) throws Exception {
        float x = middle[0], y = middle[1];
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Inside scrolling containers the pressed state is set only after a short delay, so time
        // is advanced first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Read before the closing event clears the pressed state.
        boolean pressed = c.isPressed();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, end, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return pressed;
    }

    /** Enabled, clickable views that the code names, in layout order; lists are containers, their rows count. */
    private static List<View> controls(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        // AdapterViews themselves are left out, but their children are still searched.
        if (v.isClickable() && v.isEnabled() && v.getId() != View.NO_ID && !(v instanceof AdapterView)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) controls(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The next control not yet touched, from the end of the screen, so a header's back button comes last. */
    private View next(View root) {
        List<View> cs = controls(root, new ArrayList<>());
        // Only controls that checkNew has already measured are returned, scanning from the last
        // one backwards.
        for (int i = cs.size() - 1; i >= 0; i--) if (cs.get(i).isShown() && checked.contains(cs.get(i)) && !touched.contains(cs.get(i))) return cs.get(i);
        return null;
    }

    private static void settle(int millis) throws Exception {
        // For example, settle(1500) runs 15 steps of 100 ms of looper time. Each real 5 ms sleep
        // lets other threads run.
        for (int t = 0; t < millis; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
