// Stand-in for the ad-consent SDK, written from the app's calls: not the SDK itself.
package com.google.ads.consent;

/** Told what becomes of a consent form. */
public abstract class ConsentFormListener {
    /** The form has loaded. */
    public abstract void onConsentFormLoaded();

    /** The form has opened. */
    public abstract void onConsentFormOpened();

    public abstract void onConsentFormError(String error);

    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
