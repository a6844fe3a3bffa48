/*
 * Runs the screen where an unlock pattern is first set, edited after the old one is entered, or
 * reset after a security question is answered. The pattern, question and answer are kept in a
 * private shared-preferences file under KEY_PASSWORD, KEY_QUESTION and KEY_ANSWER. onCreate reads
 * the RESET_PASSWORD and EDIT_PASSWORD extras once, chooses which pattern views and question
 * layout start visible, and attaches separate listener objects built with this activity. Those
 * listeners work on the activity through its public flags, views and the static companion
 * accessors. submit and resetToSetup are the two shared transitions: one saves or checks an
 * answer, the other goes back to drawing a fresh pattern.
 */
package com.zensaro.fastjunkclean.smartcleantoolbox.appslock

import android.support.v7.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nispok.snackbar.Snackbar
import com.nispok.snackbar.SnackbarManager
import com.zensaro.fastjunkclean.smartcleantoolbox.R
import com.zensaro.fastjunkclean.smartcleantoolbox.view.PatternsLockView
import com.rey.material.widget.FrameLayout
import com.rey.material.widget.Spinner
import app.applock.listener.ConfirmPatternListener
import app.applock.listener.SetPasswordClickListener
import app.applock.listener.SetPasswordDraftPatternListener
import app.applock.listener.SetPasswordEditorActionListener
import app.applock.listener.SetPasswordPatternListener
import app.lock.adapter.SecurityQuestionAdapter
import app.monitor.FontManager
import app.monitor.StatusBarHelper

class ActivitySetPassword : AppCompatActivity() {

    private var iconBack: FrameLayout? = null
    private var cancelResetButton: FrameLayout? = null
    var nextButton: FrameLayout? = null
    var cancelResetText: TextView? = null
    var nextText: TextView? = null
    private var typeface: Typeface? = null

    /**
     * Built while the activity object is constructed, before onCreate has found any view. The same
     * instance handles the back, cancel/reset and next buttons once onCreate registers it.
     */
    private val clickListener = SetPasswordClickListener(this)

    /**
     * Starts true, and resetToSetup puts it back to true outside reset mode, so a restarted setup
     * matches a fresh screen.
     */
    var nextPressed: Boolean = true
    /**
     * Cleared by resetToSetup in both modes. It is also reachable as isPatternHidden.
     */
    var canSubmit: Boolean = false
    /**
     * Goes back to false in the non-reset branch of resetToSetup. Java code reads and writes it
     * through isAnswerMatched and setAnswerMatched.
     */
    internal var answerMatched: Boolean = false
    /**
     * Set only from the RESET_PASSWORD extra in onCreate. It decides both which branch submit
     * takes and which branch resetToSetup takes.
     */
    internal var resetMode: Boolean = false
    /**
     * Set from EDIT_PASSWORD. submit uses it to skip opening the home screen, because an edit only
     * needs to return to whatever launched this screen.
     */
    private var editMode: Boolean = false
    var confirmSet: Boolean = false

    // The Java pattern listeners name the flags by what they mean: enabled = a new pattern may be
    // drawn (cancel finishes, otherwise it retries), hidden = the confirmed pattern waits for Next,
    // confirmed = the old pattern was entered right in edit mode
    var isPatternEnabled: Boolean
        get() = nextPressed
        set(value) { nextPressed = value }
    /**
     * Like isPatternEnabled, these have no storage of their own, so writing either name changes
     * the flag it forwards to. For example, resetToSetup clearing canSubmit also makes
     * isPatternHidden false.
     */
    var isPatternHidden: Boolean
        get() = canSubmit
        set(value) { canSubmit = value }
    var isPatternConfirmed: Boolean
        get() = confirmSet
        set(value) { confirmSet = value }


    private var answerInput: EditText? = null
    var oldPatternView: PatternsLockView? = null
    var newPatternView: PatternsLockView? = null
    var confirmPatternView: PatternsLockView? = null
    /**
     * Only edit mode fills this in onCreate, from KEY_PASSWORD. Otherwise it stays null until set,
     * for example through setPassword, and submit writes whatever it holds.
     */
    internal var password: String? = null
    /**
     * In the code shown here it is read and written only through the companion accessors.
     */
    internal var pendingQuestion: String? = null
    /**
     * Assigned in onCreate, so submit and getPreferences depend on onCreate having run first.
     */
    internal var preferences: SharedPreferences? = null
    private var questionSpinner: Spinner? = null
    var titleText: TextView? = null
    var noticeText: TextView? = null
    internal var securityQuestionLayout: LinearLayout? = null

