// Stand-in for StartApp's StartAppAd: there are no splash or interstitial ads to switch off.
package com.startapp.sdk.adsbase;

public class StartAppAd {
    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }
}
