/*
 * Tests ActivityIgnoreApp, which lists ignored apps and lets apps be added from, or returned to,
 * the installed ones. It runs against three fake packages and a CleanerDatabase holding one
 * ignored package. Each test opens the screen, taps list items and buttons, and checks both the
 * adapters' contents and the stored ignore list. The search test checks filtering of the addable
 * list, and that cancel and back restore it. setUp replaces the AsyncTask executor so installed
 * apps load synchronously, which lets assertions follow taps directly.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.data.CleanerDatabase;
import app.model.ListItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityIgnoreAppTest {
    private CleanerDatabase db;

    /**
     * Registers a package with the shadow PackageManager; label becomes the app's display name,
     * and no icon is set.
     */
    private static void install(String pkg, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.versionName = "1.0";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    @Before
    public void setUp() {
        // the loading spinner loops its animation; frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        // the installed-apps load runs in place of the thread pool, so the test needs no waiting
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        install("com.example.alpha", "Alpha Notes");
        install("com.example.beta", "Beta Maps");
        install("com.example.gamma", "Gamma Mail");
        db = new CleanerDatabase(RuntimeEnvironment.getApplication());
        // Beta starts ignored, so Alpha and Gamma are the fake apps available to add.
        db.addIgnoredApp("com.example.beta");
    }

    private ActivityIgnoreApp open() {
        ActivityIgnoreApp a = Robolectric.buildActivity(ActivityIgnoreApp.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
        // One second of main-looper time lets UI work posted after the load finish before the test
        // inspects the lists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /**
     * Matches on ListItem.label, which holds the package name in these lists. It returns -1 when
     * the package is not listed, which the tests use to check removal.
     */
    private static int indexOf(ListView list, String pkg) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (pkg.equals(((ListItem) list.getAdapter().getItem(i)).label)) return i;
        }
        return -1;
    }

    @Test
    public void movingAppsChangesTheIgnoreList() {
        ActivityIgnoreApp a = open();
        ListView ignored = a.findViewById(R.id.list_view);
        ListView addable = a.findViewById(R.id.list_view_app);
        assertEquals(View.VISIBLE, ignored.getVisibility());
        // Only Beta is ignored at the start, and the count label matches the list size.
        assertEquals(1, ignored.getAdapter().getCount());
        assertEquals("1", ((TextView) a.findViewById(R.id.app_count)).getText().toString());

        // add mode: pick Alpha into the ignore list
        a.findViewById(R.id.btn_add).performClick();
        assertEquals(View.VISIBLE, addable.getVisibility());
        int alpha = indexOf(addable, "com.example.alpha");
        // Passes a null view; the position and the id are both the found index.
        addable.performItemClick(null, alpha, alpha);
        assertTrue(db.getIgnoredApps().contains("com.example.alpha"));
        // The added app leaves the addable list at once.
        assertEquals(-1, indexOf(addable, "com.example.alpha"));

        a.onBackPressed();
        assertEquals(View.VISIBLE, ignored.getVisibility());
        assertEquals(2, ignored.getAdapter().getCount());
        assertEquals("2", ((TextView) a.findViewById(R.id.app_count)).getText().toString());

        // tap Beta in the ignore list: it leaves it
        int beta = indexOf(ignored, "com.example.beta");
        ignored.performItemClick(null, beta, beta);
        assertFalse(db.getIgnoredApps().contains("com.example.beta"));
        assertEquals(1, ignored.getAdapter().getCount());
        // A removed app returns to the addable list.
        assertTrue(indexOf(addable, "com.example.beta") >= 0);

        // reopening reads the stored list
        ActivityIgnoreApp b = open();
        ListView ignored2 = b.findViewById(R.id.list_view);
        assertEquals(1, ignored2.getAdapter().getCount());
        assertEquals(0, indexOf(ignored2, "com.example.alpha"));
    }

    @Test
    public void searchFiltersAndBackRestores() {
        ActivityIgnoreApp a = open();
        a.findViewById(R.id.btn_add).performClick();
        ListView addable = a.findViewById(R.id.list_view_app);
        int all = addable.getAdapter().getCount();
        // At least Alpha and Gamma, the fake apps not ignored; other installed packages may add to
        // the count.
        assertTrue(all >= 2);

        a.findViewById(R.id.btn_search).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_search).getVisibility());
        ((EditText) a.findViewById(R.id.edt_search)).setText("gamma");
        // The addable adapter narrows as the text changes, with no button press.
        assertEquals(1, addable.getAdapter().getCount());
        assertEquals("com.example.gamma", ((ListItem) addable.getAdapter().getItem(0)).label);

        a.findViewById(R.id.icon_cancel).performClick();
        assertEquals(all, addable.getAdapter().getCount());
        ((EditText) a.findViewById(R.id.edt_search)).setText("mail");
        assertEquals(1, addable.getAdapter().getCount());

        a.onBackPressed();
        // Back while searching hides the search bar and restores the full list.
        assertEquals(View.GONE, a.findViewById(R.id.layout_search).getVisibility());
        assertEquals(all, addable.getAdapter().getCount());
    }
}
