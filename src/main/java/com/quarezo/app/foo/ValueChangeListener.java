package com.quarezo.app.foo;

/**
 * The picker is passed in, so one listener instance can serve several pickers.
 */
public interface ValueChangeListener {

    void onValueChange(PickerView pickerView, int from, int to);
}
