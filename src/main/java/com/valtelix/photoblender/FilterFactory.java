/*
 * Two steps turn a chosen effect into an adjustable filter: create builds a new GPUImage filter
 * for a FilterType with fixed starting values, and FilterAdjuster wraps that filter and, on each
 * adjust call, turns a slider percentage into the filter's own parameter through a straight-line
 * map. The adjuster captures the filter it was built with and changes it in place, so the caller
 * must keep using that same instance for changes to show. Filters with no adjustable setting yield
 * an adjuster whose canAdjust is false and whose adjust does nothing.
 */
package com.valtelix.photoblender;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.util.function.IntConsumer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filter for each effect and adjustment, and maps a slider's 0 to 100 onto a
 * filter's own parameter.
 */
public class FilterFactory {

    /**
     * create needs a case for each constant; one added here without a case falls to the default
     * branch and throws.
     */
    public enum FilterType {
        CONTRAST, BRIGHTNESS, SATURATION, SHARPEN,
        SEPIA, HUE, PIXELATION, GRAYSCALE, GAMMA, POSTERIZE, EMBOSS, HIGHLIGHT_SHADOW, RGB, MONOCHROME,
        WHITE_BALANCE, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, GAUSSIAN_BLUR, DILATION, KUWAHARA,
        RGB_DILATION, TOON, BULGE_DISTORTION, EXPOSURE, SWIRL, FALSE_COLOR, COLOR_BALANCE, LEVELS_FILTER_MIN
    }

