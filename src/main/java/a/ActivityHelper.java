package a;

import android.app.Activity;
import android.widget.Toast;

import com.valtelix.helper.MyApp;
import com.valtelix.photoblender.R;

/**
 * Helpers that every screen shares: the screen call each one makes on opening and on its main
 * action, and the refusal of photo access.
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
}
