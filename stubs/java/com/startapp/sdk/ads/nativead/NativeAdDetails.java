// Stand-in for StartApp's NativeAdDetails: the members that a native ad row reads.
package com.startapp.sdk.ads.nativead;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    String getImageUrl();

    String getSecondaryImageUrl();

    float getRating();

    Object getCampaignAction();

    String getPackacgeName();
}
