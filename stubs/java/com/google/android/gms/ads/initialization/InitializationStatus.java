// Stand-in for AdMob's InitializationStatus: what MobileAds.initialize hands its listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
