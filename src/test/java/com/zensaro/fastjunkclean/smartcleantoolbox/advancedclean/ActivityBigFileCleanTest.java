/*
 * Tests the big file screen on planted files. Seven files of chosen sizes are planted in folders
 * and scanned with the shared pump. Each of the five category lists is then compared by path. One
 * file in the rarely used category is ticked, cleaned and confirmed in the dialog. The test checks
 * that only that file is gone and that the list and size label update. A fresh screen must show no
 * select-all box and close on Back.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.advancedclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.cleaner.model.AppInfo;
import app.monitor.FileSizeFormatter;

/** Job 4: big files are sorted into their five categories; the clean deletes exactly the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBigFileCleanTest {
    /**
     * AsyncTask work lands here through the executor override and runs only inside pump.
     */
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("show_ads_in_app", false).commit();
        // spinners and animations loop; frames run only when the clock is moved on
        ShadowChoreographer.setPaused(true);
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }


    /**
     * Collects each entry's title into a set. The assertions show a title holds the file's
     * absolute path, so lists are compared by path regardless of order.
     */
    private static HashSet<String> titles(List<AppInfo> files) {
        HashSet<String> s = new HashSet<>();
        for (AppInfo f : files) s.add(f.title);
        return s;
    }

    private static HashSet<String> paths(File... files) {
        HashSet<String> s = new HashSet<>();
        for (File f : files) s.add(f.getAbsolutePath());
        return s;
    }

    @Test
    public void sortsBigFilesAndDeletesTheSelectedOnes() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // n << 20 is n MiB, so the sizes are 2, 30, 4, 1, 6 and 4 MiB, with the APK at 1000 bytes.
        File image = ActivityAdvancedCleaningTest.plant(new File(root, "Pictures"), "a.jpg", 2L << 20);
        File video = ActivityAdvancedCleaningTest.plant(new File(root, "Movies"), "b.mp4", 30L << 20);
        File audio = ActivityAdvancedCleaningTest.plant(new File(root, "Music"), "c.mp3", 4L << 20);
        File doc = ActivityAdvancedCleaningTest.plant(new File(root, "Documents"), "d.pdf", 1L << 20);
        File large = ActivityAdvancedCleaningTest.plant(new File(root, "Other"), "e.bin", 6L << 20);
        File apk = ActivityAdvancedCleaningTest.plant(new File(root, "Other"), "f.apk", 1000);
        // This 4 MiB file in Other is expected in no category. The 6 MiB file and the small APK in
        // the same folder land in rarely used.
        File small = ActivityAdvancedCleaningTest.plant(new File(root, "Other"), "g.bin", 4L << 20);

        ActivityBigFileClean a = Robolectric.buildActivity(ActivityBigFileClean.class).setup().get();
        // pump stops once isAnimating is true. The assertion after it confirms the stop was not
        // just the round limit.
        ActivityAdvancedCleaningTest.pump(tasks, a::isAnimating);
        assertTrue(a.isAnimating());
        assertEquals(paths(image), titles(a.getImageFiles()));
        assertEquals(paths(video), titles(a.getMediaFiles()));
        assertEquals(paths(audio), titles(a.getAudioFiles()));
        assertEquals(paths(doc), titles(a.getDocumentFiles()));
        assertEquals(paths(large, apk), titles(a.getRarelyUsedFiles()));

        // open "rarely used", tick the big file, clean and confirm
        a.findViewById(R.id.card_big_rarely_used_files).performClick();
        RecyclerView list = a.findViewById(R.id.recycler_view_big_files_clean);
        // Waits until the first row has been laid out and bound, so a view holder can be found.
        ActivityAdvancedCleaningTest.pump(tasks, () -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        // The test does not fix the order of the rarely used list, so the row index of the 6 MiB
        // file is looked up.
        int row = a.getRarelyUsedFiles().get(0).title.equals(large.getAbsolutePath()) ? 0 : 1;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.check_box_item).performClick();
        a.findViewById(R.id.btn_clean).performClick();
        // Clicking clean opens a confirmation dialog, and only its delete button starts the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        ActivityAdvancedCleaningTest.pump(tasks, () -> a.doneView.getVisibility() == View.VISIBLE);

        assertFalse(large.exists());
        for (File f : Arrays.asList(image, video, audio, doc, apk, small)) assertTrue(f.getName(), f.exists());
        // After the clean only the APK is left in the category, and its size label shows the
        // formatted 1000 bytes.
        assertEquals(paths(apk), titles(a.getRarelyUsedFiles()));
        assertEquals(FileSizeFormatter.formatSizeWithUnit(1000.0), ((TextView) a.findViewById(R.id.tv_big_rarely_used_size)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_do_clean_big_file).getVisibility());

        // before any clean, no select-all shows and Back leaves the screen
        ActivityBigFileClean fresh = Robolectric.buildActivity(ActivityBigFileClean.class).setup().get();
        // Before any clean, the activity-level check_box_item that acts as select-all is gone.
        assertEquals(View.GONE, fresh.findViewById(R.id.check_box_item).getVisibility());
        fresh.findViewById(R.id.btn_back).performClick();
        assertTrue(fresh.isFinishing());
    }
}
