/*
 * Runs the finishing sequence of the battery optimization screen once the first optimization
 * animation ends. It hides the in-progress view and shows the done view. It starts
 * animation_optimize_04 on the battery view and animation_optimize_03 on both the shadow image and
 * the optimize text, then starts the activity's optimize timer. The battery animation carries a
 * FirstImageListener, which leads on to SecondImageListener and then LottieEndListener, and each
 * of those reaches back to this object's activity through its owner chain. A null animation
 * argument in any callback throws instead of being ignored.
 */
package app.clean.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityOptimizeBattery;
import com.zensaro.fastjunkclean.smartcleantoolbox.R;

import app.util.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BatteryAnimListener implements Animation.AnimationListener {

    /**
     * Read by the later listeners in the chain through their owner fields.
     */
    public final ActivityOptimizeBattery activity;

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation != null) {
            // Each view is checked for null before use; any missing view ends in Intrinsics.throwNpe() followed
            // by throw null, and the steps after it are skipped.
            RelativeLayout optimizeAnimationView = ActivityOptimizeBattery.getOptimizeAnimationView(activity);
            if (optimizeAnimationView != null) {
                optimizeAnimationView.setVisibility(View.INVISIBLE);
                RelativeLayout doneAnimationView = ActivityOptimizeBattery.getDoneAnimationView(activity);
                if (doneAnimationView != null) {
                    doneAnimationView.setVisibility(View.VISIBLE);
                    TextView optimizeText = ActivityOptimizeBattery.getOptimizeText(activity);
                    if (optimizeText != null) {
                        // The text is hidden here and then recoloured, given the optimized string
                        // and shown again further down, so it reappears with the done wording.
                        optimizeText.setVisibility(View.GONE);
                        Animation loadAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_04);
                        RelativeLayout batteryView = ActivityOptimizeBattery.getBatteryView(activity);
                        if (batteryView != null) {
                            batteryView.setVisibility(View.VISIBLE);
                            // The listener is attached before startAnimation so its end callback
                            // is in place when the battery animation finishes; that callback
                            // drives the rest of the chain.
                            loadAnimation.setAnimationListener(new FirstImageListener(this));
                            RelativeLayout batteryView2 = ActivityOptimizeBattery.getBatteryView(activity);
                            if (batteryView2 != null) {
                                batteryView2.startAnimation(loadAnimation);
                                // One Animation instance is started on both the shadow image and
                                // the optimize text, so the two run from the same object.
                                Animation loadAnimation2 = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.animation_optimize_03);
                                ImageView shadowImage = ActivityOptimizeBattery.getShadowImage(activity);
                                if (shadowImage != null) {
                                    shadowImage.setVisibility(View.VISIBLE);
                                    ImageView shadowImage2 = ActivityOptimizeBattery.getShadowImage(activity);
                                    if (shadowImage2 != null) {
                                        shadowImage2.startAnimation(loadAnimation2);
                                        TextView optimizeText2 = ActivityOptimizeBattery.getOptimizeText(activity);
                                        if (optimizeText2 != null) {
                                            ResourceUtils.setTextColorRes(activity, R.color.color_optimize_text_done, optimizeText2);
                                            TextView optimizeText3 = ActivityOptimizeBattery.getOptimizeText(activity);
                                            if (optimizeText3 != null) {
                                                optimizeText3.setText(activity.getString(R.string.battery_optimized));
                                                TextView optimizeText4 = ActivityOptimizeBattery.getOptimizeText(activity);
                                                if (optimizeText4 != null) {
                                                    optimizeText4.setVisibility(View.VISIBLE);
                                                    TextView optimizeText5 = ActivityOptimizeBattery.getOptimizeText(activity);
                                                    if (optimizeText5 != null) {
                                                        optimizeText5.startAnimation(loadAnimation2);
                                                        // The timer starts only after every view step has
                                                        // succeeded; a missing view throws first, and then
                                                        // the timer never starts.
                                                        ActivityOptimizeBattery.getOptimizeTimer(activity).start();
                                                        return;
                                                    } else {
                                                        Intrinsics.throwNpe();
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwNpe();
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            // A null animation argument ends in the parameter check and an exception.
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (animation == null) {
            // The repeat and start callbacks do nothing except enforce the same non-null argument.
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        }
    }

    public BatteryAnimListener(ActivityOptimizeBattery activityOptimizeBattery) {
        this.activity = activityOptimizeBattery;
    }
}
