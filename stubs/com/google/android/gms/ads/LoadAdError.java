/* Stand-in for the Google Mobile Ads SDK (not served by a registry here): the members the app calls, no network. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
