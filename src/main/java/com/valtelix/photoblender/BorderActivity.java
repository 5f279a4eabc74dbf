/*
 * Frames the image held in PhotoEditor.sharedBitmap with a solid border whose width and color the
 * user picks, and writes the framed copy back to that slot on save. Each slider or color change
 * calls drawBorder on sourceBitmap, so the preview is one frame around the unchanged input and
 * frames never pile up. A held compare button swaps the preview back to sourceBitmap. The options
 * menu opens store, share and image-list screens, and up acts as back, which leaves the shared
 * slot as it was.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;
import a.ColorPickerDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BorderActivity extends AppCompatActivity {

    public Bitmap sourceBitmap;
    public Bitmap borderedBitmap;
    public RelativeLayout contentLayout;
    public RelativeLayout loadingLayout;
    public ImageView previewImage;
    public FloatingActionButton saveButton;
    public FloatingActionButton compareButton;
    public Button colorButton;
    public SeekBar widthSeekBar;

    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * Color in Android's ARGB int form; the top byte ff makes the frame fully opaque. The picker
     * dialog opens on whatever value this holds.
     */
    public int borderColor = 0xff999999;
    /**
     * Border thickness in pixels on each side; it also seeds the seek bar's position, so slider
     * and first preview agree.
     */
    public int borderWidth = 5;


    // Returns a copy of the bitmap framed by a solid border of the given size and color
    public final Bitmap drawBorder(Bitmap bitmap, int border_size, int color) {
        // Each side grows by twice the border: a 400x300 image with border 5 gives 410x310. Border
        // 0 gives a same-size copy.
        int width = bitmap.getWidth() + (2*border_size);
        int height = bitmap.getHeight() + (2*border_size);
        Bitmap bordered = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas canvas = new Canvas(bordered);
        // The whole new bitmap is filled with the color, then the image is drawn over it at offset
        // border_size, so only a band border_size pixels wide around the edges keeps the color.
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, border_size, border_size, null);
        return  bordered;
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
        setContentView(R.layout.activity_border);
        setupToolbar();

        ActivityHelper.recordScreen(this, 8);

        contentLayout = findViewById(R.id.contentLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.INVISIBLE);

        previewImage = findViewById(R.id.previewImage);
        saveButton = findViewById(R.id.saveButton);
        colorButton = findViewById(R.id.colorButton);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        compareButton=findViewById(R.id.compareButton);

        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_enter);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_leave);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startAnimation(showAnimation);

        // The input is read once from the static shared slot and kept as the base for every
        // redraw, so that slot must be set before this screen starts.
        sourceBitmap = PhotoEditor.sharedBitmap;
        // The first preview is drawn here because the seek bar listener is attached only further
        // down, so setProgress below triggers no redraw.
        borderedBitmap = drawBorder(sourceBitmap, borderWidth, borderColor);
        previewImage.setImageBitmap(borderedBitmap);

        // A maximum of 100 caps the border at 100 pixels per side, which is up to 200 extra pixels
        // in each dimension.
        widthSeekBar.setMax(100);
        widthSeekBar.setProgress(borderWidth);

        colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog opens on the current color. Choosing a color redraws from
                // sourceBitmap at the current width, and cancelling leaves color and preview
                // unchanged.
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(BorderActivity.this, borderColor, new ColorPickerDialog.OnColorChangedListener() {
                    public void onColorChanged(ColorPickerDialog dialog, int color) {
                        borderColor = color;
                        borderedBitmap = drawBorder(sourceBitmap, borderWidth, borderColor);
                        previewImage.setImageBitmap(borderedBitmap);
                    }
                    public void onCancel(ColorPickerDialog dialog) {
                    } });
                colorPickerDialog.show();
            }
        });

        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps one to one to pixels, so progress 20 on a 400x300 source gives a
                // 440x340 preview. The redraw runs on every step while dragging, not only on
                // release.
                borderWidth = progress;
                borderedBitmap = drawBorder(sourceBitmap, borderWidth, borderColor);
                previewImage.setImageBitmap(borderedBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ActivityHelper.recordScreen(BorderActivity.this, 8);
                // Only this handler replaces the shared image; leaving by back or up finishes
                // without touching sharedBitmap.
                PhotoEditor.sharedBitmap = borderedBitmap;
                finish();
            }
        });

        compareButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        // The original is shown only while the button is held, and ACTION_UP or
                        // ACTION_CANCEL restores the framed preview.
                        previewImage.setImageBitmap(sourceBitmap);

                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        previewImage.setImageBitmap(borderedBitmap);
                        break;
                }

                // Returning true claims the whole gesture, which lets the later ACTION_UP or
                // ACTION_CANCEL reach this listener and restore the framed preview.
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
            // The store app's URI is tried first. If no app can open it, the
            // ActivityNotFoundException handler opens the same listing as a web URL.
            Uri uri = Uri.parse("market://details?id=com.example.imagemix");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.imagemix")));
            }
            return true;
        } else if (id == R.id.share_app) {
            try {
                // Any exception from building or starting the share chooser is dropped, and the
                // item still counts as handled.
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
            // Up goes through onBackPressed, so it acts like back and leaves sharedBitmap
            // unchanged.
            onBackPressed();
            return true;
        } else if (id == R.id.image_list) {
            Intent intent = new Intent(this, ImageListActivity.class);
            startActivity(intent);

            return true;
        } else if (id == R.id.more_apps) {
            // Uses the same store-then-web fallback as the rating item, but for a developer
            // search.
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

        return super.onOptionsItemSelected(item);
    }
}
