package com.quarezo.app.foo;

import android.view.View;

/**
 * One button of a panel: its view id, its label and the listener it gets unless the screen binds
 * another.
 */
final class ButtonSpec {
    final int id;
    final int label;
    final View.OnClickListener listener;

    /**
     * All fields are final and set only here, so a spec never changes after construction.
     */
    ButtonSpec(final int id, final int label, final View.OnClickListener listener) {
        this.id = id;
        this.label = label;
        this.listener = listener;
    }
}
