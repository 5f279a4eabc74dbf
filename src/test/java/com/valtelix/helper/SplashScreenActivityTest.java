/*
 * Checks the splash screen's outcomes for photo access: with access granted it starts MainActivity
 * and finishes; without it, it asks for the media images permission, and a refusal that may be
 * asked again shows the refusal toast and closes, while a refusal for good opens the app settings
 * screen of EasyPermissions.
 */
package com.valtelix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.valtelix.photoblender.MainActivity;
import com.valtelix.photoblender.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * The one permission the splash is expected to request first.
     */
    private static final String MEDIA = Manifest.permission.READ_MEDIA_IMAGES;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void withPhotoAccessTheSplashHandsOverToMainActivity() {
        shadowOf(app).grantPermissions(MEDIA);
        // setup() runs create through resume, so the hand-over happens inside it.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Starts the splash without access and answers its request with a refusal. */
    private SplashScreenActivity refuse(boolean rationaleMayBeShown) {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(MEDIA, request.requestedPermissions[0]);
        // Set between the request and the reply, because the rationale answer at reply time is
        // what tells a refusal for good from one that may be asked again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(MEDIA, rationaleMayBeShown);
        // Delivers the refusal straight to the activity, as the system's reply would.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        return splash;
    }

    @Test
    public void aRefusalThatMayBeAskedAgainRunsTheRefusalPath() {
        SplashScreenActivity splash = refuse(true);

        // The same text and finishing that ActivityHelper.refusePhotoAccess produces.
        assertEquals(app.getString(R.string.photo_access_refused), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusalForGoodOpensTheAppSettingsDialog() {
        SplashScreenActivity splash = refuse(false);

        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
