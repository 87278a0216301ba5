/*
 * Disables the tapped view and starts PrepareShareIntentTask with an intent for A_L_Act. That task
 * adds the host's selected items and re-enables the view when it launches or is cancelled.
 */
package com.quarezo.app.foo;

import android.content.Intent;
import android.view.View;

import com.quarezo.bap.main.A_L_Act;

final class OpenAlarmListListener implements View.OnClickListener {

    final ListActivity2 host;

    OpenAlarmListListener(final ListActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent().setClass(host, A_L_Act.class);
        v.setEnabled(false);
        new PrepareShareIntentTask(this, v).execute(new Intent[] { intent });

    }

}
