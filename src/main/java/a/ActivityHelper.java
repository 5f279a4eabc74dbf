package a;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.valtelix.helper.MyApp;
import com.valtelix.photoblender.R;

import java.io.File;

/**
 * Helpers that every screen shares: the screen call each one makes on opening and on its main
 * action, the app's pictures folder, the banner, and the refusal of photo access.
 */
public class ActivityHelper {

    /**
     * Sets MyApp up for the activity and shows the app open ad when one is ready. The work is
     * posted to the main thread, so a background thread may call this too.
     */
    public static void recordScreen(Activity activity, int screen) {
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
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        return folder;
    }

    public static void loadBanner(AdView adView, Activity activity) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
