/*
 * Handles the flashlight screen's buttons, switching between two light sources and turning the
 * light on and off. The device button clears the activity's enabled flag, highlights the device
 * icon, opens the camera and turns the flash off. The rear camera button sets the flag and moves
 * the highlight. The power button toggles the camera flash when the flag is set; otherwise it
 * shows or hides a full-screen overlay and changes the screen brightness. Views are fetched from
 * the activity on each click, and a null one throws.
 */
package app.clean.listeners;

import android.view.View;
import android.widget.ImageView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityFlashLight;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.monitor.SystemSettingsHelper;
import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FlashLightClickListener implements View.OnClickListener {
    public final ActivityFlashLight flashLight;

    public FlashLightClickListener(ActivityFlashLight flashLight) {
        this.flashLight = flashLight;
    }

    @Override
    public final void onClick(View view) {
        // A null clicked view throws here, before the id is read.
        Intrinsics.checkExpressionValueIsNotNull(view, "v");

        int id = view.getId();
        switch (id) {
            // Closing finishes the activity and skips every other step.
            case R.id.btn_close:
                flashLight.finish();
                return;

            case R.id.btn_device:
                // false routes later power-button presses to the screen overlay instead of the
                // camera flash.
                ActivityFlashLight.setEnabled(flashLight, false);

                ImageView deviceIcon = ActivityFlashLight.getDeviceIcon(flashLight);
                if (deviceIcon == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The selected source's icon is tinted yellow and the other white, so exactly one
                // icon looks active.
                ResourceUtils.tintImage(flashLight, R.color.color_yellow, deviceIcon);

                ImageView rearCameraIcon = ActivityFlashLight.getRearCameraIcon(flashLight);
                if (rearCameraIcon == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ResourceUtils.tintImage(flashLight, R.color.color_white, rearCameraIcon);

                ActivityFlashLight.openCamera(flashLight);
                // The flash is switched off after the camera opens, so a lit camera flash goes out
                // when the screen light is chosen.
                ActivityFlashLight.turnOffFlash(flashLight);
                break;

            case R.id.btn_rear_camera:
                // true routes the power button to toggleFlash. No camera call is made here.
                ActivityFlashLight.setEnabled(flashLight, true);
                ImageView rearCameraIcon2 = ActivityFlashLight.getRearCameraIcon(flashLight);
                if (rearCameraIcon2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ResourceUtils.tintImage(flashLight, R.color.color_yellow, rearCameraIcon2);

                ImageView deviceIcon2 = ActivityFlashLight.getDeviceIcon(flashLight);
                if (deviceIcon2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                ResourceUtils.tintImage(flashLight, R.color.color_white, deviceIcon2);
                break;

            case R.id.btn_turn_flashlight_on:
                // In camera mode the method returns right after toggling, leaving the overlay and
                // the brightness alone.
                if (ActivityFlashLight.isEnabled(flashLight)) {
                    ActivityFlashLight.toggleFlash(flashLight);
                    return;
                }

                // Screen light: toggle the overlay and the screen brightness
                View font = ActivityFlashLight.getFlashFontView(flashLight);
                if (font == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // 0 is View.VISIBLE. A visible overlay means the screen light is on, so this
                // branch turns it off.
                if (font.getVisibility() == 0) {
                    View flashFontView2 = ActivityFlashLight.getFlashFontView(flashLight);
                    if (flashFontView2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // 8 is View.GONE, which hides the overlay and frees its space.
                    flashFontView2.setVisibility(8);

                    ImageView flashButtonX = ActivityFlashLight.getFlashButton(flashLight);
                    if (flashButtonX == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    flashButtonX.setImageResource(R.drawable.ic_flashlight_off);

                    SystemSettingsHelper ctrl = ActivityFlashLight.getBrightnessController(flashLight);
                    if (ctrl == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // Restores the brightness level held by the activity rather than a fixed
                    // value.
                    int brightnessValToSet = ActivityFlashLight.getBrightness(flashLight);

                    ctrl.setScreenBrightness(brightnessValToSet);
                    break;
                }

                View font2 = ActivityFlashLight.getFlashFontView(flashLight);
                if (font2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // 0 is View.VISIBLE, which shows the overlay as the screen light.
                font2.setVisibility(0);

                ImageView flashButtonY = ActivityFlashLight.getFlashButton(flashLight);
                if (flashButtonY == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                flashButtonY.setImageResource(R.drawable.ic_flashlight_on);

                SystemSettingsHelper ctrl2 = ActivityFlashLight.getBrightnessController(flashLight);
                if (ctrl2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The brightness is raised to 100 while the overlay shows; switching off reads the
                // earlier level back from the activity.
                int maxBrightness = 100;
                ctrl2.setScreenBrightness(maxBrightness);
                break;

            // Clicks from any other view id change nothing.
            default:
                break;
        }
    }

}
