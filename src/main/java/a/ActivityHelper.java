/*
 * Static helpers with no state of their own; each works only on the activity or context it is
 * handed. Screens call them at set moments: on opening and on their main action to reach MyApp's
 * ad logic, when saving or listing pictures so that all agree on one folder, and from menus or
 * dialogs to reach the store. The rate dialog's Rate button and any direct caller share one
 * store-opening path that falls back to the web.
 */
package a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.valtelix.helper.MyApp;
import com.valtelix.photoblender.R;

import java.io.File;

/**
 * Helpers that every screen shares: the screen call each one makes on opening and on its main
 * action, the app's pictures folder, the banner, the refusal of photo access, going back and
 * the rate dialog.
 */
public class ActivityHelper {

    /**
     * Sets MyApp up for the activity and shows the app open ad when one is ready. The work is
     * posted to the main thread, so a background thread may call this too.
     */
    public static void recordScreen(Activity activity, int screen) {
        // The listener given to showAdIfAvailable is empty, so nothing follows once the ad is
        // done.
        activity.runOnUiThread(() -> MyApp.getInstance(activity).showAdIfAvailable(activity, () -> { }));
    }

    /**
     * Tells the user that the app cannot work without photo access, then closes the screen.
     */
    public static void refusePhotoAccess(Activity activity) {
        Toast.makeText(activity, R.string.photo_access_refused, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * The app's pictures folder: the editor saves into it, the saved pictures list shows it and
     * the FileProvider exposes it.
     */
    public static File getPicturesFolder(Context context) {
        // Each call returns the same app-specific folder; mkdirs creates it, with its parents, the
        // first time and does nothing once it exists.
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return folder;
    }

    public static void loadBanner(AdView adView, Activity activity) {
        // A default request with no extras; size and unit are whatever the AdView was set up with.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** The back button: returns to the previous screen. */
    public static void navigateBack(Activity activity) {
        activity.finish();
    }

    /**
     * Asks the user to rate the app. Rate opens the store page; Later closes the dialog, and so do
     * Back and a touch outside when cancelable is true.
     */
    public static void showRateDialog(Activity activity, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, (dialog, which) -> openStorePage(activity,
                        "details?id=" + activity.getPackageName(), "apps/details?id=" + activity.getPackageName()))
                .setNegativeButton(R.string.later, null)
                .setCancelable(cancelable)
                .show();
    }

    /** Opens a store page in the store app, or on the web where no store app answers. */
    public static void openStorePage(Activity activity, String marketPath, String webPath) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath));
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it;
        // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task rather than on top of this
        // app's screens.
        market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(market);
        } catch (ActivityNotFoundException e) {
            // Only a missing store app leads here; if no activity handles the web link either,
            // this second start throws out of the method.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/" + webPath)));
        }
    }
}
