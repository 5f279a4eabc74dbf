package com.valtelix.helper;

import a.i00;
import a.kc;
import a.lx;
import a.q1;
import a.r00;
import a.v4;
import a.z4;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.valtelix.photoblender.MainActivity;

import java.util.List;

public class SplashScreenActivity extends Activity implements kc.a {
    public String LOG_TAG = SplashScreenActivity.class.getName();
    public static final String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Level 0 is below API 23 (M), where no runtime request is made. Level 1 is API 23–32, using
     * READ_EXTERNAL_STORAGE. Level 2 is API 33 (TIRAMISU) and up, using READ_MEDIA_IMAGES.
     */
    public int getPermissionLevel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return 1;
        } else {
            return 2;
        }
    }

    public boolean hasPermissions(Activity activity) {
        if (getPermissionLevel() == 0) {
            return true;
        }
        String[] perms = getRequiredPermissions();
        return kc.a(activity, perms);
    }

    /**
     * Returns null at level 0. hasPermissions returns true at that level without calling this.
     */
    public final String[] getRequiredPermissions() {
        if (getPermissionLevel() == 1) {
            return storagePermissions;
        } else if (getPermissionLevel() == 2) {
            return mediaPermissions;
        } else {
            return null;
        }
    }

    public final void requestPermissions(Activity activity) {
        String[] perms = getRequiredPermissions();
        // Request code 1 is the same value used in @q1(1) and in kc.f below.
        lx.b rationale = new lx.b(activity, 1, perms)
                .d(r00.f)
                .c(r00.e)
                .b(r00.c);
        kc.e(rationale.a());
    }

    @q1(1)
    private void methodRequiresTwoPermission() {
        String[] perms = getRequiredPermissions();
        if (kc.a(this, perms)) {
            startMainActivity();
        } else {
            kc.f(
                    this,
                    getString(r00.g),
                    1,
                    perms
            );
        }
    }

    @Override
    public void e(int requestCode, List perms) {
        Log.d(LOG_TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (kc.h(this, perms)) {
            new z4.b(this).a().e();
        } else {
            v4.h(this);
        }
    }

    @Override
    public void f(int requestCode, List perms) {
    }

    /**
     * finish() takes the splash screen off the back stack, so Back from MainActivity does not
     * return here.
     */
    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(i00.r);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        kc.d(requestCode, permissions, grantResults, this);
    }

    /**
     * The check runs on every resume, so coming back to this screen moves on as soon as access is
     * granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasPermissions(this)) {
            startMainActivity();
        } else {
            requestPermissions(this);
        }
    }
}
