/*
 * Tests the sticker and text tools. Stickers are views in stickerLayer: a drag moves them, remove
 * takes the newest first, and save draws them onto scaledBitmap. Text is typed in the separate
 * Text activity, which leaves its state in TextActivity's static fields for TextActivity to read.
 * drag sends down, move and up events and then idles the main looper. countRed counts strongly red
 * pixels inside a clipped rectangle, so placement can be checked without exact colours.
 */
package com.valtelix.photoblender;

import static com.valtelix.photoblender.EditorTools.find;
import static com.valtelix.photoblender.EditorTools.open;
import static com.valtelix.photoblender.EditorTools.picture;
import static com.valtelix.photoblender.EditorTools.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LastToolsTest {

    private static void drag(View view, float toX, float toY) {
        // The down event starts at the view's position and the up ends at the target, and the
        // tests expect the view's x and y to equal the target afterwards.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getX(), view.getY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, toX, toY, 0));
        // Idled so any movement posted during the gesture has been applied before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int colourOf(StickerActivity activity, int sticker) {
        // Samples (48, 48), the same offset the saved picture is checked at, so a sticker drawn
        // there can be recognised by its colour.
        return BitmapFactory.decodeResource(activity.getResources(), sticker).getPixel(48, 48);
    }

    @Test
    public void stickersAreAddedDraggedRemovedNewestFirstAndSavedOntoThePicture() {
        StickerActivity stickers = open(picture(300, 200, Color.WHITE), R.id.stickerTool, StickerActivity.class);
        stickers.stickerButton5.performClick();
        stickers.stickerButton9.performClick();
        stickers.stickerButton70.performClick();
        // Each button adds one sticker view, and having any sticker shows the remove button.
        assertEquals(3, stickers.stickerLayer.getChildCount());
        assertEquals(View.VISIBLE, stickers.removeButton.getVisibility());

        View second = stickers.stickerLayer.getChildAt(1);
        drag(second, 150, 100);
        assertEquals(150, second.getX(), 0.5);
        assertEquals(100, second.getY(), 0.5);

        // Remove takes the newest sticker, the one from stickerButton70, so the dragged second
        // sticker stays at index 1.
        stickers.removeButton.performClick();
        assertEquals(2, stickers.stickerLayer.getChildCount());
        assertSame(second, stickers.stickerLayer.getChildAt(1));

        stickers.saveButton.performClick();
        Bitmap saved = PhotoEditor.sharedBitmap;
        // The saved picture has scaledBitmap's size, so stickers are flattened in the fitted
        // picture's coordinates.
        assertEquals(stickers.scaledBitmap.getWidth(), saved.getWidth());
        assertEquals(stickers.scaledBitmap.getHeight(), saved.getHeight());
        // each sticker is drawn at half size about its centre
        assertEquals(colourOf(stickers, R.drawable.sticker5), saved.getPixel(48, 48));
        // The dragged sticker is sampled 48 pixels past its new position (150, 100), the same
        // offset used for the first sticker, which was not moved.
        assertEquals(colourOf(stickers, R.drawable.sticker9), saved.getPixel(198, 148));
        assertEquals(Color.WHITE, saved.getPixel(5, 5));

        // a picture wider than the screen and tall is fitted to the height left under the bar
        StickerActivity again = open(picture(400, 1600, Color.WHITE), R.id.stickerTool, StickerActivity.class);
        DisplayMetrics screen = again.getResources().getDisplayMetrics();
        assertEquals(screen.heightPixels - 102, again.scaledBitmap.getHeight());
        assertTrue(again.scaledBitmap.getWidth() < screen.widthPixels);
        again.stickerButton1.performClick();
        // Removing the only sticker leaves the layer empty and hides the remove button with
        // INVISIBLE, not GONE.
        again.removeButton.performClick();
        assertEquals(0, again.stickerLayer.getChildCount());
        assertEquals(View.INVISIBLE, again.removeButton.getVisibility());
    }

    /**
     * The text button starts the Text activity, which is built from that intent so any extras
     * reach it.
     */
    private static Text openTextEditor(TextActivity textActivity) {
        textActivity.textButton.performClick();
        Intent started = shadowOf(textActivity).getNextStartedActivity();
        return Robolectric.buildActivity(Text.class, started).setup().visible().get();
    }

    @Test
    public void typedTextInAChosenFontAndColourIsPlacedDraggedAndFlattenedIntoThePicture() {
        TextActivity textActivity = open(picture(300, 200, Color.WHITE), R.id.textTool, TextActivity.class);
        Text editor = openTextEditor(textActivity);
        editor.textInput.setText("Hi");
        // The preview follows the input as it is typed, and the font button sets the typeface that
        // the Text activity holds.
        assertEquals("Hi", editor.previewText.getText().toString());
        editor.ostrichFontButton.performClick();
        assertSame(editor.ostrichFont, editor.previewText.getTypeface());
        editor.colorButton.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> channels = find(picker.getWindow().getDecorView(), SeekBar.class);
        // Only the first channel, red, is set to 255; the others stay 0, and the result is stored
        // as Color.RED in TextActivity's static textColor.
        channels.get(0).setProgress(255);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, TextActivity.textColor);
        editor.saveButton.performClick();

        // Saving finishes the editor and leaves the text, the font and a rendered ImageView in
        // TextActivity's static fields. The rendered bitmap must hold red pixels.
        assertTrue(editor.isFinishing());
        assertEquals("Hi", TextActivity.textContent);
        assertSame(editor.ostrichFont, TextActivity.textTypeface);
        ImageView overlay = TextActivity.resultImage;
        Bitmap text = shown(overlay);
        assertTrue(countRed(text, 0, 0, text.getWidth(), text.getHeight()) > 0);

        // Reopening shows the saved text, and cancel leaves both the stored text and the rendered
        // bitmap unchanged.
        Text cancelled = openTextEditor(textActivity);
        assertEquals("Hi", cancelled.textInput.getText().toString());
        cancelled.textInput.setText("Changed");
        cancelled.cancelButton.performClick();
        assertEquals("Hi", TextActivity.textContent);
        assertSame(text, shown(overlay));

        // Pending main-looper work runs before the drag.
        shadowOf(Looper.getMainLooper()).idle();
        drag(overlay, 100, 80);
        assertEquals(100, overlay.getX(), 0.5);
        textActivity.saveButton.performClick();
        Bitmap flattened = PhotoEditor.sharedBitmap;
        // Saving the tool resets the shared text to empty and the colour to black for the next
        // use. It flattens the overlay where it was dragged: red appears in the rectangle starting
        // at (100, 80) and none in the area above and to the left of it.
        assertEquals("", TextActivity.textContent);
        assertEquals(Color.BLACK, TextActivity.textColor);
        assertTrue(countRed(flattened, 100, 80, text.getWidth(), text.getHeight()) > 0);
        assertEquals(0, countRed(flattened, 0, 0, 100, 80));
    }

    private static int countRed(Bitmap bitmap, int left, int top, int width, int height) {
        int red = 0;
        // The loop bounds are cut at the bitmap's edges, so a rectangle that runs past the picture
        // counts only the pixels inside it. A pixel counts as red when its red is above 200 and
        // its green and blue are below 60.
        for (int x = left; x < Math.min(bitmap.getWidth(), left + width); x++) {
            for (int y = top; y < Math.min(bitmap.getHeight(), top + height); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    red++;
                }
            }
        }
        return red;
    }
}
