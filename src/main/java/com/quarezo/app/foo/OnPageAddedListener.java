/*
 * Callback given the PickerView and the int position of an added page.
 */
package com.quarezo.app.foo;

public interface OnPageAddedListener {

    void onPageAdded(PickerView pickerView, int position);
}