    // Saves the pattern with its security question, or in reset mode checks the answer before a new pattern is drawn
    internal fun submit() {
        // A blank answer is turned away before either branch runs, so nothing is saved or compared
        // in any mode.
        if (answerInput!!.text.toString().isEmpty()) {
            SnackbarManager.show(
                Snackbar.with(this).text(R.string.answer_is_not_empty)
                    .actionLabel(R.string.close)
                    .textTypeface(typeface)
                    .color(Color.parseColor("#FF8A80"))
                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
            )
        } else if (!resetMode) {
            // The question is stored as the spinner item's text, not its index, which is what the
            // reset branch below compares against. apply writes in the background, and finish does
            // not wait for it.
            preferences!!.edit()
                .putString("KEY_PASSWORD", password)
                .putString("KEY_QUESTION", questionSpinner!!.selectedItem.toString())
                .putString("KEY_ANSWER", answerInput!!.text.toString())
                .apply()
            // Only a first-time setup, where neither extra is set, opens ActivityAppsLockHome
            // before closing.
            if (!editMode) {
                val intent = Intent(this, ActivityAppsLockHome::class.java)
                startActivity(intent)
            }
            finish()
        } else {
            // Both strings must match exactly and case-sensitively. For example, a stored answer
            // "Blue" with a typed "blue" takes the mismatch branch, even when the question
            // matches.
            if (preferences!!.getString("KEY_QUESTION", "") == questionSpinner!!.selectedItem.toString() && preferences!!.getString(
                    "KEY_ANSWER",
                    ""
                ) == answerInput!!.text.toString()
            ) {
                // On a match the screen moves to drawing a new pattern with a dimmed Next button.
                // This is the same layout resetToSetup builds in reset mode, except that canSubmit
                // is left as it is.
                securityQuestionLayout!!.visibility = View.GONE
                newPatternView!!.visibility = View.VISIBLE
                confirmPatternView!!.visibility = View.GONE
                titleText!!.setText(R.string.draw_a_new_unlock_pattern)
                noticeText!!.setText(R.string.please_remember_this_unlock_pattern)
                nextButton!!.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_btn_dim))
                nextButton!!.invalidate()
                nextText!!.setTextColor(resources.getColor(R.color.color_text_item_setting))

            } else {
                // A mismatch clears only the typed answer. The spinner keeps its chosen question,
                // so the user can retry straight away.
                answerInput!!.setText("")
                SnackbarManager.show(
                    Snackbar.with(this).text(R.string.question_or_answer_do_not_match)
                        .actionLabel(R.string.close)
                        .textTypeface(typeface)
                        .color(Color.parseColor("#FF8A80"))
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                )

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_lock_set_password)
        // The mode extras are read before any view work because both view blocks below branch on
        // them. With no extras, both modes stay false and the layout's own visibility is used.
        val extras = intent.extras
        if (extras != null) {
            resetMode = extras.getBoolean("RESET_PASSWORD", false)
            editMode = extras.getBoolean("EDIT_PASSWORD", false)
        }
        preferences = getSharedPreferences(
            "SHARED_PREFERENCES_NAME",
            Context.MODE_PRIVATE
        )
        typeface = Typeface.createFromAsset(
            assets, "fonts/Product-Sans-Regular.ttf"
        )

