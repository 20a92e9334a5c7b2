package com.e.jiajie.picker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The framework NumberPicker with a listener that receives this class, and a shared formatter
 * that pads values to two digits.
 */
public class NumberPicker extends android.widget.NumberPicker {

    /**
     * Formats 0 to 9 as "00" to "09"; larger values are shown as they are.
     */
    public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
        @Override
        public String format(int value) {
            // Pads to at least two digits: 7 becomes "07", while 123 stays "123".
            return String.format("%02d", value);
        }
    };

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener onValueChangeListener) {
        // Wraps the listener so it receives this subclass instead of the framework type. A null
        // listener is only called, and fails, when a value changes.
        super.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                onValueChangeListener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }
}
