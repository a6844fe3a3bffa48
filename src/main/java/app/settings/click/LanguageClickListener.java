/*
 * Maps each language button on the language settings screen to a short key string, passes it to
 * applyLanguage and then calls reloadSelection. The back button and unknown ids leave before
 * either call.
 */
package app.settings.click;

import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.settings.ActivitySettingLanguage;

public final class LanguageClickListener implements View.OnClickListener {

    public final ActivitySettingLanguage activity;

    public LanguageClickListener(ActivitySettingLanguage activitySettingLanguage) {
        this.activity = activitySettingLanguage;
    }

    @Override
    public final void onClick(View v) {
        // Set in every case that reaches the calls below; back and default return first, so the
        // key is never read unset.
        String languageKey;
        switch (v.getId()) {
            case R.id.btn_ar:
                languageKey = "ar";
                break;
            // Back returns rather than breaks, so leaving the screen applies no language.
            case R.id.btn_back:
                activity.onBackPressed();
                return;
            case R.id.btn_bn:
                languageKey = "bn";
                break;
            case R.id.btn_de:
                languageKey = "de";
                break;
            case R.id.btn_default:
                // The default button passes the literal "N/A" instead of a language code.
                languageKey = "N/A";
                break;
            case R.id.btn_en:
                languageKey = "en";
                break;
            case R.id.btn_es:
                languageKey = "es";
                break;

            case R.id.btn_es_us:
                // Regional variants put the region after a space, as "es US" here and "zh CN" and
                // "zh TW" below, not after a hyphen or underscore.
                languageKey = "es US";
                break;
            case R.id.btn_fr:
                languageKey = "fr";
                break;
            case R.id.btn_hi:
                languageKey = "hi";
                break;
            case R.id.btn_in:
                languageKey = "in";
                break;
            case R.id.btn_it:
                languageKey = "it";
                break;
            case R.id.btn_ja:
                languageKey = "ja";
                break;
            case R.id.btn_ko:
                languageKey = "ko";
                break;
            case R.id.btn_ms:
                languageKey = "ms";
                break;
            case R.id.btn_pt:
                languageKey = "pt";
                break;
            case R.id.btn_ru:
                languageKey = "ru";
                break;
            case R.id.btn_th:
                languageKey = "th";
                break;
            case R.id.btn_tr:
                languageKey = "tr";
                break;
            case R.id.btn_vi:
                languageKey = "vi";
                break;
            case R.id.btn_zh_cn:
                languageKey = "zh CN";
                break;
            case R.id.btn_zh_tw:
                languageKey = "zh TW";
                break;
            // An id with no case returns, so applyLanguage is never called with an unset key.
            default:
                return;
        }
        // The selection is reloaded only after the key has been applied.
        ActivitySettingLanguage.applyLanguage(this.activity, languageKey);
        ActivitySettingLanguage.reloadSelection(this.activity);
    }
}
