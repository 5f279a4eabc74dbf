/*
 * Opens an image file given by path, lets the user mirror it horizontally or vertically, crop it
 * with a free aspect ratio, and returns the crop through the static field resultBitmap. onCreate
 * reads the path from the "uri" string extra, decodes and scales it to the full display, and shows
 * it in the CropImageView. Each flip replaces the bitmap field with a mirrored copy, so flips add
 * up. On done, the crop is stored in resultBitmap and RESULT_OK is set with an empty intent, so
 * the caller must read the static field after the result arrives.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;
import com.edmodo.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CropActivity1 extends AppCompatActivity {

    public FloatingActionButton doneButton;
    public FloatingActionButton flipHorizontalButton;
    public FloatingActionButton flipVerticalButton;
    public CropImageView cropImageView;
    /**
     * Current working image; every flip replaces it with a new mirrored copy.
     */
    public Bitmap bitmap;
    /**
     * Static so the caller can read it after the result arrives; each confirmed crop overwrites
     * it.
     */
    public static Bitmap resultBitmap;
    public Toolbar toolbar = null;
    
    public void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        
    }
    
    /**
     * Same fit rule as CropActivity, but no height is reserved: on a 1080x1920 display an 800x1000
     * bitmap becomes 1080x1350.
     */
    public Bitmap scaleBitmapToScreen(Bitmap bitmap) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float screenWidth = displaymetrics.widthPixels;
        float screenHeight = displaymetrics.heightPixels;
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float bitmapRatio = bitmapWidth / bitmapHeight;
        float invBitmapRatio = bitmapHeight / bitmapWidth;
        // Fit to the screen width, or else to the screen height; a bitmap wider than the screen
        // is fitted to the width only when its fitted height still fits
        if (bitmapWidth > screenWidth && invBitmapRatio * screenWidth <= screenHeight || !(bitmapHeight > screenHeight) && (bitmapRatio > 0.75f || !(invBitmapRatio > 1.5f))) {
            screenHeight = screenWidth * invBitmapRatio;
        } else {
            screenWidth = screenHeight * bitmapRatio;
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (screenWidth), (int) (screenHeight), false);
        return bitmap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop1);
        setUpToolbar();
        ActivityHelper.recordScreen(this, 4);
        // decodeFile takes a file path and returns null when the file can't be decoded, and the
        // scaling call then throws on getWidth.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
        bitmap = scaleBitmapToScreen(bitmap);
        cropImageView = findViewById(R.id.cropImageView);
        // Cropping here is always free-form, since this screen has no ratio buttons.
        cropImageView.setFixedAspectRatio(false);
        cropImageView.setImageBitmap(bitmap);
        flipVerticalButton = findViewById(R.id.flipVerticalButton);
        flipHorizontalButton = findViewById(R.id.flipHorizontalButton);
        doneButton = findViewById(R.id.cropDoneButton);
        flipVerticalButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    Matrix matrix = new Matrix();
                    // Negating y mirrors top to bottom; createBitmap with filtering on builds a
                    // same-size copy, which is shown in place of the old one.
                    matrix.preScale(1, -1);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    cropImageView.setImageBitmap(bitmap);
                }
            });

        flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    Matrix matrix = new Matrix();
                    // Negating x mirrors left to right, built the same way as the vertical flip.
                    matrix.preScale(-1, 1);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    cropImageView.setImageBitmap(bitmap);
                }
            });

        doneButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // Get the final bitmap
                    ActivityHelper.recordScreen(CropActivity1.this, 4);
                    // Cropped from the scaled and flipped bitmap, so its size is in display-scaled
                    // pixels.
                    resultBitmap = cropImageView.getCroppedImage();
                    // The intent carries no data; the crop travels only through resultBitmap.
                    Intent returnIntent = new Intent();
                    (CropActivity1.this.getParent() == null ? CropActivity1.this : CropActivity1.this.getParent())
                            .setResult(RESULT_OK, returnIntent);
                    // finish after setting the result so the caller gets RESULT_OK, not the
                    // default canceled result.
                    finish();
                }
            });
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Same menu handling as CropActivity: market scheme with web fallback for rate and more
        // apps, swallowed share errors, and up acting as back.
        int id = item.getItemId();
        if (id == R.id.rate_app) {
            final String appPackageName = "com.example.photoblender";
            try {
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(viewIntent);
            } catch (ActivityNotFoundException anfe) {
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(viewIntent);
            }
            return true;
        } else if (id == R.id.share_app) {
            try {
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "com.example.photoblender");
                share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application, Please download\n\n" + "https://play.google.com/store/apps/details?id=com.example.photoblender" + " \n\n");
                startActivity(Intent.createChooser(share, "choose one"));
            } catch (Exception e) {
            }
            return true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.image_list) {
            startActivity(new Intent(this, ImageListActivity.class));
            return true;
        } else if (id == R.id.more_apps) {
            final String devId = "ExampleStudio";
            try {
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + devId));
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(viewIntent);
            } catch (ActivityNotFoundException anfe) {
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + devId));
                startActivity(viewIntent);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
}
