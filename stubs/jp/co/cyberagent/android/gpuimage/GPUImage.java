/* Stand-in for GPUImage's renderer (OpenGL ES cannot run here): the members the app calls. It hands the image back unfiltered; the filter classes stay the real library's. */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public GPUImage(Context context) {
    }

    /** The stand-in renders no filter. */
    public void setFilter(GPUImageFilter filter) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Hands back the same object; the real one renders a new bitmap.
        return bitmap;
    }
}
