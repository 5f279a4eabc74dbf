/*
 * Launch gate that opens MainActivity once read access to images is granted. Each onResume checks
 * the permission for the running SDK level: none below M, READ_EXTERNAL_STORAGE up to TIRAMISU,
 * and READ_MEDIA_IMAGES from TIRAMISU on. It then either opens the main screen and finishes, or
 * asks through EasyPermissions with request code 1. The system result is forwarded to
 * EasyPermissions, which calls onPermissionsDenied or the @AfterPermissionGranted(1) method.
 */
package com.valtelix.helper;

import a.ActivityHelper;

import com.valtelix.photoblender.R;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.valtelix.photoblender.MainActivity;

import java.util.List;

public class SplashScreenActivity extends Activity implements EasyPermissions.PermissionCallbacks {
    public String LOG_TAG = SplashScreenActivity.class.getName();
    public static final String[] mediaPermissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Level 0 means no runtime permission is needed, 1 means legacy storage read, and 2 means the
     * granular media read.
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

    /**
     * At level 0 this returns true without calling getRequiredPermissions, so its null result is
     * never passed on.
     */
    public boolean hasPermissions(Activity activity) {
        if (getPermissionLevel() == 0) {
            return true;
        }
        String[] perms = getRequiredPermissions();
        return EasyPermissions.hasPermissions(activity, perms);
    }

    /**
     * Returns null at level 0; callers must check hasPermissions first.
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
        // Request code 1 is the same value used in @AfterPermissionGranted(1) and in requestPermissions below.
        PermissionRequest.Builder rationale = new PermissionRequest.Builder(activity, 1, perms)
                .setRationale(R.string.rationale_ask)
                .setPositiveButtonText(R.string.ok)
                .setNegativeButtonText(R.string.cancel);
        EasyPermissions.requestPermissions(rationale.build());
    }

    /**
     * EasyPermissions calls this after every permission for request code 1 is granted. It checks
     * again and asks once more with the ask-again rationale if access is still missing.
     */
    @AfterPermissionGranted(1)
    private void startMainActivityIfPermitted() {
        String[] perms = getRequiredPermissions();
        if (EasyPermissions.hasPermissions(this, perms)) {
            startMainActivity();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_ask_again),
                    1,
                    perms
            );
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(LOG_TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // A permission denied with "don't ask again" can only be granted in system settings, so
        // the settings dialog is shown; otherwise ActivityHelper handles the refusal.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            ActivityHelper.refusePhotoAccess(this);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * finish removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, neither the granted/denied callbacks nor the annotated method
        // would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checking in onResume rechecks after the user returns from the permission prompt or the
        // settings screen.
        if (hasPermissions(this)) {
            startMainActivity();
        } else {
            requestPermissions(this);
        }
    }
}
