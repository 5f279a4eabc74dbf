/*
 * Edits the image in PhotoEditor.sharedBitmap with contrast, brightness, saturation and sharpen
 * filters, one seek bar each, and on save writes the rendered result back to that slot.
 * updateFilter keeps the installed filter in currentFilter, together with the FilterAdjuster that
 * every progress callback feeds. The four dirty flags are set on release. They decide whether a
 * touch first freezes the current rendering into a new GPUImageView before that slider's filter
 * goes in. While the compare button is held, an overlay shows the untouched input.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Adjusts contrast, brightness, saturation and sharpen on the shared bitmap, one filter at a time.
 * Before a different slider starts working, the view is rebuilt from the bitmap returned by
 * gpuImageView.capture(), so each slider works on what the previous ones produced, and the other
 * sliders return to the midpoint.
 */
public class CBSSActivity extends AppCompatActivity {

    /**
     * Each rebuild replaces this view with a new instance, so code should read this field rather
     * than keep its own reference.
     */
    public GPUImageView gpuImageView;
    /**
     * The input as read on entry. It seeds the first GPU view and the compare overlay, and the
     * filters never write to it.
     */
    public Bitmap sourceBitmap;
    /**
     * Null until the first updateFilter. After that it belongs to currentFilter, so a progress
     * change from any slider moves whichever filter is installed.
     */
    public FilterFactory.FilterAdjuster filterAdjuster;
    /**
     * updateFilter compares against this filter's class. The field outlives rebuilds, so right
     * after a new view is made it still names the last filter installed.
     */
    public GPUImageFilter currentFilter;
    /**
     * Installs the filter only when none is set yet or when its class differs from the current
     * one. A filter of the same class is dropped, so touching the same slider again keeps the
     * existing filter and its adjusted value. When the class is new, the filter is set on the
     * current gpuImageView and gets a fresh adjuster.
     */
    public final void updateFilter(GPUImageFilter filter){
        if (currentFilter == null || (filter != null && !currentFilter.getClass().equals(filter.getClass()))) {

            currentFilter = filter;

            gpuImageView.setFilter(currentFilter);

            filterAdjuster = new FilterFactory.FilterAdjuster(currentFilter);
        }
    }

    public RelativeLayout gpuContainer;
    public SeekBar contrastSeekBar;
    public SeekBar brightnessSeekBar;
    public SeekBar saturationSeekBar;
    public SeekBar sharpenSeekBar;
    public FloatingActionButton saveButton;
    public FloatingActionButton compareButton;
    public ImageView originalImageView;
    public TextView contrastLabel;
    public TextView brightnessLabel;
    public TextView saturationLabel;
    public TextView sharpenLabel;
    // Each flag tells whether the view must be rebuilt from the current result before its filter is applied
    public boolean brightnessDirty =true;
    public boolean contrastDirty =true;
    public boolean saturationDirty =true;
    public boolean sharpenDirty =true;

    /**
     * Puts every slider but kept back at the midpoint. It runs after a rebuild, when the captured
     * image already holds the other sliders' effects, so at the midpoint they add nothing more to
     * it. Their progress callbacks set the fresh filter to the midpoint it already has.
     */
    public void resetOtherSliders(SeekBar kept) {
        for (SeekBar slider : new SeekBar[]{contrastSeekBar, brightnessSeekBar, saturationSeekBar, sharpenSeekBar}) {
            // The identity comparison skips exactly the slider passed in.
            if (slider != kept) {
                slider.setProgress(50);
            }
        }
    }

