/*
 * Builds a vertical column with one button per ButtonSpec, taking each button's id and label text
 * from its spec. Subclasses supply the specs. Each createView call makes a new layout and keeps it
 * in view, replacing the earlier one.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Builds the button panel that is a PanelActivity screen's content.
 */
abstract class PanelController {
    protected final Context context;
    final ButtonSpec[] buttons;
    LinearLayout view;

    protected PanelController(final Context context, final ButtonSpec... buttons) {
        this.context = context;
        this.buttons = buttons;
    }

    LinearLayout createView(final Context owner) {
        view = new LinearLayout(owner);
        view.setOrientation(LinearLayout.VERTICAL);
        for (ButtonSpec spec : buttons) {
            Button button = new Button(owner);
            button.setId(spec.id);
            // The label text comes from the constructor's context, while the button itself is
            // created in owner.
            button.setText(context.getString(spec.label));
            view.addView(button);
        }
        return view;
    }
}
