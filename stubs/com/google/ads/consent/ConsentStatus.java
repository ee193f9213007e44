// Stand-in for the ad-consent SDK, written from the app's calls: not the SDK itself.
package com.google.ads.consent;

/** What the user agreed to for ads. */
public enum ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }
