/*
 * Runs ImageListActivity under Robolectric over a pictures folder seeded with two empty JPEG
 * files, then drives the grid and the options menu as a user would and checks the intents the
 * activity starts. The @Before method creates the files before every test, so each test builds its
 * activity only after the folder holds them. The helpers providerUri and chosen unwrap a started
 * intent and assert the content-provider form and the chooser wrapping that both tests expect.
 */
package com.valtelix.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListAdapter;

import a.ActivityHelper;

import com.valtelix.photoblender.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File first;
    private File second;

    /**
     * createNewFile returns false when a file already exists, so the assertion fails if the folder
     * still holds a file of either name when setup runs.
     */
    @Before
    public void savePictures() throws Exception {
        File folder = ActivityHelper.getPicturesFolder(app);
        first = new File(folder, "first.jpg");
        second = new File(folder, "second.jpg");
        assertTrue(first.createNewFile() && second.createNewFile());
    }

    private static Uri providerUri(Intent intent) {
        Uri uri = intent.getData() != null ? intent.getData() : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.valtelix.photoblender.provider", uri.getAuthority());
        return uri;
    }

    /**
     * Share actions are expected to go through a chooser. This asserts that and returns the
     * wrapped intent so callers can check it.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void theGridShowsThePicturesFolderAndOpensOrSharesItsFiles() {
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        ListAdapter adapter = list.gridView.getAdapter();
        assertEquals(new HashSet<>(Arrays.asList("file://" + first.getAbsolutePath(), "file://" + second.getAbsolutePath())),
                new HashSet<>(Arrays.asList(adapter.getItem(0), adapter.getItem(1))));
        assertEquals(2, adapter.getCount());
        // Read before clicking position 1 so the view and share intents can be matched to the file
        // that cell shows.
        String tapped = list.imagePaths.get(1);

        // A tap opens a dialog whose open and share buttons start the intent. The share check taps
        // the same cell again to get a fresh dialog.
        list.gridView.performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.open_image).performClick();
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpg", view.getType());
        assertTrue(providerUri(view).getPath().endsWith(new File(tapped).getName()));
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        list.gridView.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_image).performClick();
        Intent send = chosen(shadowOf(list).getNextStartedActivity());
        assertEquals("image/*", send.getType());
        assertTrue(providerUri(send).getPath().endsWith(new File(tapped).getName()));

        // A long press at position 0 skips the dialog and shares directly through a chooser.
        list.gridView.getOnItemLongClickListener().onItemLongClick(list.gridView, null, 0, 0);
        Intent longPressed = chosen(shadowOf(list).getNextStartedActivity());
        assertTrue(providerUri(longPressed).getPath().endsWith(new File(list.imagePaths.get(0)).getName()));
    }

    @Test
    public void theMenuItemsStartWhatTheirCodeSays() {
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        // no store app: only a browser answers
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // Registering a browser that answers only http VIEW intents and turning on checkActivities
        // makes Robolectric fail any start that nothing resolves. The rate and more-apps items are
        // therefore checked to start http pages this browser can open.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);

        shadowOf(list).clickMenuItem(R.id.rate_app);
        assertEquals("http://play.google.com/store/apps/details?id=com.valtelix.photoblender",
                shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(list).clickMenuItem(R.id.more_apps);
        assertEquals("http://play.google.com/store/apps/developer?id=Valtelix",
                shadowOf(list).getNextStartedActivity().getDataString());
        // Resolution checks are turned off again because no activity is registered for the share
        // chooser or the list screen.
        shadowOf(app).checkActivities(false);

        shadowOf(list).clickMenuItem(R.id.share_app);
        Intent share = chosen(shadowOf(list).getNextStartedActivity());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.valtelix.photoblender"));
        // The image-list item restarts this same activity class.
        shadowOf(list).clickMenuItem(R.id.image_list);
        assertEquals(ImageListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
