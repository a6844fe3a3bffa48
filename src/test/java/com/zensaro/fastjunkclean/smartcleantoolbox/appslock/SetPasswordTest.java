/*
 * Walks the pattern-password activity through its flows by calling the draft and confirm pattern
 * listeners directly instead of drawing on a lock view, then reads the results from the shared
 * preferences file. Setting a password needs the same pattern twice, followed by a security
 * question and answer. Reset mode first checks the stored answer before it offers a new pattern. A
 * finished pattern is stored as its cell numbers joined into one string.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rey.material.widget.Spinner;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.time.Duration;

import app.applock.listener.ConfirmPatternListener;
import app.applock.listener.SetPasswordDraftPatternListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {
    /**
     * Read fresh on each call; the same file holds the password, question and answer.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SHARED_PREFERENCES_NAME", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Advances the main looper by one second, so the delayed switch from the draft view to the
        // confirm view has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void patternTwiceQuestionAndAnswerAreStoredAndLockHomeOpens() {
        ActivitySetPassword a = Robolectric.buildActivity(ActivitySetPassword.class).setup().get();
        new SetPasswordDraftPatternListener(a).onPatternComplete(new int[]{1, 2, 3, 6});
        idle();
        assertEquals(View.VISIBLE, a.getConfirmPatternView().getVisibility());

        new ConfirmPatternListener(a).onPatternComplete(new int[]{1, 2, 3, 6});
        // With a matching confirmation, Next moves to the security question step and relabels the
        // button.
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_security_question).getVisibility());
        assertEquals("Done", a.getNextText().getText().toString());

        ((Spinner) a.findViewById(R.id.spinner_question)).setSelection(1);
        ((EditText) a.findViewById(R.id.edt_answer)).setText("Hanoi");
        // The second Next stores all three values and starts the lock home activity.
        a.findViewById(R.id.btn_next).performClick();

        String question = a.getResources().getStringArray(R.array.apps_lock_security_question_arrays)[1];
        // Cells 1, 2, 3 and 6 become the string 1236.
        assertEquals("1236", prefs().getString("KEY_PASSWORD", null));
        assertEquals(question, prefs().getString("KEY_QUESTION", null));
        assertEquals("Hanoi", prefs().getString("KEY_ANSWER", null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityAppsLockHome.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aDifferentConfirmationIsNotAccepted() {
        ActivitySetPassword a = Robolectric.buildActivity(ActivitySetPassword.class).setup().get();
        new SetPasswordDraftPatternListener(a).onPatternComplete(new int[]{1, 2, 3, 6});
        idle();
        // Cells 7, 8 and 9 differ from the draft, so Next must neither reach the question step nor
        // store anything.
        new ConfirmPatternListener(a).onPatternComplete(new int[]{7, 8, 9});
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ll_security_question).getVisibility());
        assertEquals(null, prefs().getString("KEY_PASSWORD", null));
    }

    @Test
    public void resetNeedsTheStoredQuestionAndAnswer() {
        String question = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.apps_lock_security_question_arrays)[0];
        // Seeds a full password record with the first question of the array, as a finished setup
        // would leave it.
        prefs().edit().putString("KEY_PASSWORD", "1236").putString("KEY_QUESTION", question).putString("KEY_ANSWER", "Rex").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySetPassword.class).putExtra("RESET_PASSWORD", true);
        ActivitySetPassword a = Robolectric.buildActivity(ActivitySetPassword.class, intent).setup().get();
        EditText answer = a.findViewById(R.id.edt_answer);
        // A wrong answer keeps the new-pattern view hidden.
        answer.setText("Max");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, a.getNewPatternView().getVisibility());

        answer.setText("Rex");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, a.getNewPatternView().getVisibility());
        new SetPasswordDraftPatternListener(a).onPatternComplete(new int[]{9, 5, 1});
        idle();
        new ConfirmPatternListener(a).onPatternComplete(new int[]{9, 5, 1});
        a.findViewById(R.id.btn_next).performClick();
        // The new pattern 9, 5, 1 replaces the seeded 1236.
        assertEquals("951", prefs().getString("KEY_PASSWORD", null));
    }
}
