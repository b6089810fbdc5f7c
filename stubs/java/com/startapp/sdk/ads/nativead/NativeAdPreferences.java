// Stand-in for StartApp's NativeAdPreferences.
package com.startapp.sdk.ads.nativead;

/**
 * Setters here drop their values; StartApp's keep them.
 */
public class NativeAdPreferences {
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
