package com.bigkoo.pickerview.model;

/**
 * Replacement of the Android-PickerView library's item interface, which no registry serves: an
 * item of OptionsPickerView.setPicker is shown as its getPickerViewText().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
