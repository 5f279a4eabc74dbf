/*
 * Drives a full cold start inside Robolectric and records where it lands, without asserting
 * anything. It grants image-read permission and forces every content provider the manifest
 * declares to be created. It then builds the splash activity and repeatedly builds whichever
 * activity the current one started, passing on the starting intent, until one starts nothing. The
 * final activity's window is drawn into a bitmap and written out as a PNG.
 */
package com.valtelix.photoblender;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valtelix.helper.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user would, with Robolectric as its host: photo access granted, the
 * manifest's providers started, the launcher activity run, and every screen it starts followed.
 * Prints the screen it reached and saves a picture of it as target/start.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Acquiring a client for each authority makes the resolver instantiate that provider, so
        // providers exist before any activity queries them. The client is closed at once because
        // only the creation matters.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }

        Activity screen = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null;
                next = shadowOf(screen).getNextStartedActivity()) {
            // The component's class name is resolved by reflection, so any started activity can be
            // built, whatever screen the splash leads to.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        // Runs pending main-looper tasks so posted layout and drawing work has finished before the
        // capture.
        shadowOf(screen.getMainLooper()).idle();

        View root = screen.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. A zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + screen.getClass().getSimpleName() + "; its picture: " + file.getPath());
    }
}
