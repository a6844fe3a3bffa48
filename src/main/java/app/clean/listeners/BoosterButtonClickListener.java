/*
 * Handles every button on the memory-booster screen. One button goes back with a result, one
 * starts the boost animation, and three switch to another tool screen and finish the booster.
 */
package app.clean.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster;
import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityPhoneCooler;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;
import com.zensaro.fastjunkclean.smartcleantoolbox.SuperCleanerActivity;
import com.zensaro.fastjunkclean.smartcleantoolbox.appsmanager.ActivityAppsManager;

public class BoosterButtonClickListener implements View.OnClickListener {


    public final ActivityMemoryBooster booster;


    public BoosterButtonClickListener (ActivityMemoryBooster applicationBooster ){
        booster = applicationBooster;
    }




    @Override
    public void onClick(View view) {

        // This is shared by the three navigation cases. Each case assigns it before use.
        Intent intent;
        switch(view.getId()){
            // This hands a RESULT_MODE extra back to the caller, then closes the screen through
            // the normal back path.
            case R.id.btn_back:


                Intent resultIntent = new Intent();
                resultIntent.putExtra("RESULT_MODE", 11);

                booster.setResult(Activity.RESULT_OK, resultIntent);
                booster.onBackPressed();
                break;
            // Unlike the cooler and junk cases, this does not forward EXTRA_KILL. It still clears
            // the flag before finishing.
            case R.id.btn_app_manager:

                intent = new Intent (booster.getApplicationContext(), ActivityAppsManager.class );
                booster.startActivity(intent);
                booster.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                ActivityMemoryBooster.setKillOnExit(booster, false);
                booster.finish();
                break;
            case R.id.btn_cool_down:



                // The current kill-on-exit flag is forwarded as EXTRA_KILL. It is then cleared
                // before finish(), so the booster's own exit sees false.
                intent = new Intent (booster.getApplicationContext(), ActivityPhoneCooler.class );
                intent.putExtra("EXTRA_KILL", ActivityMemoryBooster.isKillOnExit(booster));
                booster.startActivity(intent);
                booster.overridePendingTransition(R.anim.animation_slide_in_left, R.anim.animation_fade_out);
                ActivityMemoryBooster.setKillOnExit(booster, false);
                booster.finish();


                break;


            case R.id.btn_clean_junk:

                // This follows the same pattern as the cool-down case: forward the flag, slide the
                // screen in, clear the flag, then finish.
                intent = new Intent (booster.getApplicationContext(), SuperCleanerActivity.class );
                intent.putExtra("EXTRA_KILL", ActivityMemoryBooster.isKillOnExit(booster));
                booster.startActivity(intent);

                booster.overridePendingTransition(R.anim.animation_slide_in_left,R.anim.animation_fade_out);
                ActivityMemoryBooster.setKillOnExit(booster, false);

                booster.finish();


                break;


            // The boost itself is not started here. The animation chain that starts with this call
            // leads to it.
            case R.id.btn_boost:

                ActivityMemoryBooster.startBoostAnimation(booster);
                break;


        }
    }

}
