/*
 * Tests the filter tools: how FilterFactory.FilterAdjuster maps slider percentages onto GPUImage
 * filter parameters, then the effects and adjust screens opened from PhotoEditor. Filter state is
 * read back by reflection through parameter, which searches the filter's class chain for a float
 * field of the given name. The adjust-screen test follows a slider sequence in which starting a
 * new slider rebuilds the GPUImageView on the previous result and stopping a slider commits it.
 */
package com.valtelix.photoblender;

import static com.valtelix.photoblender.EditorTools.open;
import static com.valtelix.photoblender.EditorTools.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.SeekBar;

import com.valtelix.photoblender.FilterFactory.FilterAdjuster;
import com.valtelix.photoblender.FilterFactory.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterToolsTest {

    /** A filter's parameter as the filter holds it. */
    private static float parameter(GPUImageFilter filter, String name) throws Exception {
        // Starts at the runtime class and climbs to superclasses, because a parameter can be
        // declared on a parent filter. The loop has no end test and leaves only by returning the
        // value or by an exception.
        for (Class<?> type = filter.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.getFloat(filter);
            } catch (NoSuchFieldException notHere) {
                // look in the superclass
            }
        }
    }

    /**
     * Each call creates a new filter, so the three percentages for one type never build on one
     * another.
     */
    private static float adjusted(FilterType type, String parameter, int percentage) throws Exception {
        GPUImageFilter filter = FilterFactory.create(RuntimeEnvironment.getApplication(), type);
        FilterAdjuster adjuster = new FilterAdjuster(filter);
        assertTrue(adjuster.canAdjust());
        adjuster.adjust(percentage);
        return parameter(filter, parameter);
    }

    @Test
    public void theAdjusterMapsTheSlidersEndsAndMidpointOntoTheFiltersRange() throws Exception {
        // Each row is a type, a field name, and the expected values at 0, 50 and 100 percent.
        // Brightness, for example, goes -1 at 0, 0 at 50 and 1 at 100, a straight line across the
        // field's range.
        Object[][] ranges = {
                {FilterType.CONTRAST, "contrast", 0.0f, 1.0f, 2.0f},
                {FilterType.BRIGHTNESS, "brightness", -1.0f, 0.0f, 1.0f},
                {FilterType.SATURATION, "saturation", 0.0f, 1.0f, 2.0f},
                {FilterType.SHARPEN, "sharpness", -4.0f, 0.0f, 4.0f},
        };
        for (Object[] range : ranges) {
            FilterType type = (FilterType) range[0];
            String name = (String) range[1];
            assertEquals(type + " at 0", (float) range[2], adjusted(type, name, 0), 1e-6);
            assertEquals(type + " at 50", (float) range[3], adjusted(type, name, 50), 1e-6);
            assertEquals(type + " at 100", (float) range[4], adjusted(type, name, 100), 1e-6);
        }
        // Grayscale has no parameter to adjust, so its adjuster reports that it cannot adjust.
        assertFalse(new FilterAdjuster(FilterFactory.create(RuntimeEnvironment.getApplication(), FilterType.GRAYSCALE)).canAdjust());
    }

    @Test
    public void anEffectIsInstalledAdjustedAndSaved() throws Exception {
        Bitmap photo = picture(60, 40, Color.YELLOW);
        EffectsActivity effects = open(photo, R.id.effectsTool, EffectsActivity.class);
        assertEquals(206, ((BitmapDrawable) effects.toonButton.getBackground()).getBitmap().getWidth());

        // Adjustable effects show the intensity slider and fixed ones hide it with GONE, so
        // picking blur and then grayscale checks both states.
        effects.gaussianBlurButton.performClick();
        assertTrue(effects.currentFilter instanceof GPUImageGaussianBlurFilter);
        assertEquals(View.VISIBLE, effects.intensitySeekBar.getVisibility());
        effects.grayscaleButton.performClick();
        assertTrue(effects.currentFilter instanceof GPUImageGrayscaleFilter);
        assertEquals(View.GONE, effects.intensitySeekBar.getVisibility());

        effects.sepiaButton.performClick();
        GPUImageFilter sepia = effects.currentFilter;
        assertTrue(sepia instanceof GPUImageSepiaToneFilter);
        assertEquals(View.VISIBLE, effects.intensitySeekBar.getVisibility());
        // Sepia starts at intensity 1.0, and the slider's full 100 gives 2.0.
        assertEquals(1.0f, parameter(sepia, "intensity"), 1e-6);
        effects.intensitySeekBar.setProgress(100);
        assertEquals(2.0f, parameter(sepia, "intensity"), 1e-6);
        // Tapping the active effect again keeps the same filter object and leaves the slider where
        // it was, so the adjustment is not reset.
        effects.sepiaButton.performClick();
        assertSame(sepia, effects.currentFilter);
        assertEquals(100, effects.intensitySeekBar.getProgress());

        // Saving hands back the same bitmap object the editor passed in and finishes the activity.
        effects.saveButton.performClick();
        assertSame(photo, PhotoEditor.sharedBitmap);
        assertTrue(effects.isFinishing());
    }

    @Test
    public void eachAdjustmentSliderWorksOnWhatThePreviousOneMade() throws Exception {
        Bitmap photo = picture(60, 40, Color.CYAN);
        CBSSActivity adjust = open(photo, R.id.adjustTool, CBSSActivity.class);
        // Kept to show that committing a slider replaces the GPUImageView.
        GPUImageView first = adjust.gpuImageView;

        SeekBar.OnSeekBarChangeListener contrast = shadowOf(adjust.contrastSeekBar).getOnSeekBarChangeListener();
        // The listener's start and stop callbacks are called by hand around setProgress, as a drag
        // would call them. setProgress alone only drives onProgressChanged.
        contrast.onStartTrackingTouch(adjust.contrastSeekBar);
        adjust.contrastSeekBar.setProgress(75);
        contrast.onStopTrackingTouch(adjust.contrastSeekBar);
        GPUImageFilter contrastFilter = adjust.currentFilter;
        assertTrue(contrastFilter instanceof GPUImageContrastFilter);
        // 75 percent of the contrast range 0 to 2 is 1.5, matching the adjuster mapping checked
        // above.
        assertEquals(1.5f, parameter(contrastFilter, "contrast"), 1e-6);
        GPUImageView rebuilt = adjust.gpuImageView;
        // Stopping the drag leaves exactly one GPUImageView in the container, and it is a new one.
        assertNotSame(first, rebuilt);
        assertEquals(1, adjust.gpuContainer.getChildCount());
        assertSame(rebuilt, adjust.gpuContainer.getChildAt(0));

        SeekBar.OnSeekBarChangeListener brightness = shadowOf(adjust.brightnessSeekBar).getOnSeekBarChangeListener();
        brightness.onStartTrackingTouch(adjust.brightnessSeekBar);
        // Starting the next slider rebuilds the view again on the previous view's captured result,
        // which is why both capture calls return the same bitmap.
        assertNotSame(rebuilt, adjust.gpuImageView);
        assertSame(rebuilt.capture(), adjust.gpuImageView.capture());
        adjust.brightnessSeekBar.setProgress(0);
        assertTrue(adjust.currentFilter instanceof GPUImageBrightnessFilter);
        assertEquals(-1.0f, parameter(adjust.currentFilter, "brightness"), 1e-6);
        // The brightness change leaves the earlier contrast filter's value untouched.
        assertEquals(1.5f, parameter(contrastFilter, "contrast"), 1e-6);
        brightness.onStopTrackingTouch(adjust.brightnessSeekBar);

        // the captured picture holds the earlier contrast, so its slider starts again from the
        // midpoint and a small move adds only a little more contrast
        assertEquals(50, adjust.contrastSeekBar.getProgress());
        contrast.onStartTrackingTouch(adjust.contrastSeekBar);
        assertEquals(50, adjust.brightnessSeekBar.getProgress());
        // Moving from 50 to 55 gives 55 percent of the 0-to-2 range, which is 1.1.
        adjust.contrastSeekBar.setProgress(adjust.contrastSeekBar.getProgress() + 5);
        assertEquals(1.1f, parameter(adjust.currentFilter, "contrast"), 1e-6);

        adjust.saveButton.performClick();
        // Saving hands back the current view's captured bitmap and finishes the activity.
        assertSame(adjust.gpuImageView.capture(), PhotoEditor.sharedBitmap);
        assertTrue(adjust.isFinishing());
    }
}
