// Stand-in for Appodeal's NativeAdViewNewsFeed: a plain frame that holds the ad it is given.
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.appodeal.ads.NativeAd;

public class NativeAdViewNewsFeed extends FrameLayout {
    private NativeAd nativeAd;

    public NativeAdViewNewsFeed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
