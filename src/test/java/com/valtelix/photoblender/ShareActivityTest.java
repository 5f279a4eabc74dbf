/*
 * Saves a picture through the photo editor in Robolectric, follows the started intent to the share
 * screen, and checks that screen's preview, share chooser, rate dialog and back button.
 * saveAndOpenShare is the common setup: it checks the intent's path and name extras against the
 * file written to the pictures folder, then builds ShareActivity from that same intent. Native
 * graphics mode keeps real pixel data in bitmaps, which the colour check needs.
 */
package com.valtelix.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import a.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /** Saves a picture from the editor and opens the share screen that the save starts. */
    private ShareActivity saveAndOpenShare() {
        Bitmap picture = EditorTools.picture(40, 30, Color.GREEN);
        // Set before the editor is built, so the value is already in place when setup runs the
        // activity's creation callbacks.
        PhotoEditor.sharedBitmap = picture;
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class).setup().get();
        editor.findViewById(R.id.saveButton).performClick();

        // The save starts ShareActivity with the file's full path and its bare name as extras; the
        // asserts below tie both extras to one non-empty file in the pictures folder.
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        File saved = new File(started.getStringExtra("path"));
        assertEquals(ActivityHelper.getPicturesFolder(editor), saved.getParentFile());
        assertEquals(saved.getName(), started.getStringExtra("name"));
        assertTrue(saved.length() > 0);
        assertEquals(picture, PhotoEditor.trimmedBitmap);
        // ShareActivity is built from the editor's own intent, as the system would launch it.
        return Robolectric.buildActivity(ShareActivity.class, started).setup().get();
    }

    @Test
    public void aSavedPictureIsPreviewedAndSharedThroughAChooser() throws Exception {
        ShareActivity share = saveAndOpenShare();
        Bitmap preview = ((BitmapDrawable) share.previewImage.getDrawable()).getBitmap();
        assertEquals(40, preview.getWidth());
        // (20, 15) is the centre of the 40 by 30 picture; thresholds instead of an exact value
        // allow small colour shifts from saving and reloading the file.
        int pixel = preview.getPixel(20, 15);
        assertTrue(Color.green(pixel) > 245 && Color.red(pixel) < 10 && Color.blue(pixel) < 10);

        share.shareButton.performClick();
        // the share is prepared on a background thread, which closes the progress dialog last
        for (int waited = 0; share.promptEnabled && waited < 5000; waited += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(share.promptEnabled);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI made from the provider authority, the pictures path and the
        // saved file name.
        assertEquals("content://com.valtelix.photoblender.provider/pictures/" + share.fileName, stream.toString());
        // Without the read grant the app chosen in the chooser could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "Get it here: https://play.google.com/store/apps/details?id=com.valtelix.photoblender"));
    }

    @Test
    public void backAndTheRateDialogDoWhatTheirCodeSays() {
        ShareActivity share = saveAndOpenShare();

        share.rateButton.performClick();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(shadowOf(rate).isCancelable());
        // The positive button should open the store page through a market URI.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.valtelix.photoblender", shadowOf(share).getNextStartedActivity().getDataString());

        // A second click opens a new dialog, so getLatestDialog returns that one, not the first.
        share.rateButton.performClick();
        AlertDialog later = (AlertDialog) ShadowDialog.getLatestDialog();
        later.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog button dismisses through a posted message, so the looper must run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(later.isShowing());
        // Declining starts no activity, so nothing is left in the started queue.
        assertTrue(shadowOf(share).getNextStartedActivity() == null);

        share.backButton.performClick();
        assertTrue(share.isFinishing());
    }
}
