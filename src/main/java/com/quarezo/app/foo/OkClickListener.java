package com.quarezo.app.foo;

import android.content.DialogInterface;

/**
 * OK of the licence dialog: the app is not licensed, so it exits.
 */
final class OkClickListener implements DialogInterface.OnClickListener {
    private final DialogShower shower;

    OkClickListener(DialogShower shower) {
        this.shower = shower;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The which argument is ignored, so any button bound to this listener exits the app.
        shower.manager.exitApp();
    }
}
