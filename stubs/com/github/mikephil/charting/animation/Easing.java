// Stand-in for MPAndroidChart (not served by any registry): the easing options the app passes to animateY.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInCirc, EaseInOutQuad
    }
}
