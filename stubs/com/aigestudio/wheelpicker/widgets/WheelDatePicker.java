// Stand-in for WheelPicker (cn.aigestudio.wheelpicker, not served): year, month and day wheels (NumberPickers) kept to valid dates.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class WheelDatePicker extends LinearLayout {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        year = wheel(context, 1900, 2100, now.get(Calendar.YEAR));
        month = wheel(context, 1, 12, now.get(Calendar.MONTH) + 1);
        day = wheel(context, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fix = (p, o, n) -> fixDays();
        year.setOnValueChangedListener(fix);
        month.setOnValueChangedListener(fix);
    }

    private void fixDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setYearFrame(int start, int end) {
        year.setMinValue(start);
        year.setMaxValue(end);
        fixDays();
    }

    public void setSelectedYear(int value) {
        year.setValue(value);
        fixDays();
    }

    public void setSelectedMonth(int value) {
        month.setValue(value);
        fixDays();
    }

    public void setSelectedDay(int value) {
        day.setValue(value);
    }

    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue());
        return c.getTime();
    }

    public void setItemTextColor(int color) {
    }

    public void setSelectedItemTextColor(int color) {
        year.setTextColor(color);
        month.setTextColor(color);
        day.setTextColor(color);
    }

    public void setVisibleItemCount(int count) {
    }

    public void setCurved(boolean curved) {
    }

    public void setAtmospheric(boolean atmospheric) {
    }

    public void setItemSpace(int space) {
    }

    private NumberPicker wheel(Context context, int min, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(value);
        addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }
}
