package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Replacement of the Android-PickerView library's TimePickerView, which no registry serves: a
 * dialog of year (1900-2100), month, day, hour, minute and second wheels, each shown or not as
 * setType says, that hands the chosen Date to the listener on submit. Hidden fields keep the
 * values of setDate (now by default).
 */
public class TimePickerView extends PickerDialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 0, 1, 0, 0, 0};
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Calendar date = Calendar.getInstance();

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String title = "";
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** Which of year, month, day, hour, minute, second to show. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Units written after the numbers of each wheel. */
        public Builder setLabel(String year, String month, String day, String hours, String mins,
                                String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder builder) {
        super(builder.context, builder.title, true);
        listener = builder.listener;
        type = builder.type;
        labels = builder.labels;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    @Override
    void addWheels(LinearLayout row) {
        Calendar shown = (Calendar) date.clone();
        shown.set(Calendar.YEAR, Math.max(1900, Math.min(2100, shown.get(Calendar.YEAR))));
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel(2, chosen());
            }
        };
        for (int k = 0; k < 6; k++) {
            wheels[k] = addWheel(row);
            wheels[k].setVisibility(k < type.length && type[k] ? View.VISIBLE : View.GONE);
            fillWheel(k, shown);
        }
        wheels[0].setOnValueChangedListener(dayRange);
        wheels[1].setOnValueChangedListener(dayRange);
    }

    /** Fills wheel k with the values its field can take in calendar c, selecting c's value. */
    private void fillWheel(int k, Calendar c) {
        int max = k == 0 ? 2100 : c.getActualMaximum(FIELDS[k]);
        String[] texts = new String[max - MIN[k] + 1];
        for (int i = 0; i < texts.length; i++) {
            int value = MIN[k] + i + (k == 1 ? 1 : 0);
            // Every entry carries its unit here; the library by default draws the unit once beside
            // the selected entry.
            texts[i] = (k >= 3 ? String.format("%02d", value) : String.valueOf(value)) + labels[k];
        }
        fill(wheels[k], texts, c.get(FIELDS[k]) - MIN[k]);
    }

    /** The date on the wheels; a day past the month's end becomes its last day. */
    private Calendar chosen() {
        Calendar c = (Calendar) date.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, MIN[0] + wheels[0].getValue());
        c.set(Calendar.MONTH, wheels[1].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(1 + wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        for (int k = 3; k < 6; k++) {
            c.set(FIELDS[k], wheels[k].getValue());
        }
        return c;
    }

    @Override
    void submit(View v) {
        listener.onTimeSelect(chosen().getTime(), v);
    }
}
