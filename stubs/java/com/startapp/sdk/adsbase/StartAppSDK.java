// Stand-in for the StartApp SDK (not served by any registry here): init returns at once.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
