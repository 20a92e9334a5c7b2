/*
 * Composite hour-and-minute picker whose hour wheel runs from 2 to 6 and whose minute choices
 * depend on a member flag: 0–59 for members, or the two labels 00 and 30 otherwise. Both wheels
 * share one change listener that writes the new value into a Calendar and then calls updateTime.
 * updateTime re-applies the minute range, narrowed to a single value at hour 6, and pushes the
 * Calendar back into both wheels. Callers set the mode and starting time with initTimePicker and
 * read the result as text with getTime.
 */
package com.e.jiajie.picker.balancepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.e.jiajie.R;
import com.e.jiajie.picker.NumberPicker;

import java.util.Calendar;

public class BalaceTimePicker extends FrameLayout {

    private Context mContext;
    private Calendar mCalendar;
    private NumberPicker hourPicker;
    private NumberPicker minPicker;
    /**
     * Labels shown for minute indexes 0 and 1 in non-member mode; getTime returns the label, not
     * the index.
     */
    private String[] displayedValues = new String[] { "00", "30" };
    private boolean isMember;

    public BalaceTimePicker(Context context) {
        this(context, null);
    }

    public BalaceTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        mCalendar = Calendar.getInstance();

        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker, this,
                true);
        hourPicker = ((NumberPicker) findViewById(R.id.time_hours));
        minPicker = ((NumberPicker) findViewById(R.id.time_minutes));

        hourPicker.setMinValue(2);
        hourPicker.setMaxValue(6);

        minPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);
        hourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);

        NumberPicker.OnValueChangeListener onValueChangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker.getId() == R.id.time_minutes) {
                    mCalendar.set(Calendar.MINUTE, newVal);
                } else if (picker.getId() == R.id.time_hours) {
                    mCalendar.set(Calendar.HOUR, newVal);
                }
                // Passes the mode stored by initTimePicker, so the minute range is rebuilt the
                // same way after every wheel change.
                updateTime(isMember);
            }
        };

        minPicker.setOnValueChangedListener(onValueChangeListener);
        hourPicker.setOnValueChangedListener(onValueChangeListener);

        mCalendar.set(Calendar.HOUR,2);
        mCalendar.set(Calendar.MINUTE, 0);
    }

    //会员外渠道可加时间格式为 5:30,6:00
    public void initTimePicker(boolean isMember,int hour, int minute) {
        this.isMember = isMember;
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        updateTime(isMember);
    }

    private void initMinValueRange(boolean isMember) {
        if (isMember) {
            minPicker.setMinValue(0);
            minPicker.setMaxValue(59);
        } else {
            minPicker.setMinValue(0);
            minPicker.setMaxValue(1);
            minPicker.setDisplayedValues(displayedValues);
        }
    }

    private void updateTime(boolean isMember) {
    	// At hour 6 the minute wheel allows only value 0, so no extra minutes can be chosen past
    	// 6.
    	if(6 == mCalendar.get(Calendar.HOUR_OF_DAY)) {
    		minPicker.setMinValue(0);
    		minPicker.setMaxValue(0);
    	} else {
    		initMinValueRange(isMember);
    	}
        hourPicker.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
        minPicker.setValue(mCalendar.get(Calendar.MINUTE));
    }

    public String getTime() {
        // Example: non-member at hour 5 with minute index 1 gives "5:30"; a member at hour 5 with
        // minute 15 gives "5:15".
        return isMember ? hourPicker.getValue() + ":" + minPicker.getValue() 
                : hourPicker.getValue() + ":" + minPicker.getDisplayedValues()[minPicker.getValue()];
    }
}
