package com.quarezo.app.foo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one schedule row (ScheduleGridAdapter), kept as the row's tag.
 */
final class ViewHolder {

    /**
     * Plain package-private fields, so the adapter fills and reads them directly without
     * accessors.
     */
    TextView title;
    ImageView icon;
    CheckBox checkBox;
    ImageView slot1;
    ImageView slot2;
    ImageView slot3;
    ImageView slot4;
    ImageView slot1Icon;
    ImageView slot2Icon;
    ImageView slot3Icon;
    ImageView slot4Icon;
    /** The control GridAdapter disables on rows beyond the capacity. */
    View button;
}
