/*
 * Holds the music stream at a chosen share of its maximum volume while MyService.alarmActive is
 * true. Every 300 ms it restores that level if anything has changed it.
 */
package app.service;

import com.zensaro.fastjunkclean.smartcleantoolbox.service.MyService;

public class VolumeControlThread extends Thread {
    public VolumeControlThread(MyService myService) {
        this.service = myService;
    }

    @Override
    public void run() {
        try {
            while (MyService.alarmActive) {
                // Stream 3 is the music stream. With a maximum of 15 and a setting of "60", 15 ×
                // 0.60 = 9.0 is cast to 9; a non-numeric setting throws and ends the thread.
                int streamMaxVolume = (int) (MyService.getAudioManager(this.service).getStreamMaxVolume(3)
                        * (Integer.parseInt(MyService.getSettingValues(this.service)[MyService.getVolumeIndex(this.service)]) / 100.0f));
                if (streamMaxVolume != MyService.getAudioManager(this.service).getStreamVolume(3)) {
                    MyService.getAudioManager(this.service).setStreamVolume(3, streamMaxVolume, 0);
                }
                Thread.sleep(300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final MyService service;
}
