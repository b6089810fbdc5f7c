// Stand-in for Appodeal's ConsentManager: no consent service is contacted.
package com.explorestack.consent;

import android.content.Context;

public class ConsentManager {
    private static final ConsentManager instance = new ConsentManager();
    private final Consent consent = new Consent();

    public static ConsentManager getInstance(Context context) {
        return instance;
    }

    public Consent getConsent() {
        return consent;
    }
}
