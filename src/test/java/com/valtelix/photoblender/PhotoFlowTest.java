/*
 * Follows a photo from MainActivity's pick button through the crop screen into PhotoEditor,
 * feeding results back by hand with Robolectric's receiveResult. redBluePhoto writes a picture
 * with known halves so that a horizontal flip shows up in the pixels. The test checks that the
 * bitmap the crop screen leaves in CropActivity1.resultBitmap is the one PhotoEditor receives and
 * shows.
 */
package com.valtelix.photoblender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    /** A picture whose left half is red and right half blue, saved as a PNG file. */
    static File redBluePhoto(Activity activity) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        // Clipping to the right half makes the second fill cover only x 100 to 199, leaving the
        // left half red.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "test_photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aPickedPhotoIsCroppedFlippedAndEdited() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.pick_photo).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Answering the pick with the file's URI makes the activity start CropActivity1 for a
        // result.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(redBluePhoto(main))));
        Intent cropIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity1.class.getName(), cropIntent.getComponent().getClassName());

        CropActivity1 crop = Robolectric.buildActivity(CropActivity1.class, cropIntent).setup().visible().get();
        crop.flipHorizontalButton.performClick();
        crop.doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        // The crop result is returned with null data, because the cropped picture travels through
        // CropActivity1.resultBitmap and not through the intent.
        shadowOf(main).receiveResult(cropIntent, Activity.RESULT_OK, null);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoEditor.class.getName(), edit.getComponent().getClassName());
        Bitmap edited = PhotoEditor.sharedBitmap;
        // PhotoEditor.sharedBitmap is already set when the editor intent is started, before the
        // editor is built, and it is the crop screen's result object.
        assertSame(CropActivity1.resultBitmap, edited);
        // flipped: blue now on the left, red on the right
        assertEquals(Color.BLUE, edited.getPixel(edited.getWidth() / 4, edited.getHeight() / 2));
        assertEquals(Color.RED, edited.getPixel(edited.getWidth() * 3 / 4, edited.getHeight() / 2));

        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class, edit).setup().get();
        // The built editor shows that same bitmap object.
        assertSame(edited, ((android.graphics.drawable.BitmapDrawable) editor.photoView.getDrawable()).getBitmap());
    }
}
