// Stand-in for MPAndroidChart (not served by any registry): the chart's description text (kept, not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Starts empty, unlike MPAndroidChart, which has a default label text.
     */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
