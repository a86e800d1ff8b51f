package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Replacement of the Android-PickerView library's OptionsPickerView, which no registry serves: a
 * dialog of one to three linked wheels (entry i of the second list holds the choices under item i
 * of the first, and so on) that hands the chosen indices to the listener on submit, 0 for a level
 * not given. An item shows as its getPickerViewText() if it is an IPickerViewData.
 */
public class OptionsPickerView extends PickerDialog {
    private final OnOptionsSelectListener listener;
    private List<?> options1 = Collections.emptyList();
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private NumberPicker wheel1, wheel2, wheel3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** Styling the wheels keep as they are. */
        public Builder setDividerColor(int color) {
            return this;
        }

        /**
         * The color is ignored in this stub, whereas the library's builder colors the selected
         * item's text with it.
         */
        public Builder setTextColorCenter(int color) {
            return this;
        }

        /**
         * The size is ignored in this stub, whereas the library's builder sets the wheels' text
         * size from it.
         */
        public Builder setContentTextSize(int size) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.outSideCancelable);
        listener = builder.listener;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    @Override
    void addWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        fill(wheel1, texts(options1), 0);
        wheel2 = options2 == null ? null : addWheel(row);
        wheel3 = options2 == null || options3 == null ? null : addWheel(row);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == wheel1 && wheel2 != null) {
                    fill(wheel2, texts(at(options2, newVal)), 0);
                }
                if (wheel3 != null) {
                    fill(wheel3, texts(at(at(options3, wheel1.getValue()), wheel2.getValue())), 0);
                }
            }
        };
        wheel1.setOnValueChangedListener(relink);
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(relink);
            relink.onValueChange(wheel1, 0, 0);
        }
    }

    @Override
    void submit(View v) {
        listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(),
                wheel3 == null ? 0 : wheel3.getValue(), v);
    }

    /** Entry i of list, or an empty list if there is none. */
    private static List<?> at(List<?> list, int i) {
        return list != null && i < list.size() && list.get(i) instanceof List
                ? (List<?>) list.get(i) : Collections.emptyList();
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }
}
