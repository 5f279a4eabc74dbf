/*
 * Lets the user pick one of thirty overlay images, blend it over a photo at an adjustable opacity,
 * and hand the blended photo back through the static PhotoEditor.sharedBitmap field. onCreate
 * reads that field into sourceBitmap and looks up the views. It then calls loadOverlayThumbnails
 * to paint each button with a small preview, and attaches the listeners. A button click decodes
 * its overlay into overlayBitmap and calls blendBitmaps. The seek bar stores a new opacity in
 * alpha and blends again with the same overlay, and the compare button shows sourceBitmap while it
 * is held. The apply button writes blendedBitmap back and closes the screen, and the options menu
 * opens store, share and navigation targets.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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

/**
 * Screen that owns the overlay state. Its fields are shared by the thumbnail builder, the button
 * listeners, the seek bar and the apply button, so a change to one of these paths usually has to
 * be matched in the others.
 */
public class OverlaysActivity extends AppCompatActivity {
    // UI Components
    public RelativeLayout controlsLayout;
    /**
     * Panel that onCreate first hides, then shows and slides in with enterAnimation.
     */
    public RelativeLayout slidePanel;
    /**
     * Shows either sourceBitmap or blendedBitmap. The compare button switches between the two
     * while it is held.
     */
    public ImageView previewImage;
    /**
     * Applies the current blend: it copies blendedBitmap into PhotoEditor.sharedBitmap and
     * finishes the activity.
     */
    public FloatingActionButton applyButton;
    /**
     * Uses a touch listener rather than a click listener, so the unedited image is shown only
     * while the finger is down.
     */
    public FloatingActionButton compareButton;
    /**
     * Both are loaded from anim resources in onCreate. Only enterAnimation is started there, on
     * slidePanel.
     */
    public Animation enterAnimation, exitAnimation;
    /**
     * Its range is set to 0..255 in onCreate, which matches the Drawable alpha range. Each
     * progress change is written into the alpha field, which starts at 80.
     */
    public SeekBar opacitySeekBar;

    // Buttons
    public Button overlayButton1;
    /**
     * The number in each button field does not match its view id or its drawable. For example,
     * overlayButton1 is bound to R.id.color9 and to R.drawable.overlay2. The pairing exists only
     * in onCreate and loadOverlayThumbnails, and the two must name the same drawable for each
     * button.
     */
    public Button overlayButton2;
    public Button overlayButton3;
    public Button overlayButton4;
    public Button overlayButton5;
    public Button overlayButton6;
    public Button overlayButton7;
    public Button overlayButton8;
    public Button overlayButton9;
    public Button overlayButton10;
    public Button overlayButton11;
    public Button overlayButton12;
    public Button overlayButton13;
    public Button overlayButton14;
    public Button overlayButton15;
    public Button overlayButton16;
    public Button overlayButton17;
    public Button overlayButton18;
    public Button overlayButton19;
    public Button overlayButton20;
    public Button overlayButton21;
    public Button overlayButton22;
    public Button overlayButton23;
    public Button overlayButton24;
    public Button overlayButton25;
    public Button overlayButton26;
    public Button overlayButton27;
    public Button overlayButton28;
    public Button overlayButton29;
    public Button overlayButton30;

    // Bitmaps
    public Bitmap sourceBitmap;
    /**
     * Full-size overlay decoded by the last button click. It is null until a button is pressed,
     * and the seek bar blends with whatever it holds.
     */
    public Bitmap overlayBitmap;
    /**
     * Starts as the same object as sourceBitmap. Every blend replaces it with a new bitmap, and it
     * is what the apply button hands back.
     */
    public Bitmap blendedBitmap;
    /**
     * 200x200 copy of sourceBitmap, built once by loadOverlayThumbnails and shared by all thirty
     * previews.
     */
    public Bitmap thumbnailBitmap;
    /**
     * Scratch value reused for every thumbnail. After loadOverlayThumbnails returns it holds the
     * last overlay processed, overlay21 at 200x200.
     */
    public Bitmap scaledOverlayBitmap;
    /**
     * Scratch value, overwritten for each button. After loadOverlayThumbnails it holds the last
     * bordered preview, which is 206x206.
     */
    public Bitmap borderedBitmap;

    // Blending settings
    public int alpha = 80;

