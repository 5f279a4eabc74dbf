/*
 * On press it records how far the view's corner lies from the finger, and on each move it places
 * the view at the finger plus that offset, so the grabbed point stays under the finger.
 */
package com.valtelix.photoblender;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view: it follows the finger from the point where it was pressed.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private float offsetX;
    private float offsetY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as the
                // view moves.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                view.setX(event.getRawX() + offsetX);
                view.setY(event.getRawY() + offsetY);
                break;
        }
        // Returning true claims the press, which keeps the following MOVE events coming to this
        // listener.
        return true;
    }
}
