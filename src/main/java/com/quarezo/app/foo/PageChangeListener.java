/*
 * Two callbacks, each given the PickerView, for page selection and release.
 */
package com.quarezo.app.foo;

public interface PageChangeListener {

    void onPageSelected(PickerView pickerView);

    void onPageReleased(PickerView pickerView);
}