    /**
     * Returns a new bitmap the size of bmp1 with bmp2 drawn over it at the given opacity; neither
     * input is changed. Both layers are stretched to bmp1's bounds. For example, a 1080x720 photo
     * with a 500x500 overlay gives a 1080x720 result in which the overlay is stretched unevenly.
     * At alpha 80 the overlay is drawn at about 80/255, or roughly 31% opacity. At 0 it vanishes,
     * and at 255 it fully covers bmp1 wherever the overlay itself is opaque.
     */
    public final Bitmap blendBitmaps(Bitmap bmp1, Bitmap bmp2, int alpha) {
        // The result is always ARGB_8888, whatever config bmp1 has, so the result can carry the
        // overlay's transparency.
        Bitmap result = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), Bitmap.Config.ARGB_8888);
        Drawable[] layers = {new BitmapDrawable(bmp1), new BitmapDrawable(bmp2)};
        // Only the top layer gets the opacity, so the base photo is always drawn fully opaque.
        layers[1].setAlpha(alpha);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        Canvas canvas = new Canvas(result);
        // A Drawable's bounds start empty, so without this call nothing would be drawn. Setting
        // them to the canvas size is what stretches both layers to bmp1's dimensions.
        layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        layerDrawable.draw(canvas);
        return result;
    }

    /**
     * Returns a new bitmap that is 2 * borderSizePx wider and taller than the original, filled
     * with borderColor, with the original copied into the middle. With a 200x200 input and a 3 px
     * border the result is 206x206, leaving a 3 px ring of colour on every side. A border of 0
     * yields a same-size copy.
     */
    public final Bitmap addBorder(Bitmap original, int borderSizePx, int borderColor) {
        Bitmap bordered = Bitmap.createBitmap(
                original.getWidth() + 2 * borderSizePx,
                original.getHeight() + 2 * borderSizePx,
                original.getConfig());
        // The new bitmap copies the original's config, so the border keeps the same pixel format
        // as the image it frames.
        Canvas canvas = new Canvas(bordered);
        // The fill must come before the bitmap is drawn. Filling afterwards would paint over the
        // image and leave a solid block of colour.
        canvas.drawColor(borderColor);
        // The offset of borderSizePx on both axes centres the original, so exactly borderSizePx of
        // the fill stays visible on each edge.
        canvas.drawBitmap(original, borderSizePx, borderSizePx, null);
        return bordered;
    }

    /**
     * Builds a preview for each button by blending a 200x200 copy of the photo with a 200x200 copy
     * of that button's overlay, adding a 3 px white frame, and using the result as the button
     * background. It needs sourceBitmap and every button field to be set first, which is why
     * onCreate calls it only after those steps. The alpha value is read once, at call time. The
     * only call shown is in onCreate, so the previews keep the opacity from when the screen opened
     * even after the seek bar moves.
     */
    public void loadOverlayThumbnails() {
        // Passing false turns off filtering, so scaling uses nearest-neighbour sampling. A photo
        // of any aspect ratio is squashed or stretched into the square.
        thumbnailBitmap = Bitmap.createScaledBitmap(sourceBitmap, 200, 200, false);

        // Each overlay is decoded at full size and then scaled down. Reassigning the field drops
        // the full-size decode straight away.
        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay2);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        // Because both inputs are 200x200, blendBitmaps returns 200x200 here.
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        // The 3 px white frame brings each preview to 206x206.
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        // Passing the resources lets the drawable take on the display density. As a background,
        // the preview is stretched to whatever size the button has.
        overlayButton1.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay13);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton12.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay24);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton23.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay26);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton25.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay27);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton26.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay28);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton27.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay29);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton28.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay30);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton29.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay31);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton30.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        // The blocks are not in button-number order. Each block's button is named explicitly, so
        // only the pairing of button and drawable matters, not the order of the blocks.
        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay10);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton2.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay11);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton3.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay12);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton4.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay14);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton5.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay15);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton6.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay16);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton7.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay17);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton8.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay18);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton9.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay19);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton10.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay20);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton11.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay22);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton13.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay23);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton14.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay25);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton15.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay3);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton16.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay4);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton17.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay5);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton18.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay6);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton19.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay7);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton20.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay8);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton21.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay9);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton22.setBackground(new BitmapDrawable(getResources(), borderedBitmap));

        scaledOverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay21);
        scaledOverlayBitmap = Bitmap.createScaledBitmap(scaledOverlayBitmap, 200, 200, false);
        borderedBitmap = blendBitmaps(thumbnailBitmap, scaledOverlayBitmap, alpha);
        borderedBitmap = addBorder(borderedBitmap, 3, Color.WHITE);
        overlayButton24.setBackground(new BitmapDrawable(getResources(), borderedBitmap));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call here or in setupToolbar, or those
        // lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overlays);

        // Installs the toolbar as the action bar and turns on the up arrow, whose clicks reach
        // onOptionsItemSelected as android.R.id.home.
        setupToolbar();

        // Passes this activity and the value 7. The same call with the same arguments is made
        // again when the apply button is pressed.
        ActivityHelper.recordScreen(this, 7);

        // Initialize UI components
        controlsLayout = findViewById(R.id.relativeLayout);
        // The panel is hidden here and made visible again just before its enter animation starts
        // below.
        slidePanel = findViewById(R.id.in_animation);
        slidePanel.setVisibility(View.INVISIBLE);
        previewImage = findViewById(R.id.imageView);
        applyButton = findViewById(R.id.done_button);
        opacitySeekBar = findViewById(R.id.alpha);
        compareButton = findViewById(R.id.contrast);

        // Initialize buttons
        overlayButton1 = findViewById(R.id.color9);
        // Ids color9 through color38 cover the thirty buttons, but not in field order. For
        // example, overlayButton12 is color20 and overlayButton24 is color32.
        overlayButton12 = findViewById(R.id.color20);
        overlayButton23 = findViewById(R.id.color31);
        overlayButton25 = findViewById(R.id.color33);
        overlayButton26 = findViewById(R.id.color34);
        overlayButton27 = findViewById(R.id.color35);
        overlayButton28 = findViewById(R.id.color36);
        overlayButton29 = findViewById(R.id.color37);
        overlayButton30 = findViewById(R.id.color38);
        overlayButton2 = findViewById(R.id.color10);
        overlayButton3 = findViewById(R.id.color11);
        overlayButton4 = findViewById(R.id.color12);
        overlayButton5 = findViewById(R.id.color13);
        overlayButton6 = findViewById(R.id.color14);
        overlayButton7 = findViewById(R.id.color15);
        overlayButton8 = findViewById(R.id.color16);
        overlayButton9 = findViewById(R.id.color17);
        overlayButton10 = findViewById(R.id.color18);
        overlayButton11 = findViewById(R.id.color19);
        overlayButton13 = findViewById(R.id.color21);
        overlayButton14 = findViewById(R.id.color22);
        overlayButton15 = findViewById(R.id.color23);
        overlayButton16 = findViewById(R.id.color24);
        overlayButton17 = findViewById(R.id.color25);
        overlayButton18 = findViewById(R.id.color26);
        overlayButton19 = findViewById(R.id.color27);
        overlayButton20 = findViewById(R.id.color28);
        overlayButton21 = findViewById(R.id.color29);
        overlayButton22 = findViewById(R.id.color30);
        overlayButton24 = findViewById(R.id.color32);

        // Load animations
        enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_enter);
        // Both animations are loaded with the application context.
        exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_leave);

        // Start animations
        slidePanel.setVisibility(View.VISIBLE);
        // The panel is made visible before the animation starts, so the animation plays on a view
        // that is showing.
        slidePanel.startAnimation(enterAnimation);

        // Set default image
        sourceBitmap = PhotoEditor.sharedBitmap;
        // Until the first blend, blendedBitmap and sourceBitmap are the same object. Pressing
        // apply without choosing an overlay therefore hands back the unchanged input, and compare
        // shows no difference.
        blendedBitmap = sourceBitmap;
        // Shows the unedited photo first.
        previewImage.setImageBitmap(sourceBitmap);

        // Initialize seekbar
        opacitySeekBar.setMax(255);
        // Setting the progress happens before the seek bar listener is attached below. So it does
        // not fire onProgressChanged, and no blend runs while overlayBitmap is still null.
        opacitySeekBar.setProgress(alpha);

        // Load thumbnails
        loadOverlayThumbnails();

        // Button click listeners
        overlayButton1.setOnClickListener(new View.OnClickListener() {
            // Decodes the overlay again at full size, because the 200x200 preview is too small for
            // the photo. It always blends over sourceBitmap, not blendedBitmap, so picking a new
            // overlay replaces the previous one instead of stacking on it. The seek bar is made
            // visible so the opacity can then be adjusted.
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay2);
                // The current alpha is used, so a change made earlier with the seek bar carries
                // over to the next overlay picked.
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        // overlayButton12 uses overlay13, the same drawable as its preview block in
        // loadOverlayThumbnails. Changing only one of the two would make the preview and the
        // result differ.
        overlayButton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay13);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay24);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay26);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton26.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay27);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton27.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay28);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton28.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay29);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton29.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay30);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton30.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay31);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        // overlayButton2 pairs with overlay10, matching its preview block. The button numbers and
        // drawable numbers follow separate sequences throughout.
        overlayButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay10);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay11);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay12);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay14);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay15);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay16);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay17);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay18);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay19);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay20);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay22);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay23);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay25);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        // overlayButton16 pairs with overlay3 here and in its preview block. From this button
        // through overlayButton22, the drawables run overlay3 to overlay9.
        overlayButton16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay3);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay4);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay5);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay6);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay7);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay8);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        overlayButton22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay9);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        // The last pairing, overlayButton24 with overlay21, matches the final preview block, which
        // is why scaledOverlayBitmap ends up holding overlay21.
        overlayButton24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                overlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.overlay21);
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        // SeekBar listener
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only progress changes matter, so the start and stop callbacks do nothing.
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onStopTrackingTouch(SeekBar seekBar) {}
            // fromUser is ignored, so a programmatic change re-blends just as a drag does. Each
            // change builds a new full-size bitmap; for example, dragging to 255 draws the overlay
            // fully opaque over the photo.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // alpha is updated before blending, so later button clicks also use the new value.
                // The button previews are not rebuilt.
                alpha = progress;
                // Re-blends the untouched source with the overlay stored by the last button click,
                // so moving the slider back and forth never compounds the effect.
                blendedBitmap = blendBitmaps(sourceBitmap, overlayBitmap, alpha);
                previewImage.setImageBitmap(blendedBitmap);
            }
        });

        // Apply button
        applyButton.setOnClickListener(new View.OnClickListener() {
            // Makes the same call as onCreate before the result is handed over.
            public void onClick(View view) {
                ActivityHelper.recordScreen(OverlaysActivity.this, 7);
                // The result is handed back through the same static field that onCreate read the
                // input from.
                PhotoEditor.sharedBitmap = blendedBitmap;
                // Closing the activity returns to the previous screen, where the updated shared
                // bitmap can be read.
                finish();
            }
        });

        // Compare button
        compareButton.setOnTouchListener(new View.OnTouchListener() {
            // Holding the button shows the unedited source, and releasing it (or a cancelled
            // gesture) shows the result.
            // Returning true consumes ACTION_DOWN, which lets the view keep receiving the matching
            // ACTION_UP.
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        previewImage.setImageBitmap(sourceBitmap);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // If no overlay has been chosen yet, blendedBitmap is still sourceBitmap,
                        // so releasing the button shows the same image.
                        previewImage.setImageBitmap(blendedBitmap);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared options menu, then lets the superclass add its items and decide
        // whether the menu is shown.
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to mark the event as consumed. Any id not matched falls
        // through to the superclass at the end.
        if (item.getItemId() == R.id.rate_app) {
            // The market: scheme is handled by an installed store app, if there is one.
            Uri marketUri = Uri.parse("market://details?id=com.valtelix.photoblender");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // With NO_HISTORY the store screen does not stay in the back stack. NEW_DOCUMENT
            // together with MULTIPLE_TASK opens it as a separate task instead of on top of this
            // one.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                // Reached only when no app accepts the market: URI. It opens the same listing as a
                // web page.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.valtelix.photoblender")));
            }
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            // Any exception from building or starting the share intent is swallowed, and the item
            // is still reported as handled.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The subject is set to the package name string.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "com.valtelix.photoblender");
                String shareBody = "\nLet me recommend you this application, Please download\n\n" +
                        "https://play.google.com/store/apps/details?id=com.valtelix.photoblender \n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser makes the user pick a target each time instead
                // of using a default app, with "choose one" as the title.
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            } catch (Exception e) {
                // Handle exception silently
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in setupToolbar behaves exactly like the back button, so it
            // closes this screen without applying the blend.
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.image_list) {
            // Opens the image list screen on top of this one, leaving this activity and its
            // current blend in place.
            startActivity(new Intent(this, ImageListActivity.class));
            return true;
        } else if (item.getItemId() == R.id.more_apps) {
            // Searches the store for the developer name instead of opening a single listing.
            Uri marketUri = Uri.parse("market://search?q=ExampleStudio");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            // The same flags as the rate item, so the store opens in its own task and stays out of
            // this app's back stack.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                // Fallback to the developer's web page when no app accepts the market: URI.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")));
            }
            return true;
        }
        // Items not matched above, including any added by the superclass, are left to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Null until setupToolbar runs. After that it holds the toolbar that serves as the support
     * action bar.
     */
    public Toolbar toolbar=null;
	/**
	 * Must run after setContentView, because the toolbar is looked up in the inflated layout.
	 */
	public void setupToolbar() {
		final OverlaysActivity activity=this;
		
		toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		
		// After this call, menu inflation and the home item's clicks go through this toolbar.
		activity.setSupportActionBar(toolbar);
		// The check guards the case where no action bar is available after setSupportActionBar.
		if(activity.getSupportActionBar()!=null){
			// Shows the up arrow, whose clicks arrive as android.R.id.home in
			// onOptionsItemSelected.
			activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		
	}
}
