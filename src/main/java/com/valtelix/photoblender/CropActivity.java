/*
 * Lets the user crop the bitmap held in PhotoEditor.sharedBitmap and writes the crop back to that
 * same static field before closing. onCreate binds the views, fades in the ratio panel, scales the
 * shared bitmap to the display with scaleBitmapToScreen and shows it in the CropImageView. The
 * ratio buttons only change the view's aspect constraint. PhotoEditor.sharedBitmap must be set
 * before this activity starts, and the caller sees the result by reading that field again once
 * this activity finishes, since no result intent is set. The options menu offers store, share,
 * image list and back actions.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;
import com.edmodo.cropper.CropImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CropActivity extends AppCompatActivity {

    public RelativeLayout cropPanel;
    public RelativeLayout cropPanelContainer;
    public Button aspect1x1Button, aspect1x2Button, aspect2x1Button, aspect2x3Button, aspect3x2Button, aspect3x4Button, aspect3x5Button, aspect4x3Button, aspect4x5Button, aspect4x7Button;
    public Button aspect5x3Button, aspect5x4Button, aspect5x6Button, aspect5x7Button, aspect9x16Button, aspect16x9Button, freeAspectButton;
    public Animation fadeInAnimation, fadeOutAnimation;
    public CropImageView cropImageView;
    /**
     * Holds the scaled input first and then the cropped result that is copied into
     * PhotoEditor.sharedBitmap.
     */
    public Bitmap croppedBitmap;
    public FloatingActionButton cropDoneButton;
    /**
     * Stays null until setUpToolbar runs.
     */
    public Toolbar toolbar = null;
    
    /**
     * Must run after setContentView, because the toolbar is looked up in the inflated layout; the
     * up arrow it enables reaches onOptionsItemSelected as android.R.id.home.
     */
    public void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        
    }
    
    /**
     * Scales the bitmap to fit either the display width or the display height less reservedHeight
     * pixels, keeping its aspect ratio. Small images are scaled up as well as large ones down.
     */
    public Bitmap scaleBitmapToScreen(Bitmap bitmap, int reservedHeight) {
        
        // Display metrics are in pixels, and the usable height is the full display height minus
        // reservedHeight.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        float screenWidth = displaymetrics.widthPixels;
        float screenHeight = displaymetrics.heightPixels - reservedHeight;
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // Both ratios are float divisions, so a 1000x2500 bitmap gives bitmapRatio 0.4 and
        // invBitmapRatio 2.5 with no integer truncation.
        float bitmapRatio = bitmapWidth / bitmapHeight;
        // Because bitmapRatio above 0.75 already means invBitmapRatio below about 1.34, the second
        // clause of the test holds when the bitmap is no taller than the usable height and at most
        // 1.5 times as tall as it is wide.
        float invBitmapRatio = bitmapHeight / bitmapWidth;
        // Fit to the screen width, or else to the available screen height; a bitmap wider than
        // the screen is fitted to the width only when its fitted height still fits
        if (bitmapWidth > screenWidth && invBitmapRatio * screenWidth <= screenHeight || !(bitmapHeight > screenHeight) && (bitmapRatio > 0.75f || !(invBitmapRatio > 1.5f))) {
            // Width fit: on a 1080x1920 display with 102 reserved, the usable height is 1818; an
            // 800x1000 bitmap has invBitmapRatio 1.25, so it becomes 1080 wide and 1350 tall.
            screenHeight = screenWidth * invBitmapRatio;
        } else {
            // Height fit: a 1000x2500 bitmap is taller than 1818 and no wider than the screen, so
            // the height stays 1818 and the width becomes 1818 * 0.4 = 727.2.
            screenWidth = screenHeight * bitmapRatio;
        }
        
        // The int casts truncate, so 727.2 becomes 727; filter false scales without smoothing.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) (screenWidth), (int) (screenHeight), false);
        return bitmap;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        setUpToolbar();
        ActivityHelper.recordScreen(this, 14);
        cropPanelContainer = findViewById(R.id.cropPanelContainer);
        cropPanel = findViewById(R.id.cropPanel);
        cropPanel.setVisibility(View.INVISIBLE);
        cropImageView = findViewById(R.id.cropImageView);
        cropDoneButton = findViewById(R.id.cropDoneButton);
        freeAspectButton = findViewById(R.id.freeAspectButton);
        aspect1x1Button = findViewById(R.id.aspect1x1Button);
        aspect1x2Button = findViewById(R.id.aspect1x2Button);
        aspect2x1Button = findViewById(R.id.aspect2x1Button);
        aspect2x3Button = findViewById(R.id.aspect2x3Button);
        aspect3x2Button = findViewById(R.id.aspect3x2Button);
        aspect3x4Button = findViewById(R.id.aspect3x4Button);
        aspect3x5Button = findViewById(R.id.aspect3x5Button);
        aspect4x3Button = findViewById(R.id.aspect4x3Button);
        aspect4x5Button = findViewById(R.id.aspect4x5Button);
        aspect4x7Button = findViewById(R.id.aspect4x7Button);
        aspect5x3Button = findViewById(R.id.aspect5x3Button);
        aspect5x4Button = findViewById(R.id.aspect5x4Button);
        aspect5x6Button = findViewById(R.id.aspect5x6Button);
        aspect5x7Button = findViewById(R.id.aspect5x7Button);
        aspect9x16Button = findViewById(R.id.aspect9x16Button);
        aspect16x9Button = findViewById(R.id.aspect16x9Button);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_enter);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_leave);
        cropPanel.setVisibility(View.VISIBLE);
        cropPanel.startAnimation(fadeInAnimation);
        // PhotoEditor.sharedBitmap must hold a bitmap here, or getWidth inside scaleBitmapToScreen
        // throws.
        croppedBitmap = PhotoEditor.sharedBitmap;
        // The "forcal" extra gives the pixel rows to subtract from the display height; if the
        // extra is missing, 102 is used.
        croppedBitmap = scaleBitmapToScreen(croppedBitmap, getIntent().getIntExtra("forcal", 102));
        cropImageView.setImageBitmap(croppedBitmap);
        cropDoneButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // Get the final bitmap
                    ActivityHelper.recordScreen(CropActivity.this, 14);
                    // The crop is taken from the scaled bitmap, so its size is in display-scaled
                    // pixels, not those of the original image.
                    croppedBitmap = cropImageView.getCroppedImage();
                    // The crop is written back before finish so the caller reads the new bitmap
                    // when it resumes.
                    PhotoEditor.sharedBitmap = croppedBitmap;
                    finish();
                }
            });
        // Only clears the fixed flag, so the crop window can then be dragged to any shape.
        freeAspectButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(false);
                }
            });
        // Each ratio button turns fixing on and then sets width and height parts, here 1:1 for a
        // square crop.
        aspect1x1Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(1, 1);
                }
            });
        aspect1x2Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(1, 2);
                }
            });
        aspect2x1Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(2, 1);
                }
            });
        aspect2x3Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(2, 3);
                }
            });
        aspect3x2Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(3, 2);
                }
            });
        aspect3x4Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(3, 4);
                }
            });
        aspect3x5Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(3, 5);
                }
            });
        aspect4x3Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(4, 3);
                }
            });
        aspect4x5Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(4, 5);
                }
            });
        aspect4x7Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(4, 7);
                }
            });
        aspect5x3Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(5, 3);
                }
            });
        aspect5x4Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(5, 4);
                }
            });
        aspect5x6Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(5, 6);
                }
            });
        aspect5x7Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(5, 7);
                }
            });
        aspect9x16Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(9, 16);
                }
            });
        aspect16x9Button.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(16, 9);
                }
            });
    }
    
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflates the shared options menu; the return value from super decides whether the menu
        // is shown.
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // Each handled item returns true to consume the click; unmatched ids fall through to
        // super.
        if (id == R.id.rate_app) {
            final String appPackageName = "com.example.photoblender";
            try {
                // Opens the store app page through the market scheme; if no app handles it,
                // ActivityNotFoundException sends the request to the web page instead.
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                // NO_HISTORY keeps the store out of the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(viewIntent);
            } catch (ActivityNotFoundException anfe) {
                // Web fallback, used only when no app handles the market scheme.
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                startActivity(viewIntent);
            }
            return true;
        } else if (id == R.id.share_app) {
            // Any failure to start the chooser is swallowed, and the item still counts as handled.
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
            // The up arrow behaves like the back button, closing the activity without cropping.
            onBackPressed();
            return true;
        } else if (id == R.id.image_list) {
            // Starts the list on top, so this activity stays in the back stack.
            startActivity(new Intent(this, ImageListActivity.class));
            return true;
        } else if (id == R.id.more_apps) {
            // Same pattern as rate_app: market search first, developer web page as fallback.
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
