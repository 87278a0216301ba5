// Stand-in for the legacy AdMob SDK (com.google.ads): an ad request that collects keywords
// (c(String), the SDK's obfuscated addKeyword, as AdActivity calls it). It is never sent anywhere.
package com.google.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    private final Set<String> keywords = new LinkedHashSet<String>();

    public enum ErrorCode {
    }

    public AdRequest c(String keyword) {
        keywords.add(keyword);
        return this;
    }
}
