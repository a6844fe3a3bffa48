/*
 * Counts down on the anti-theft screen, showing the whole seconds left in a text view. At the end
 * it replaces the number with the unplug drawable animation tinted blue, then sends the
 * BROADCAST_ANTI_THEFT action with BROADCAST_ANTI_THEFT_START set to true. Each tick reads the
 * activity's views, so the activity must still be attached while the timer runs.
 */
package app.clean.listeners;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityAntiTheft;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import java.util.Locale;

public class AntiTheftCountdown extends CountDownTimer {

    public final ActivityAntiTheft activity;

    public AntiTheftCountdown(ActivityAntiTheft activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 2999 ms shows 2, and any tick below 1000 ms
        // shows 0.
        int seconds = (int) (millisUntilFinished / 1000);
        if (ActivityAntiTheft.getTimeOutText(activity) != null) {
            ActivityAntiTheft.getTimeOutText(activity).setText(String.format(Locale.getDefault(), "%d", seconds));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onFinish() {
        // The display update is skipped if either view is missing, but the broadcast below is sent
        // in every case.
        if (ActivityAntiTheft.getTimeOutText(activity) != null && ActivityAntiTheft.getTimeOutImage(activity) != null) {
            ActivityAntiTheft.getTimeOutText(activity).setText(String.format(Locale.getDefault(), "%d", 0));
            ActivityAntiTheft.getTimeOutText(activity).setVisibility(View.INVISIBLE);
            ActivityAntiTheft.getTimeOutImage(activity).setVisibility(View.VISIBLE);
            ActivityAntiTheft.getTimeOutImage(activity).setBackgroundResource(R.drawable.anim_drawable_unplug);
            // The cast only holds if the drawable resource is an animation list; any other
            // drawable throws ClassCastException here.
            AnimationDrawable animationDrawable = (AnimationDrawable) ActivityAntiTheft.getTimeOutImage(activity).getBackground();
            animationDrawable.start();
            animationDrawable.setColorFilter(activity.getResources()
                    .getColor(R.color.color_blue),
                    PorterDuff.Mode.MULTIPLY);
        }
        // Sent by action only, with no target component set.
        Intent intent = new Intent();
        intent.setAction("BROADCAST_ANTI_THEFT");
        intent.putExtra("BROADCAST_ANTI_THEFT_START", true);
        activity.sendBroadcast(intent);
    }
}
