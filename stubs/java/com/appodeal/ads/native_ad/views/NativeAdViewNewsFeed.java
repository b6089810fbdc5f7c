// Stand-in for Appodeal's NativeAdViewNewsFeed: a plain frame; there are no ads to show in it.
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

public class NativeAdViewNewsFeed extends FrameLayout {
    public NativeAdViewNewsFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad, unlike Appodeal's view, which displays it.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