    public Toolbar toolbar = null;
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Show up button
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cbss);
        setupToolbar();

        gpuImageView = findViewById(R.id.gpuImageView);
        gpuContainer = findViewById(R.id.contentLayout);
        contrastSeekBar = findViewById(R.id.contrastSeekBar);
        brightnessSeekBar = findViewById(R.id.brightnessSeekBar);
        saturationSeekBar = findViewById(R.id.saturationSeekBar);
        sharpenSeekBar = findViewById(R.id.sharpenSeekBar);
        saveButton = findViewById(R.id.saveButton);
        compareButton=findViewById(R.id.compareButton);
        originalImageView = findViewById(R.id.originalImageView);

        // The sliders start at 50, the same value resetOtherSliders returns to. Listeners are
        // attached only further down, so these calls reach no callback.
        contrastSeekBar.setProgress(50);
        brightnessSeekBar.setProgress(50);
        saturationSeekBar.setProgress(50);
        sharpenSeekBar.setProgress(50);

        contrastLabel = findViewById(R.id.contrastLabel);
        brightnessLabel = findViewById(R.id.brightnessLabel);
        saturationLabel = findViewById(R.id.saturationLabel);
        sharpenLabel = findViewById(R.id.sharpenLabel);

        // The input comes from the static shared slot, and save writes the result back to the same
        // slot.
        sourceBitmap =PhotoEditor.sharedBitmap;

        // Casting both sides to float avoids integer division: an 800x600 bitmap gives about
        // 1.333, where int division would give 1. setRatio then keeps the view in the image's
        // shape.
        float ratio = (float)sourceBitmap.getWidth() / (float)sourceBitmap.getHeight();
        gpuImageView.setRatio(ratio);
        gpuImageView.setImage(sourceBitmap);

        // The overlay holds the entry image and does not follow slider edits. It stays hidden
        // until the compare button is pressed.
        originalImageView.setImageBitmap(sourceBitmap);
        originalImageView.setVisibility(View.INVISIBLE);

        // contrast
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The adjuster stays null until some slider's touch has applied a filter, so
                // progress changes before that only reach requestRender().
                if (filterAdjuster != null) {
                    filterAdjuster.adjust(progress);
                }
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Removing the old views before adding the new one leaves a single GPUImageView in
                // the container. The new view has no filter until updateFilter below runs.
                if (contrastDirty) {
                    Bitmap bitmap = null;
                    try {
                        // Capture runs first, while the old view still shows every effect applied
                        // so far. The bitmap it returns becomes the new view's plain input.
                        bitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    gpuContainer.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    gpuImageView.setRatio(ratio);
                    gpuImageView.setImage(bitmap);
                    gpuImageView.requestRender();
                    gpuContainer.addView(gpuImageView);
                }
                // After a rebuild, currentFilter still has the previous slider's filter class. In
                // the usual touch-then-release order that class differs from contrast, so the
                // contrast filter lands on the new view. Without a rebuild, the same-class check
                // keeps the filter already there.
                updateFilter(FilterFactory.create(CBSSActivity.this, FilterFactory.FilterType.CONTRAST));
                if (contrastDirty) {
                    resetOtherSliders(contrastSeekBar);
                }

                gpuImageView.requestRender();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release marks contrast clean and the other three dirty. Touching contrast again
                // continues on the same filter, while touching any other slider freezes the
                // current result first.
                contrastDirty = false;
                brightnessDirty = true;
                saturationDirty = true;
                sharpenDirty = true;
            }
        });

        //brightness
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This works like the contrast handler: adjust reaches whichever filter the
                // adjuster currently belongs to.
                if (filterAdjuster != null) {
                    filterAdjuster.adjust(progress);
                }
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Brightness follows the contrast sequence: capture and rebuild when dirty,
                // install through updateFilter, then move the other sliders to the midpoint.
                if (brightnessDirty) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    gpuContainer.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    gpuImageView.setRatio(ratio);
                    gpuImageView.setImage(bitmap);
                    gpuImageView.requestRender();
                    gpuContainer.addView(gpuImageView);
                }
                // A new filter object is built on every touch, but updateFilter keeps it only when
                // the installed filter has a different class.
                updateFilter(FilterFactory.create(CBSSActivity.this, FilterFactory.FilterType.BRIGHTNESS));
                if (brightnessDirty) {
                    resetOtherSliders(brightnessSeekBar);
                }
                gpuImageView.requestRender();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                contrastDirty = true ;
                // Touching contrast, then brightness, then contrast again rebuilds at all three
                // touches. The first rebuild happens because every flag starts true, and the
                // others because each release dirties the other sliders.
                brightnessDirty = false;
                saturationDirty = true;
                sharpenDirty = true;
            }
        });

        //saturation
        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (filterAdjuster != null) {
                    filterAdjuster.adjust(progress);
                }
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Saturation repeats the same steps, starting from whatever the earlier sliders
                // left in the view.
                if (saturationDirty) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    gpuContainer.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    gpuImageView.setRatio(ratio);
                    gpuImageView.setImage(bitmap);
                    gpuImageView.requestRender();
                    gpuContainer.addView(gpuImageView);
                }
                // Install comes before the reset, so the midpoint callbacks that the reset causes
                // go to this saturation filter's adjuster, not the previous one's.
                updateFilter(FilterFactory.create(CBSSActivity.this, FilterFactory.FilterType.SATURATION));
                if (saturationDirty) {
                    resetOtherSliders(saturationSeekBar);
                }
                gpuImageView.requestRender();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                contrastDirty = true ;
                brightnessDirty = true ;
                // Only saturation stays clean, so the next touch of any other slider freezes the
                // current result.
                saturationDirty = false;
                sharpenDirty = true;
            }
        });

        //sharpen
        sharpenSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (filterAdjuster != null) {
                    filterAdjuster.adjust(progress);
                }
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                // Sharpen uses the same rebuild, so it works on an image that already holds the
                // earlier adjustments.
                if (sharpenDirty) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = gpuImageView.capture();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    gpuContainer.removeAllViews();
                    gpuImageView = new GPUImageView(getApplicationContext());
                    float ratio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    gpuImageView.setRatio(ratio);
                    gpuImageView.setImage(bitmap);
                    gpuImageView.requestRender();
                    gpuContainer.addView(gpuImageView);
                }
                // Same-class reuse applies here too: retouching sharpen without another slider in
                // between keeps its filter and value.
                updateFilter(FilterFactory.create(CBSSActivity.this, FilterFactory.FilterType.SHARPEN));
                if (sharpenDirty) {
                    resetOtherSliders(sharpenSeekBar);
                }
                gpuImageView.requestRender();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                contrastDirty = true ;
                brightnessDirty = true ;
                saturationDirty = true;
                // After this release, only a retouch of sharpen avoids a rebuild.
                sharpenDirty = false;
            }
        });

        ActivityHelper.recordScreen(CBSSActivity.this, 2);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save takes what the GPU view currently renders, including the filter still
                // installed, rather than building the result from the slider values.
                try {
                    ActivityHelper.recordScreen(CBSSActivity.this, 2);
                    // sharedBitmap is set and the activity finishes only when capture() returns
                    // normally. On InterruptedException the screen stays open and sharedBitmap is
                    // unchanged.
                    PhotoEditor.sharedBitmap = gpuImageView.capture();
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        compareButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // The entry image covers the GPU view only while the button is held.
                        originalImageView.setVisibility(View.VISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        originalImageView.setVisibility(View.INVISIBLE);
                        break;
                }

                // Returning true claims the gesture so the release or cancel event comes back here
                // and hides the overlay.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.rate_app) {
            // This tries the store app's URI first and falls back to the web listing when no
            // activity handles it.
            Uri uri = Uri.parse("market://details?id=com.example.imagemix");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // With these flags the store opens in its own task and stays out of this app's back
            // stack.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.imagemix")));
            }
            return true;
        } else if (id == R.id.share_app) {
            // The share chooser is wrapped so that any failure is ignored, and the item still
            // returns true.
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "com.example.imagemix");
                String shareMessage = "\nLet me recommend you this application, Please download\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.example.imagemix \n\n";
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(intent, "choose one"));
            } catch (Exception e) {

            }
            return true;
        } else if(id == android.R.id.home) {
            // Up is routed to back, so the screen closes without writing to sharedBitmap.
            onBackPressed();
            return true;
        } else if (id == R.id.image_list) {
            // The image list opens on top of this screen, and this screen stays in the back stack.
            Intent intent = new Intent(this, ImageListActivity.class);
            startActivity(intent);

            return true;
        } else if (id == R.id.more_apps) {
            Uri uri = Uri.parse("market://search?q=ExampleStudio");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")));
            }

            return true;
        }

        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }

}
