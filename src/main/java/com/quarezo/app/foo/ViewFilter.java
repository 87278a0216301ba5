package com.quarezo.app.foo;

/**
 * The range of positions a PickerView shows; ViewRecycler detaches the children outside it.
 */
public interface ViewFilter {

    /**
     * False puts the position outside the shown range.
     */
    boolean isVisible(int position);
}
