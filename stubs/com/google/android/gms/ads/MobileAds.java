/* Stand-in for the Google Mobile Ads SDK (not served by a registry here): the members the app calls, no network. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Reports at once: there is nothing to set up without a network. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The real SDK calls back later, after setting up its adapters, and reports their status.
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
