// Stand-in for the legacy AdMob SDK (com.google.ads): an ad request, with c(String), the SDK's
// obfuscated addKeyword, as AdActivity calls it. It is never sent anywhere.
package com.google.ads;

public class AdRequest {

    public enum ErrorCode {
    }

    public AdRequest c(String keyword) {
        return this;
    }
}
