/*
 * Picks languages on the language settings screen and checks four things for each choice. It is
 * stored in the database, it becomes the JVM default locale and the locale of the activity's base
 * configuration, and it moves the check mark. A new activity shows the stored choice as marked.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.CleanerDatabase;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingLanguageTest {

    /** The rows are rey ripple views, which deliver the click once the ripple has run. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
    /**
     * Setting a language changes the JVM default locale, which outlives the test, so the starting
     * value is kept here and put back after each run.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    private ActivitySettingLanguage open() {
        return Robolectric.buildActivity(ActivitySettingLanguage.class,
                new Intent().putExtra("EXTRA_KILL", false)).setup().get();
    }

    @Test
    public void choiceIsStoredAppliedAndMarkedOnReopening() {
        ActivitySettingLanguage a = open();
        // With nothing stored, the default row is marked.
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_default).getVisibility());

        click(a, R.id.btn_zh_cn);
        CleanerDatabase db = new CleanerDatabase(RuntimeEnvironment.getApplication());
        // Stored as the language and country separated by a space.
        assertEquals("zh CN", db.getStringValue("COLUMN_SETTING_LANGUAGE"));
        assertEquals(new Locale("zh", "CN"), Locale.getDefault());
        assertEquals(new Locale("zh", "CN"), a.getBaseContext().getResources().getConfiguration().locale);
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_zh_cn).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.img_default).getVisibility());

        click(a, R.id.btn_fr);
        // A language with no country is stored as the language alone.
        assertEquals("fr", db.getStringValue("COLUMN_SETTING_LANGUAGE"));
        assertEquals("fr", Locale.getDefault().getLanguage());

        ActivitySettingLanguage b = open();
        // A new activity marks the stored choice and clears the earlier mark.
        assertEquals(View.VISIBLE, b.findViewById(R.id.img_fr).getVisibility());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.img_zh_cn).getVisibility());
    }
}