    /**
     * Each call builds a fresh filter, so two calls never share state; context is used only to
     * decode the lookup image, which happens again on every call.
     */
    public static GPUImageFilter create(Context context, FilterType type) {
        switch (type) {
            case CONTRAST:
                return new GPUImageContrastFilter(1.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(0.0f);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case SHARPEN:
                return new GPUImageSharpenFilter(0.0f);
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case HUE:
                // 90 is what the adjuster gives at p = 25: 360 × 25 / 100 = 90.
                return new GPUImageHueFilter(90.0f);
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
                // Starts with shadows 0 and highlights 1; the adjuster later sets both to the same
                // value.
                return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            case RGB:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case MONOCHROME:
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case WHITE_BALANCE:
                // 5000 is the temperature the adjuster gives at 50: 6000 × 50 / 100 + 2000 = 5000.
                return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
            case VIGNETTE:
                return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // A curve through (0, 0), (0.5, 0.65) and (1, 1) lifts the mid-tones while black
                // and white stay fixed.
                toneCurve.setRgbCompositeControlPoints(new PointF[]{
                        new PointF(0.0f, 0.0f), new PointF(0.5f, 0.65f), new PointF(1.0f, 1.0f)});
                return toneCurve;
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case RGB_DILATION:
                return new GPUImageRGBDilationFilter();
            case TOON:
                return new GPUImageToonFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case SWIRL:
                return new GPUImageSwirlFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case LEVELS_FILTER_MIN:
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                // The middle value 3.0 is what the adjuster gives at 60: 5 × 60 / 100 = 3.
                levels.setMin(0.0f, 3.0f, 1.0f);
                return levels;
            default:
                throw new IllegalStateException("No filter for " + type);
        }
    }

    /**
     * Maps a slider's 0 to 100 onto the filter's own parameter. 50 leaves contrast, brightness,
     * saturation and sharpness as they are.
     */
    public static class FilterAdjuster {
        private final IntConsumer adjuster;

        /**
         * The filter's class is tested once, here, and the matching setter is kept as a lambda, so
         * adjust does no type tests; a filter class not listed leaves adjuster null.
         */
        public FilterAdjuster(GPUImageFilter filter) {
            if (filter instanceof GPUImageContrastFilter contrast) {
                // At p = 25 contrast is 2 × 25 / 100 + 0 = 0.5, half the starting 1.0.
                adjuster = p -> contrast.setContrast(range(p, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageBrightnessFilter brightness) {
                adjuster = p -> brightness.setBrightness(range(p, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter saturation) {
                adjuster = p -> saturation.setSaturation(range(p, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter sharpen) {
                adjuster = p -> sharpen.setSharpness(range(p, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageSepiaToneFilter sepia) {
                adjuster = p -> sepia.setIntensity(range(p, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageHueFilter hue) {
                adjuster = p -> hue.setHue(range(p, 0.0f, 360.0f));
            } else if (filter instanceof GPUImagePixelationFilter pixelation) {
                // Pixel size runs from 1 at 0 to 100 at 100, so the slider never asks for a pixel
                // size of zero.
                adjuster = p -> pixelation.setPixel(range(p, 1.0f, 100.0f));
            } else if (filter instanceof GPUImageGammaFilter gamma) {
                adjuster = p -> gamma.setGamma(range(p, 0.0f, 3.0f));
            } else if (filter instanceof GPUImagePosterizeFilter posterize) {
                // The cast truncates: p = 0 gives 1 level, p = 50 gives 25.5 cut to 25, and only p
                // = 100 reaches 50.
                adjuster = p -> posterize.setColorLevels((int) range(p, 1.0f, 50.0f));
            } else if (filter instanceof GPUImageEmbossFilter emboss) {
                adjuster = p -> emboss.setIntensity(range(p, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageHighlightShadowFilter highlightShadow) {
                // One slider drives both values, so at p = 30 shadows and highlights are both 0.3.
                adjuster = p -> {
                    highlightShadow.setShadows(range(p, 0.0f, 1.0f));
                    highlightShadow.setHighlights(range(p, 0.0f, 1.0f));
                };
            } else if (filter instanceof GPUImageRGBFilter rgb) {
                // Only red follows the slider; green and blue keep the 1.0 that create gave them.
                adjuster = p -> rgb.setRed(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageMonochromeFilter monochrome) {
                adjuster = p -> monochrome.setIntensity(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter whiteBalance) {
                adjuster = p -> whiteBalance.setTemperature(range(p, 2000.0f, 8000.0f));
            } else if (filter instanceof GPUImageVignetteFilter vignette) {
                adjuster = p -> vignette.setVignetteStart(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageLookupFilter lookup) {
                adjuster = p -> lookup.setIntensity(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageGaussianBlurFilter blur) {
                adjuster = p -> blur.setBlurSize(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageKuwaharaFilter kuwahara) {
                // Truncation again: the radius is 1 + 9p / 100 cut down, so p = 50 gives 5 and
                // only p = 100 gives 10.
                adjuster = p -> kuwahara.setRadius((int) range(p, 1.0f, 10.0f));
            } else if (filter instanceof GPUImageToonFilter toon) {
                adjuster = p -> toon.setThreshold(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageBulgeDistortionFilter bulge) {
                // Radius and scale share the slider: p = 50 gives radius 0.5 with scale 0, and p =
                // 100 gives radius 1 with scale 1.
                adjuster = p -> {
                    bulge.setRadius(range(p, 0.0f, 1.0f));
                    bulge.setScale(range(p, -1.0f, 1.0f));
                };
            } else if (filter instanceof GPUImageExposureFilter exposure) {
                // Exposure runs from -10 to 10 and is 0 at the middle, matching create's starting
                // 0.
                adjuster = p -> exposure.setExposure(range(p, -10.0f, 10.0f));
            } else if (filter instanceof GPUImageSwirlFilter swirl) {
                adjuster = p -> swirl.setAngle(range(p, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageColorBalanceFilter colorBalance) {
                // Only the first midtone component follows the slider; the other two are always 0.
                adjuster = p -> colorBalance.setMidtones(new float[]{range(p, 0.0f, 1.0f), 0.0f, 0.0f});
            } else if (filter instanceof GPUImageLevelsFilter levels) {
                // Only the middle of the three minimum values follows the slider, from 0 to 5; the
                // first stays 0 and the last stays 1.
                adjuster = p -> levels.setMin(0.0f, range(p, 0.0f, 5.0f), 1.0f);
            } else {
                // grayscale, tone curve, dilation, RGB dilation and false colour have nothing to adjust
                adjuster = null;
            }
        }

        public boolean canAdjust() {
            // False exactly for the filters that reach the last branch of the constructor.
            return adjuster != null;
        }

        public void adjust(int percentage) {
            // The guard makes adjust on a filter with nothing to adjust a no-op rather than a
            // NullPointerException.
            if (adjuster != null) {
                adjuster.accept(percentage);
            }
        }

        private static float range(int percentage, float start, float end) {
            // A linear map with no clamping: 0 gives start, 100 gives end, and input outside that
            // range extrapolates, so 150 on 0 to 2 gives 3.0.
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
