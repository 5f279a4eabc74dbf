/* Stand-in for the Google Mobile Ads SDK (not served by a registry here): the members the app calls, no network. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
