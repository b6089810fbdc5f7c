// Stand-in for the Appodeal SDK (not served by any registry here). No ad service is contacted, so
// there is no fill: a banner reports that it failed to load once BANNER was initialised, and there
// are no native ads.
package com.appodeal.ads;

import android.app.Activity;

import com.explorestack.consent.Consent;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    public static final int INTERSTITIAL = 1;
    public static final int BANNER = 2;
    public static final int NATIVE = 4;

    private static int initialisedTypes;

    public static void initialize(Activity activity, String appKey, int adTypes, Consent consent) {
        initialisedTypes |= adTypes;
    }

    public static void setTesting(boolean testing) {
    }

    /**
     * Fails the banner at once when BANNER was initialised; Appodeal only registers the callbacks.
     */
    public static void setBannerCallbacks(BannerCallbacks callbacks) {
        if ((initialisedTypes & BANNER) != 0) {
            callbacks.onBannerFailedToLoad();
        }
    }

    public static List<NativeAd> getNativeAds(int count) {
        return new ArrayList<>();
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
    }
}
