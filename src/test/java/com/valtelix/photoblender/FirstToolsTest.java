/*
 * Tests the crop, border, frames and overlays tools with NATIVE graphics so that pixel reads
 * reflect real drawing. Each test opens a tool on a single-colour picture through EditorTools.open
 * and acts as a user would. It then reads the result from the preview ImageView or from
 * PhotoEditor.sharedBitmap, where save hands the picture back.
 */
package com.valtelix.photoblender;

import static com.valtelix.photoblender.EditorTools.find;
import static com.valtelix.photoblender.EditorTools.open;
import static com.valtelix.photoblender.EditorTools.picture;
import static com.valtelix.photoblender.EditorTools.shown;
import static com.valtelix.photoblender.EditorTools.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstToolsTest {

    @Test
    public void aFixedRatioCropsToThatRatioAndDoneHandsTheCropBack() {
        CropActivity crop = open(picture(300, 200, Color.RED), R.id.cropTool, CropActivity.class);
        crop.aspect1x2Button.performClick();
        crop.cropDoneButton.performClick();

        Bitmap cut = PhotoEditor.sharedBitmap;
        assertSame(crop.croppedBitmap, cut);
        // A 1x2 ratio means the height is about twice the width. The 2-pixel tolerance allows for
        // rounding of the crop rectangle.
        assertTrue(Math.abs(cut.getHeight() - 2 * cut.getWidth()) <= 2);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void theBorderGrowsEachSideInTheChosenColourAndBackHandsNothingBack() {
        Bitmap photo = picture(20, 10, Color.WHITE);
        BorderActivity border = open(photo, R.id.borderTool, BorderActivity.class);
        // Width 7 on the 20 by 10 picture is expected to give 20 + 2 × 7 = 34 by 10 + 2 × 7 = 24.
        border.widthSeekBar.setProgress(7);
        border.colorButton.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The colour dialog's sliders are found in layout order and set to red 0, green 0 and blue
        // 255, which gives Color.BLUE.
        List<SeekBar> channels = find(picker.getWindow().getDecorView(), SeekBar.class);
        channels.get(0).setProgress(0);
        channels.get(1).setProgress(0);
        channels.get(2).setProgress(255);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that work posted by the dialog's button has run before the preview is read.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap framed = shown(border.previewImage);
        assertEquals(34, framed.getWidth());
        assertEquals(24, framed.getHeight());
        // With a 7-pixel border, (6, 6) is the last border pixel and (7, 7) is the first pixel of
        // the photo.
        assertEquals(Color.BLUE, framed.getPixel(6, 6));
        assertEquals(Color.WHITE, framed.getPixel(7, 7));
        border.saveButton.performClick();
        assertSame(framed, PhotoEditor.sharedBitmap);

        // Back after changing the width finishes without saving, so sharedBitmap is still the
        // picture the editor was opened with.
        BorderActivity leftByBack = open(photo, R.id.borderTool, BorderActivity.class);
        leftByBack.widthSeekBar.setProgress(30);
        leftByBack.onBackPressed();
        assertTrue(leftByBack.isFinishing());
        assertSame(photo, PhotoEditor.sharedBitmap);
    }

    @Test
    public void aFrameIsDrawnOverThePhotoAndCompareShowsTheOriginalWhileHeld() {
        Bitmap photo = picture(100, 100, Color.WHITE);
        FramesActivity frames = open(photo, R.id.framesTool, FramesActivity.class);
        frames.frameButtonJ.performClick();

        Bitmap framed = shown(frames.previewImage);
        // The frame drawable's top-left pixel should appear near the preview's corner, where the
        // frame covers the photo, while the centre stays the photo's white.
        int frameColour = BitmapFactory.decodeResource(frames.getResources(), R.drawable.frame_rose).getPixel(0, 0);
        assertEquals(frameColour, framed.getPixel(2, 2));
        assertEquals(Color.WHITE, framed.getPixel(50, 50));

        // Holding compare shows the unedited photo object and releasing it puts back the framed
        // one; both are checked by identity.
        touch(frames.compareButton, MotionEvent.ACTION_DOWN);
        assertSame(photo, shown(frames.previewImage));
        touch(frames.compareButton, MotionEvent.ACTION_UP);
        assertSame(framed, shown(frames.previewImage));

        frames.saveButton.performClick();
        assertSame(framed, PhotoEditor.sharedBitmap);
    }

    @Test
    public void anOverlayIsBlendedAtTheSlidersOpacity() {
        OverlaysActivity overlays = open(picture(50, 50, Color.WHITE), R.id.overlaysTool, OverlaysActivity.class);
        // The opacity slider stays hidden until an overlay is chosen.
        assertNotEquals(View.VISIBLE, overlays.opacitySeekBar.getVisibility());
        overlays.overlayButton1.performClick();
        assertEquals(View.VISIBLE, overlays.opacitySeekBar.getVisibility());

        // overlayButton1 is expected to draw the overlay2 drawable, so that drawable's corner
        // colour is the reference for the blend.
        int overlay = BitmapFactory.decodeResource(overlays.getResources(), R.drawable.overlay2).getPixel(0, 0);
        int blended = shown(overlays.previewImage).getPixel(25, 25);
        // 80 of 255: the overlay's colour over white at about 31 %
        assertEquals(255 + (Color.red(overlay) - 255) * 80 / 255.0, Color.red(blended), 2);
        assertEquals(255 + (Color.blue(overlay) - 255) * 80 / 255.0, Color.blue(blended), 2);

        // At full opacity 255 the blend equals the overlay pixel, and apply hands back
        // blendedBitmap.
        overlays.opacitySeekBar.setProgress(255);
        assertEquals(overlay, shown(overlays.previewImage).getPixel(25, 25));
        overlays.applyButton.performClick();
        assertSame(overlays.blendedBitmap, PhotoEditor.sharedBitmap);
        assertEquals(overlay, PhotoEditor.sharedBitmap.getPixel(25, 25));
    }
}
