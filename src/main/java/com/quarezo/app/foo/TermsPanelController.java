package com.quarezo.app.foo;

import android.content.Context;
import android.view.View;

/**
 * The purchase screen's panel: Continue and Skip.
 */
final class TermsPanelController extends PanelController {

    TermsPanelController(final Context context, final View.OnClickListener continueListener,
                         final View.OnClickListener skipListener) {
        // Continue first, Skip second, each wired to its own listener.
        super(context, new ButtonSpec(R.id.panelContinue, R.string.panelContinue, continueListener),
                new ButtonSpec(R.id.panelSkip, R.string.panelSkip, skipListener));
    }

    /** True while the panel is shown, so a purchase change rebuilds it. */
    boolean needsRefresh() {
        return view != null;
    }

    void refresh(final TermsActivity activity) {
        // Builds a new view on each call and replaces the activity's whole content with it.
        activity.setContentView(createView(activity));
    }
}
