/*
 * Starts the Mobile Ads SDK and shows an app open ad each time the whole app comes to the
 * foreground. The class registers itself both for per-activity callbacks and as a process
 * lifecycle observer. onActivityStarted records the activity, and the process onStart hands it to
 * AppOpenAdManager. That manager shows a cached ad if it is under four hours old; otherwise it
 * starts a load for the next time. The outer flag isAdShowingGlobal is shared with the inner
 * manager and stops loads while an ad is on screen. getInstance lazily caches the application, a
 * font and private preferences from the first activity that asks.
 */
package com.valtelix.helper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.valtelix.photoblender.R;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import java.util.Date;

/**
 * Application-wide holder. It records the last started activity and owns the app open ad manager,
 * which onStart asks to show an ad.
 */
public class MyApp extends Application implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Written only by the inner manager: set true when an ad reaches full screen and false when it
     * is dismissed; loadAd returns early while it is true.
     */
    public boolean isAdShowingGlobal = false;
    public InterstitialAd interstitialAd = null;
    public InterstitialAd rewardedAd = null;
    public InterstitialAd nativeAd = null;
    public InterstitialAd bannerAd = null;
    public InterstitialAd splashAd = null;
    public InterstitialAd exitAd = null;
    public InterstitialAd introAd = null;
    public InterstitialAd resultAd = null;
    public InterstitialAd galleryAd = null;
    public InterstitialAd shareAd = null;
    public InterstitialAd previewAd = null;
    public InterstitialAd homeAd = null;
    public InterstitialAd editAd = null;
    public InterstitialAd saveAd = null;
    public InterstitialAd settingsAd = null;
    /**
     * Static caches filled by getInstance on its first call; they stay set until onTerminate
     * clears instance.
     */
    public static MyApp instance;
    public static SharedPreferences preferences;

    /**
     * Created in onCreate, before any process onStart can reach it through showAdIfAvailable.
     */
    public AppOpenAdManager appOpenAdManager;
    /**
     * The activity an app open ad is shown on; updated by onActivityStarted except while an ad is
     * showing.
     */
    public Activity currentActivity;
    public static Typeface typeface;

    /**
     * Callback invoked once the app open ad flow is finished.
     */
    public interface AdCallback {
        void onFinished();
    }

    /**
     * Only the first call, while instance is null, does any setup: it casts the activity's
     * Application to MyApp, loads the font from assets, and opens private preferences. Later calls
     * ignore the activity and return the cached object. The cast throws ClassCastException if the
     * application is not a MyApp.
     */
    public static MyApp getInstance(Activity activity){
        if(instance == null){
            setInstance((MyApp) activity.getApplication());
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/ostri_ori_regular.ttf");
            if (preferences==null) preferences = activity.getSharedPreferences("com.valtelix.photoblender", MODE_PRIVATE);
        }
        return instance;
    }
    /**
     * The first assignment wins: while instance is non-null, a call with another MyApp is ignored.
     */
    public static void setInstance(MyApp app) {
        if (instance == null){
            instance = app;
        }
    }

    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Register this class as an ActivityLifecycleCallbacks
        registerActivityLifecycleCallbacks(this);
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, MyApp::onInitialized);
        // Ad state tracking
        isAdShowingGlobal = false;
        // Observing ProcessLifecycleOwner makes onStart fire when the app as a whole enters the
        // foreground, not on every activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Initialize the App Open Ad Manager
        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Clearing the static lets a later getInstance run its first-call setup again.
        instance = null;
    }

    /**
     * Passed to MobileAds.initialize as the completion callback; the result is not used.
     */
    public static void onInitialized(InitializationStatus initializationStatus) {}


    // Lifecycle observer methods
    @Override public void onCreate(LifecycleOwner owner) { DefaultLifecycleObserver.super.onCreate(owner); }
    @Override public void onResume(LifecycleOwner owner) { DefaultLifecycleObserver.super.onResume(owner); }
    /**
     * Every callback forwards to the default first. onStart also tries to show an app open ad on the activity
     * recorded by onActivityStarted. That activity is null until some activity has started.
     */
    @Override public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }
    @Override public void onPause(LifecycleOwner owner) { DefaultLifecycleObserver.super.onPause(owner); }
    @Override public void onStop(LifecycleOwner owner) { DefaultLifecycleObserver.super.onStop(owner); }
    @Override public void onDestroy(LifecycleOwner owner) { DefaultLifecycleObserver.super.onDestroy(owner); }

    /**
     * An inner, non-static class, so it can read and write the outer isAdShowingGlobal and call
     * getString. It holds at most one cached ad together with its load time.
     */
    public class AppOpenAdManager {
        private static final String LOG_TAG = "AppOpenAdManager";

        public boolean isLoadingAd = false;
        public boolean isShowingAd = false;
        /**
         * Epoch milliseconds of the last successful load; 0 until then, which makes
         * wasLoadedWithin return false.
         */
        public long loadTime = 0;
        public AppOpenAd appOpenAd = null;

        public final void loadAd(Context context) {
            // onAdShowedFullScreenContent sets this flag and the dismissal clears it, so no load
            // starts while an ad is showing.
            if (isAdShowingGlobal) return;
            // isLoadingAd prevents two loads at once, and a fresh cached ad makes a new load
            // unnecessary.
            if (isLoadingAd || isAdAvailable()) return;

            isLoadingAd = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            // The load is asynchronous; exactly one of the two callbacks below clears isLoadingAd.
            AppOpenAd.load(context, getString(R.string.app_open_ad_unit_id), adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    isLoadingAd = false;
                    loadTime = (new Date()).getTime();
                    Log.d(LOG_TAG, "onAdLoaded.");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The ad reference is left unchanged. Any stale ad kept from an earlier load
                    // stays rejected by isAdAvailable.
                    isLoadingAd = false;
                    Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                }
            });
        }

        public final boolean isAdAvailable() {
            // Four-hour freshness window. Example: an ad loaded at 10:00 is available at 13:59 but
            // not at 14:00, because the comparison is strict.
            return appOpenAd != null && wasLoadedWithin(4);
        }

        public final void showAdIfAvailable(Activity activity) {
            showAd(activity, new AdCallback() {
                @Override
                public void onFinished() {}
            });
        }

        /**
         * If no fresh ad exists, the callback runs at once and a load starts for later. Otherwise
         * the callback runs only after the ad is dismissed or fails to show.
         */
        public final void showAd(Activity activity, AdCallback callback) {
            if (isShowingAd) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The callback runs before the load starts, so the caller continues without
                // waiting for a network round trip.
                callback.onFinished();
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad is dropped after one use so it is never shown twice, and a
                    // replacement load starts at once.
                    appOpenAd = null;
                    isShowingAd = false;
                    isAdShowingGlobal = false;
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                    callback.onFinished();
                    AppOpenAdManager.this.loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Unlike dismissal, this path does not touch isAdShowingGlobal;
                    // onAdShowedFullScreenContent is what sets that flag.
                    appOpenAd = null;
                    isShowingAd = false;
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    callback.onFinished();
                    AppOpenAdManager.this.loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                    isAdShowingGlobal = true;
                }
            });

            // The listener is attached and the flag set before show(activity), so a second showAd
            // call returns early.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

        /**
         * Example: numHours 4 gives a limit of 14,400,000 ms. With loadTime 0 the difference is
         * the whole epoch time, so the result is false.
         */
        public final boolean wasLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - loadTime;
            long numMilliSecondsPerHour = 3600000L;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }

    /**
     * Lets callers outside the class reach showAd with their own completion callback.
     */
    public void showAdIfAvailable(Activity activity, AdCallback onFinished) {
        appOpenAdManager.showAd(activity, onFinished);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // While the manager's isShowingAd is true, started activities are not recorded, so
        // currentActivity stays on the activity the ad was shown on.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
