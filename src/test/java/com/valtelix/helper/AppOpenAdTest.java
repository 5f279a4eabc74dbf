/*
 * Runs MyApp's app open ad manager under Robolectric with the splash screen as the only activity,
 * moving the process to the background and back through the activity controller and the main
 * looper. One test checks the cycle of load, show on return to the front, dismissal and next load;
 * the other checks the four-hour age limit and what showAd does with an expired ad.
 */
package com.valtelix.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {
    /**
     * One hour in milliseconds, used to age loadTime.
     */
    private static final long HOUR = 3600000L;
    private MyApp app;
    private MyApp.AppOpenAdManager ads;
    private ActivityController<SplashScreenActivity> screen;

    @Before
    public void startTheProcessLifecycle() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        ads = app.appOpenAdManager;
        // the host's part: start the lifecycle-process provider that the manifest declares
        app.getContentResolver().acquireContentProviderClient("com.valtelix.photoblender.lifecycle-process").close();
        screen = Robolectric.buildActivity(SplashScreenActivity.class);
    }

    @After
    public void leaveTheProcessStopped() {
        screen.pause().stop().destroy();
        // ProcessLifecycleOwner reports the process stopped only after a short delay, so the
        // looper is run on past it.
        idle(Duration.ofSeconds(1));
        // ProcessLifecycleOwner is one per process, so this test's app is detached and receives no
        // events from the next test.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(app);
    }

    private static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The app goes to the background and comes to the front again. */
    private void backToTheFront() {
        screen.pause().stop();
        idle(Duration.ofSeconds(1));
        // restart() starts the activity again too
        screen.restart().resume();
    }

    @Test
    public void comingToTheFrontLoadsAnAdShowsItNextTimeAndLoadsTheNext() {
        screen.setup();
        assertSame(screen.get(), app.currentActivity);
        // the load was delivered while the screen was set up
        AppOpenAd first = ads.appOpenAd;
        assertNotNull(first);
        assertFalse(ads.isShowingAd);

        backToTheFront();
        // Showing starts on the return to the front, with no explicit call from the test.
        assertTrue(ads.isShowingAd);
        assertTrue(app.isAdShowingGlobal);
        boolean[] called = {false};
        ads.showAd(screen.get(), () -> called[0] = true);
        // A second showAd while one ad is showing does not call its listener.
        assertFalse(called[0]);

        // Running posted work ends the shown ad and delivers a fresh load, which must be a new
        // object.
        idle(Duration.ZERO);
        assertFalse(ads.isShowingAd);
        assertFalse(app.isAdShowingGlobal);
        AppOpenAd next = ads.appOpenAd;
        assertNotNull(next);
        assertNotSame(first, next);

        backToTheFront();
        assertTrue(ads.isShowingAd);
        idle(Duration.ZERO);
        assertNotNull(ads.appOpenAd);
        assertNotSame(next, ads.appOpenAd);
    }

    @Test
    public void anAdLoadedFourHoursAgoIsNotShown() {
        screen.setup();
        AppOpenAd old = ads.appOpenAd;
        assertNotNull(old);
        ads.loadTime = System.currentTimeMillis() - (4 * HOUR - 60000L);
        assertTrue(ads.isAdAvailable());
        // Exactly four hours old is already too old while one minute less is still fresh, so an ad
        // stays available only while it is under four hours old.
        ads.loadTime = System.currentTimeMillis() - 4 * HOUR;
        assertFalse(ads.isAdAvailable());

        boolean[] called = {false};
        ads.showAd(screen.get(), () -> called[0] = true);
        // An expired ad is not shown: the listener is called at once and a new load starts.
        assertTrue(called[0]);
        assertFalse(ads.isShowingAd);
        assertTrue(ads.isLoadingAd);
        idle(Duration.ZERO);
        assertNotSame(old, ads.appOpenAd);
    }
}
