package com.quarezo.app.foo;

import android.view.View;

/**
 * The one listener of the purchase screen's panel buttons: Skip goes to dispatchSkip, every other
 * button to dispatchContinue.
 */
final class ButtonClickListener implements View.OnClickListener {
    final TermsActivity activity;

    ButtonClickListener(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Only panelSkip is matched by id. Any other view id, including ones added later, goes to
        // dispatchContinue.
        if (view.getId() == R.id.panelSkip) {
            TermsActivity.dispatchSkip(activity, view);
        } else {
            TermsActivity.dispatchContinue(activity, view);
        }
    }
}
