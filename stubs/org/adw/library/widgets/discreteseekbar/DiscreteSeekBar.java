// Stand-in for the DiscreteSeekBar widget (not served by any registry): a plain
// android.widget.SeekBar whose progress runs from min to max, with the library's
// OnProgressChangeListener (progress changes and the start and end of a drag).
// In layouts, app:dsb_min / app:dsb_max / app:dsb_value set the range and start value.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Unlike the library, no floating value indicator is drawn, and its indicator attributes are
 * ignored.
 */
public class DiscreteSeekBar extends SeekBar {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            setMax(attrs.getAttributeIntValue(APP_NS, "dsb_max", getMax()));
            setMin(attrs.getAttributeIntValue(APP_NS, "dsb_min", getMin()));
            setProgress(attrs.getAttributeIntValue(APP_NS, "dsb_value", getProgress()));
        }
    }

    public void setOnProgressChangeListener(final OnProgressChangeListener listener) {
        if (listener == null) {
            setOnSeekBarChangeListener(null);
            return;
        }
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(DiscreteSeekBar.this);
            }
        });
    }
}
