/*
 * Blinks the camera torch on its own thread while the service runs, in a pattern of three short
 * flashes and then a long pause. Below API 23 it first opens the shared static MyService.camera
 * and starts a preview. When the loop ends it releases that camera and sets the field back to
 * null.
 */
package app.service;

import android.hardware.Camera;
import android.os.Build;

import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService;

import java.io.IOException;

public class FlashBlinkThread extends Thread {
    public FlashBlinkThread(MyService myService) {
        this.service = myService;
    }

    @Override
    public void run() {
        try {
            // The camera is opened only when none is held, so a second thread reuses the same
            // instance.
            if (Build.VERSION.SDK_INT < 23 && MyService.camera == null) {
                MyService.camera = Camera.open();
                try {
                    MyService.camera.setPreviewDisplay(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                MyService.camera.startPreview();
            }
            // One cycle sleeps for five flash durations and then fifteen more. With a duration of
            // 100 ms, that is 500 ms of blinking and a 1500 ms pause, 2000 ms in all.
            while (MyService.isServiceRunning(this.service)) {
                this.service.turnTorchOn();
                Thread.sleep(MyService.getFlashDuration(this.service));
                this.service.turnTorchOff();
                Thread.sleep(MyService.getFlashDuration(this.service));
                this.service.turnTorchOn();
                Thread.sleep(MyService.getFlashDuration(this.service));
                this.service.turnTorchOff();
                Thread.sleep(MyService.getFlashDuration(this.service));
                this.service.turnTorchOn();
                Thread.sleep(MyService.getFlashDuration(this.service));
                this.service.turnTorchOff();
                Thread.sleep(MyService.getFlashDuration(this.service) * 15);
            }
            if (MyService.camera != null) {
                MyService.camera.stopPreview();
                MyService.camera.release();
                MyService.camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MyService service;
}
