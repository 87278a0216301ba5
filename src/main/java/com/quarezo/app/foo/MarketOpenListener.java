/*
 * Click handler that starts an activity from an Intent. The action and the URI prefix both come
 * from EncodedString, and the app's package name is appended to the URI. The dialog is dismissed
 * afterwards. RatePrompt installs this handler as its rate-now button.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class MarketOpenListener implements android.content.DialogInterface.OnClickListener {
    private static final long[] ENCODED = {254995720595939146L, 933378020587025205L, -9143125557183884152L,
            -7179476971253914354L, 4976224656758097770L, 7416891136376819677L, -4721876355794017038L,
            1462699417585183763L, -8508270997858925816L};

    private final Context context;
    private final String packageName;

    MarketOpenListener(final String packageName, final Context context) {
        this.packageName = packageName;
        this.context = context;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // If no activity handles the intent, startActivity throws ActivityNotFoundException and
        // the dismiss below is never reached.
        context.startActivity(new Intent(new EncodedString(new long[]{ENCODED[7], ENCODED[5], ENCODED[6], ENCODED[0],
                ENCODED[4]}).toString(),
                Uri.parse(new EncodedString(new long[]{ENCODED[1], ENCODED[8], ENCODED[3], ENCODED[2]}).toString()
                        + packageName)));
        dialog.dismiss();
    }
}
