/*
 * Feeds a grid from the caller's list of paths, which it holds without copying, so later changes
 * to that list show after notifyDataSetChanged; each cell is a recycled or new square ImageView
 * that Picasso fills.
 */
package a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The saved pictures grid's adapter: one square thumbnail per "file://" path, loaded through
 * Picasso.
 */
public class ImageAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;

    public ImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; Picasso's into() replaces any load still pending for
        // that view, so a fast scroll does not leave a stale picture in it.
        ImageView thumbnail = (ImageView) convertView;
        if (thumbnail == null) {
            thumbnail = new ImageView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // as tall as it is wide
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Picasso.with(context).load(paths.get(position)).fit().centerCrop().into(thumbnail);
        return thumbnail;
    }
}
