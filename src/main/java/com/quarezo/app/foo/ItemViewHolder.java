/*
 * Groups one ReportData with its views: a title TextView, an ImageView, two Buttons and four
 * CheckBoxes. All fields are public and mutable, and there are no methods.
 */
package com.quarezo.app.foo;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    private static final long[] encodedStrings={
    };
    public ReportData itemModel;
    public TextView titleView;
    public ImageView iconView;
    public Button primaryButton;
    public CheckBox favoriteCheck;
    public Button secondaryButton;
    public CheckBox pinnedCheck;
    public CheckBox flagCheck;
    public CheckBox enabledCheck;
    public static transient Object sentinel;
    static int initCount;
}
