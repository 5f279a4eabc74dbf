/*
 * Test helpers shared by the editor tool tests. open passes a picture to PhotoEditor through its
 * static sharedBitmap field, which is also where the tools leave their result. Callers therefore
 * read PhotoEditor.sharedBitmap after a tool's save or back to see what was handed back.
 */
package com.valtelix.photoblender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opens the editor's tools as a user does, and reads what they show. */
final class EditorTools {
    private EditorTools() {
    }

    /** A picture of one colour. */
    static Bitmap picture(int width, int height, int color) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    /** Opens the editor on the picture, taps a tool's button and starts the tool it opens. */
    static <T extends Activity> T open(Bitmap picture, int toolButton, Class<T> tool) {
        // Set before the editor is built, since the editor is started without extras and so takes
        // its picture from here.
        PhotoEditor.sharedBitmap = picture;
        PhotoEditor editor = Robolectric.buildActivity(PhotoEditor.class).setup().get();
        editor.findViewById(toolButton).performClick();
        android.content.Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(tool.getName(), started.getComponent().getClassName());
        // The tool is built with the intent the editor started, so any extras it set reach the
        // tool. visible() attaches its window so clicks and touches reach its views.
        return Robolectric.buildActivity(tool, started).setup().visible().get();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void touch(View view, int action) {
        // A single-pointer event at (1, 1) with no meta state; only the action varies.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** Every view of a type below root, in layout order. */
    static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        // Depth-first with the parent before its children, so the first match is the outermost and
        // list indexes follow layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
