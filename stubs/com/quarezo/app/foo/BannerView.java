// Stand-in for the app's ad banner (an AdMob banner view; ads are not rebuilt):
// a plain placeholder that shows where the banner goes, shown while ads are enabled.
package com.quarezo.app.foo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {

    public BannerView(Context context, String adUnit, Logger logger) {
        this(context, adUnit, logger, false);
    }

    public BannerView(Context context, String adUnit, Logger logger, boolean testing) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdsEnabled(boolean enabled) {
        setVisibility(enabled ? VISIBLE : GONE);
    }
}
