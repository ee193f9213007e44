// Stand-in for the ad-consent SDK, written from the app's calls: not the SDK itself.
// It knows no place, so it treats every request as one from the EEA or from an unknown place.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's consent state, one per app. */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new ConsentInformation(app);
        return instance;
    }

    /** Whether the request comes from the EEA or from an unknown place. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    /** Keeps the status in the app's preferences. */
    public void setConsentStatus(ConsentStatus status) {
        SharedPreferences prefs = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
        prefs.edit().putString("consent_status", String.valueOf(status)).apply();
    }
}
