// Stand-in for the legacy AdMob SDK (com.google.ads, not on Maven Central): an ad unit, with the
// members AdActivity calls. Ads are not rebuilt; nothing in the app implements or loads real ads.
package com.google.ads;

public interface Ad {
    void setAdListener(AdListener listener);

    void loadAd(AdRequest request);
}