        //init view
        iconBack = findViewById<FrameLayout>(R.id.icon_back)
        cancelResetButton = findViewById<FrameLayout>(R.id.btn_cancel_reset)
        nextButton = findViewById<FrameLayout>(R.id.btn_next)
        answerInput = findViewById<EditText>(R.id.edt_answer)
        oldPatternView = findViewById<PatternsLockView>(R.id.lv_old_pass)
        newPatternView = findViewById<PatternsLockView>(R.id.lv_new_pass)
        confirmPatternView = findViewById<PatternsLockView>(R.id.lv_new_pass_again)
        questionSpinner = findViewById<Spinner>(R.id.spinner_question)
        titleText = findViewById<TextView>(R.id.tv_create_new)
        noticeText = findViewById<TextView>(R.id.tv_create_notice)
        securityQuestionLayout = findViewById<LinearLayout>(R.id.ll_security_question)
        cancelResetText = findViewById<TextView>(R.id.tv_cancel_reset)
        nextText = findViewById<TextView>(R.id.tv_next)

        // The buttons are null-checked here, but ll_security_question, the title and notice texts
        // and the button labels are dereferenced with !! further down. The layout must therefore
        // contain them.
        if (iconBack != null) {
            iconBack!!.setOnClickListener(clickListener)
        }
        if (cancelResetButton != null) {
            cancelResetButton!!.setOnClickListener(clickListener)
        }
        if (nextButton != null) {
            nextButton!!.setOnClickListener(clickListener)
        }
        // Reset mode starts with the security question instead of a pattern
        if (resetMode) {
            if (oldPatternView != null) {
                oldPatternView!!.visibility = View.GONE
            }
            if (newPatternView != null) {
                newPatternView!!.visibility = View.GONE
            }
            if (confirmPatternView != null) {
                confirmPatternView!!.visibility = View.GONE
            }
            securityQuestionLayout!!.visibility = View.VISIBLE
            if (titleText != null) {
                titleText!!.setText(R.string.reset_password)
            }
            if (noticeText != null) {
                noticeText!!.setText(R.string.please_select_and_answer_your_security_questions)
            }
            if (nextButton != null) {
                // Reset mode shows an active Next button with white text at once, because the
                // question can be submitted straight away. The pattern states use the dimmed
                // background instead.
                nextButton!!.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_btn_normal))
                nextButton!!.invalidate()
            }
            if (nextText != null) {
                nextText!!.setTextColor(resources.getColor(R.color.color_white))
            }
        }
        // Edit mode first asks for the old pattern
        if (editMode) {
            // If both extras are true, this block runs second, so its visibility choices win while
            // resetMode stays true for submit and resetToSetup.
            if (oldPatternView != null) {
                oldPatternView!!.visibility = View.VISIBLE
            }
            if (newPatternView != null) {
                newPatternView!!.visibility = View.GONE
            }
            if (confirmPatternView != null) {
                confirmPatternView!!.visibility = View.GONE
            }
            securityQuestionLayout!!.visibility = View.GONE
            password = preferences!!.getString("KEY_PASSWORD", null)
            if (titleText != null) {
                titleText!!.setText(R.string.enter_old_password)
            }
            if (noticeText != null) {
                // INVISIBLE rather than GONE, so the notice still takes up its space and the
                // layout does not shift.
                noticeText!!.visibility = View.INVISIBLE
            }
        }
        val window = window
        val context = applicationContext

        StatusBarHelper.applyStatusBarColor(window, context, findViewById<View>(R.id.status_bar_background), resources.getColor(R.color.color_white))

        // The cast requires img_back to be an ImageView. It is tinted with the same orange used
        // elsewhere in the theme resources.
        val imgAppIcon = findViewById<View>(R.id.img_back) as ImageView
        imgAppIcon.setColorFilter(resources.getColor(R.color.color_orange_1))

        // Each of the three pattern views gets its own listener type, and every listener is handed
        // this activity so it can change the shared flags and views.
        if (oldPatternView != null) {
            oldPatternView!!.setGestureCallback(SetPasswordPatternListener(this))
        }

        if (newPatternView != null) {
            newPatternView!!.setGestureCallback(SetPasswordDraftPatternListener(this))
        }

        if (confirmPatternView != null) {
            confirmPatternView!!.setGestureCallback(ConfirmPatternListener(this))
        }

        // The spinner is filled from the security-question string array. The text of the selected
        // item is what submit stores and later compares.
        val mAdapter = SecurityQuestionAdapter(
            applicationContext,
            R.layout.item_security_question_row_spn,
            resources.getStringArray(R.array.apps_lock_security_question_arrays)
        )

        if (questionSpinner != null) {
            questionSpinner!!.setAdapter(mAdapter)
        }
        if (answerInput != null) {
            answerInput!!.setOnEditorActionListener(SetPasswordEditorActionListener(this))
        }

        // These calls use !! on the title, notice, answer and button-label views, so onCreate
        // fails if any of them is missing from the layout.
        val fontManager = FontManager(applicationContext)
        fontManager.applyProductSansBold(findViewById<View>(R.id.title_name) as TextView)
        fontManager.applyProductSansRegular(titleText!!)
        fontManager.applyProductSansRegular(noticeText!!)
        fontManager.applyProductSansRegular(answerInput!!)
        fontManager.applyProductSansBold(cancelResetText!!)
        fontManager.applyProductSansBold(nextText!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only asks the runtime for a garbage collection after teardown, and the runtime is free
        // to ignore the request.
        Runtime.getRuntime().gc()
    }

    // Clears both pattern views and goes back to drawing a new pattern
    fun resetToSetup() {
        if (newPatternView != null) {
            newPatternView!!.resetPattern(false, false, false, 0L)
        }
        if (confirmPatternView != null) {
            confirmPatternView!!.resetPattern(false, false, false, 0L)
        }
        // Reset mode clears only canSubmit and redraws the new-pattern state. The answer text,
        // spinner selection, nextPressed and answerMatched keep their current values.
        if (resetMode) {
            canSubmit = false
            securityQuestionLayout!!.visibility = View.GONE
            newPatternView!!.visibility = View.VISIBLE
            confirmPatternView!!.visibility = View.GONE
            titleText!!.setText(R.string.draw_a_new_unlock_pattern)
            noticeText!!.setText(R.string.please_remember_this_unlock_pattern)
            nextButton!!.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_btn_dim))
            nextButton!!.invalidate()
            nextText!!.setTextColor(resources.getColor(R.color.color_text_item_setting))
        } else {
            // Outside reset mode, the three flags go back to their start values (true, false,
            // false). The buttons are relabelled Cancel and Confirm, the answer is cleared, and
            // the spinner returns to its first question.
            nextPressed = true
            canSubmit = false
            answerMatched = false
            nextButton!!.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_btn_dim))
            nextButton!!.invalidate()
            cancelResetText!!.setText(R.string.cancel)
            titleText!!.setText(R.string.draw_a_new_unlock_pattern)
            nextText!!.setText(R.string.confirm)
            newPatternView!!.visibility = View.VISIBLE
            confirmPatternView!!.visibility = View.GONE
            securityQuestionLayout!!.visibility = View.GONE
            nextText!!.setTextColor(resources.getColor(R.color.color_text_item_setting))
            answerInput!!.setText("")
            questionSpinner!!.setSelection(0)
        }
    }

    // Static accessors for the Java listeners, which pass the activity in
    companion object {
        /**
         * These take the activity explicitly so that Java listeners can reach internal state.
         * getPreferences returns null if it is called before onCreate.
         */
        @JvmStatic fun getPassword(a: ActivitySetPassword): String? = a.password
        @JvmStatic fun setPassword(a: ActivitySetPassword, value: String?) { a.password = value }
        @JvmStatic fun getPendingQuestion(a: ActivitySetPassword): String? = a.pendingQuestion
        @JvmStatic fun setPendingQuestion(a: ActivitySetPassword, value: String?) { a.pendingQuestion = value }
        @JvmStatic fun getPreferences(a: ActivitySetPassword): SharedPreferences? = a.preferences
        @JvmStatic fun getSecurityQuestionLayout(a: ActivitySetPassword): LinearLayout? = a.securityQuestionLayout
        @JvmStatic fun isAnswerMatched(a: ActivitySetPassword): Boolean = a.answerMatched
        @JvmStatic fun setAnswerMatched(a: ActivitySetPassword, value: Boolean) { a.answerMatched = value }
        @JvmStatic fun isResetMode(a: ActivitySetPassword): Boolean = a.resetMode
        /**
         * Static entry point that runs the same empty-answer, save or verify logic as the instance
         * method.
         */
        @JvmStatic fun submit(a: ActivitySetPassword) { a.submit() }
    }
}
