/*
 * Builds the whole dialog once in the constructor, a preview strip above three 0 to 255 sliders
 * with one slider per colour channel, and holds it until show() is called. Every slider change
 * repaints the preview from getColor(), which reads all three sliders, and that same value is what
 * OK reports.
 */
package a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valtelix.photoblender.R;

/**
 * A dialog that opens at the colour it is given and lets the user mix another from red, green and
 * blue sliders. OK hands the colour to onColorChanged; Cancel, Back or a touch outside call
 * onCancel.
 */
public class ColorPickerDialog {

    public interface OnColorChangedListener {
        void onColorChanged(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    /**
     * Public so callers can read or move a channel; a setProgress made after construction repaints
     * the preview too.
     */
    public final SeekBar red;
    public final SeekBar green;
    public final SeekBar blue;
    private final View preview;
    private final AlertDialog dialog;

    public ColorPickerDialog(Context context, int color, OnColorChangedListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        layout.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, 120);
        // The given colour's alpha is not kept: only its red, green and blue seed the sliders.
        red = addChannel(layout, Color.red(color), Color.RED);
        green = addChannel(layout, Color.green(color), Color.GREEN);
        blue = addChannel(layout, Color.blue(color), Color.BLUE);
        // Painted only now, once all three sliders exist, because getColor() reads them all; each
        // slider's listener is attached after its setProgress, so the starting values never call
        // getColor() while green or blue is still null.
        preview.setBackgroundColor(getColor());
        // OK and Cancel dismiss without cancelling, so each path reaches the listener once: Cancel
        // through its button, Back or an outside touch through the cancel listener.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.pick_colour)
                .setView(layout)
                .setPositiveButton(R.string.ok, (d, which) -> listener.onColorChanged(this, getColor()))
                .setNegativeButton(R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    private SeekBar addChannel(LinearLayout layout, int value, int tint) {
        SeekBar channel = new SeekBar(layout.getContext());
        channel.setMax(255);
        channel.setProgress(value);
        channel.setProgressTintList(ColorStateList.valueOf(tint));
        channel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preview.setBackgroundColor(getColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(channel);
        return channel;
    }

    /** The colour the sliders mix, opaque. */
    public int getColor() {
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    public void show() {
        dialog.show();
    }
}
