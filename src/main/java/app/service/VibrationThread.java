/*
 * Pulses the vibrator while MyService.sirenActive stays true, reading the flag at the start of
 * each pulse.
 */
package app.service;

import android.os.Vibrator;

import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService;

public class VibrationThread extends Thread {
    public VibrationThread(MyService myService) {
        this.service = myService;
    }

    @Override
    public void run() {
        try {
            while (MyService.sirenActive) {
                ((Vibrator) this.service.getApplication().getApplicationContext().getSystemService("vibrator")).vibrate(300);
                // vibrate returns at once, so each 600 ms cycle is 300 ms of vibration and 300 ms
                // of rest.
                Thread.sleep(600);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MyService service;
}
