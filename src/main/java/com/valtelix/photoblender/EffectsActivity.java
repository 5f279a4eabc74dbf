/*
 * Lets the user apply one of a fixed set of GPU image filters to a bitmap handed over through
 * PhotoEditor.sharedBitmap, preview the result live, and save it back to that same static field.
 * onCreate binds the views, shows the image, paints a filtered thumbnail onto each filter button
 * and then wires the listeners. A button click builds a filter through FilterFactory and passes it
 * to updateFilter, which swaps it into the preview and creates a FilterFactory.FilterAdjuster that
 * the seek bar drives from then on. currentFilter and filterAdjuster are the state shared between
 * the buttons and the seek bar. Holding the compare button overlays the untouched original, and
 * the toolbar menu opens store, share and image-list screens.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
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

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * All state lives in public fields that the anonymous listeners created in onCreate read and
 * write. None of these fields is assigned before onCreate runs.
 */
public class EffectsActivity extends AppCompatActivity {

	/**
	 * Assigned in setupToolbar and installed as the support action bar.
	 */
	public Toolbar toolbar = null;
	/**
	 * Offscreen renderer used only to bake the button thumbnails. It is kept apart from
	 * gpuImageView, so switching its filter never touches the live preview.
	 */
	public GPUImage gpuImage;
	/**
	 * Live preview of sourceBitmap with currentFilter applied. Its capture() result is what the
	 * save button writes back.
	 */
	public GPUImageView gpuImageView;
	/**
	 * Shows the unfiltered sourceBitmap on top of the preview. It stays invisible except while the
	 * compare button is held.
	 */
	public ImageView originalImageView;
	/**
	 * Drives filterAdjuster. It is hidden when the current filter has nothing to adjust.
	 */
	public SeekBar intensitySeekBar;
	public FloatingActionButton saveButton, compareButton;

	/**
	 * One button per filter type. Each gets its thumbnail in loadFilterThumbnails and its click
	 * listener in onCreate, so a button's pairing with a FilterType has to match in both places or
	 * the preview image will not match the applied effect.
	 */
	public Button sepiaButton, hueButton, pixelationButton,
			grayscaleButton, gammaButton, posterizeButton, embossButton,
			highlightShadowButton, rgbButton, monochromeButton,
			whiteBalanceButton, vignetteButton, toneCurveButton, lookupAmatorkaButton,
			gaussianBlurButton, dilationButton, kuwaharaButton, rgbDilationButton, 
			toonButton, 
			bulgeDistortionButton, exposureButton, swirlButton,
			falseColorButton, colorBalanceButton, levelsFilterMinButton;

	/**
	 * Null until the first filter button is pressed. updateFilter compares its class, not its
	 * identity, with the incoming filter.
	 */
	public GPUImageFilter currentFilter;
	/**
	 * sourceBitmap is the image taken from PhotoEditor.sharedBitmap. thumbnailBitmap is scratch
	 * space, overwritten for every thumbnail.
	 */
	public Bitmap sourceBitmap, thumbnailBitmap;
	/**
	 * Always built from currentFilter, and replaced at the same moment, so the seek bar adjusts
	 * whichever filter is on screen.
	 */
	public FilterFactory.FilterAdjuster filterAdjuster;
	public RelativeLayout contentLayout, overlayLayout;
	public Animation showAnimation, hideAnimation;

	/**
	 * Installs a newly chosen filter only if none is set yet, or if the new one is non-null and of
	 * a different class. Pressing sepia twice makes the second call do nothing, so the slider
	 * keeps the user's value, for example 80. Pressing sepia then hue replaces the filter and
	 * resets the slider to 50.
	 */
	public final void updateFilter(GPUImageFilter newFilter) {
		if (currentFilter == null
				|| ((newFilter != null) && (!currentFilter.getClass().equals(
						newFilter.getClass())))) {
			// The previous filter instance is dropped here. Any tuning the user made to it is lost
			// along with it.
			currentFilter = newFilter;
			gpuImageView.setFilter(currentFilter);

			// Must be created before setProgress below, because the seek bar listener adjusts
			// through this field and would otherwise act on the old filter.
			filterAdjuster = new FilterFactory.FilterAdjuster(currentFilter);

			// Filters with no adjustable parameter hide the slider entirely. GONE rather than
			// INVISIBLE also frees its layout space.
			intensitySeekBar.setVisibility(filterAdjuster.canAdjust() ? View.VISIBLE
					: View.GONE);
			// Every new filter starts from the middle position. If the bar already reads 50,
			// SeekBar fires no change callback, which is why the next line applies the value
			// directly.
			intensitySeekBar.setProgress(50);
			// Pushes the starting value into the new filter whether or not the listener ran, so
			// the preview never shows the filter's construction defaults.
			filterAdjuster.adjust(intensitySeekBar.getProgress());

			gpuImageView.requestRender();
		}
	}

	/**
	 * Returns a new bitmap larger by borderSize on every side, filled with borderColor, with bmp
	 * drawn at the centre. A 200x200 input with borderSize 3 yields 206x206, and the original
	 * pixels occupy 3..202 on both axes. The input bitmap itself is not modified.
	 */
	public final Bitmap addBorder(Bitmap bmp, int borderSize, int borderColor) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();

		// Reuses the source's pixel config so the bordered copy keeps the same colour format as
		// the filtered thumbnail.
		Bitmap bmpWithBorder = Bitmap.createBitmap(w + borderSize * 2, h
				+ borderSize * 2, bmp.getConfig());
		Canvas canvas = new Canvas(bmpWithBorder);
		// Fills the whole canvas first. The bitmap drawn next covers everything except the border
		// band.
		canvas.drawColor(borderColor);
		canvas.drawBitmap(bmp, borderSize, borderSize, null);
		return bmpWithBorder;
	}
	
	/**
	 * Renders each filter once onto a 200x200 copy of sourceBitmap and sets the result, with a
	 * 3-pixel white frame, as the matching button's background. Every block follows the same
	 * order: scale, set filter, render, add border, assign. Requires sourceBitmap and all button
	 * fields to be set, which onCreate does before calling it.
	 */
	public void loadFilterThumbnails() {
	      // Scales to a fixed 200x200 regardless of aspect ratio, so non-square photos appear
	      // stretched or squashed on the buttons. The false argument turns off bilinear filtering
	      // for a faster, rougher scale.
	      thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        // A single GPUImage instance is reused for every thumbnail. Only its filter is swapped
	        // between blocks.
	        gpuImage = new GPUImage(getApplicationContext());
	        // These filter instances are separate from the ones the buttons create on click, so
	        // thumbnails always show each filter at its factory defaults.
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.SEPIA));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        sepiaButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));

	        // Each thumbnail is scaled again from sourceBitmap rather than from thumbnailBitmap,
	        // which at this point already holds the previous filtered and bordered result and
	        // would stack effects.
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.HUE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        hueButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));

	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.PIXELATION));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        pixelationButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));

	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.GRAYSCALE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        grayscaleButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));

	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.GAMMA));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        gammaButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));

	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.POSTERIZE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        posterizeButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.EMBOSS));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        embossButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.HIGHLIGHT_SHADOW));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        highlightShadowButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.RGB));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        rgbButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.MONOCHROME));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        monochromeButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.WHITE_BALANCE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        whiteBalanceButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.VIGNETTE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        vignetteButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.TONE_CURVE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        toneCurveButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.LOOKUP_AMATORKA));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        lookupAmatorkaButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.GAUSSIAN_BLUR));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        gaussianBlurButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.DILATION));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        dilationButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.KUWAHARA));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        kuwaharaButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.RGB_DILATION));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        rgbDilationButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.TOON));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        toonButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.BULGE_DISTORTION));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        bulgeDistortionButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.EXPOSURE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        exposureButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.SWIRL));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        swirlButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.FALSE_COLOR));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        falseColorButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.COLOR_BALANCE));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        colorBalanceButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));
	        
	        thumbnailBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, 200, 200, false);
	        gpuImage.setFilter(FilterFactory.create(this, FilterFactory.FilterType.LEVELS_FILTER_MIN));
	        thumbnailBitmap = gpuImage.getBitmapWithFilterApplied(thumbnailBitmap);
	        thumbnailBitmap = addBorder(thumbnailBitmap, 3, Color.WHITE);
	        // After this call thumbnailBitmap keeps only the last thumbnail rendered. The earlier
	        // ones are reachable only through their button backgrounds.
	        levelsFilterMinButton.setBackground(new BitmapDrawable(getResources(), thumbnailBitmap));

	       
	    }
	    
	    /**
	     * Needs the content view to be set already, since it looks the toolbar up by id in the
	     * inflated layout.
	     */
	    public void setupToolbar() {
	        toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);

			// The up and home affordances are enabled only when an action bar exists. The arrow is
			// handled in onOptionsItemSelected as android.R.id.home.
			if(getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
			}
		}
	    
	    /**
	     * Order matters: the layout must be inflated before any findViewById, and sourceBitmap
	     * must be assigned before the preview, ratio and thumbnails use it. Listeners are attached
	     * last, after every field they touch has been set.
	     */
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_effects);
	        setupToolbar();
	        ActivityHelper.recordScreen(this, 6);

	        overlayLayout = findViewById(R.id.overlay_layout);
	        contentLayout = findViewById(R.id.content_layout);
	        // Hidden right after lookup, then made visible and animated in once the animations are
	        // loaded further down.
	        contentLayout.setVisibility(View.INVISIBLE);
	        gpuImageView = findViewById(R.id.gpuImageView);
	        saveButton = findViewById(R.id.save_button);
	        intensitySeekBar = findViewById(R.id.intensityBar);

	       // Set before the seek bar listener exists, so no adjustment runs here and
	       // filterAdjuster is still null.
	       intensitySeekBar.setProgress(50);
	       
	       compareButton = findViewById(R.id.compare_button);
	        originalImageView = findViewById(R.id.originalImageView);
	        // Some field names differ from their layout ids (for example grayscaleButton from
	        // saturationButton). The filter a button applies is whatever its thumbnail and
	        // listener below set, not what the id name says.
	        sepiaButton = findViewById(R.id.sepiaButtonGrey);
	        hueButton = findViewById(R.id.hueButton);
	        pixelationButton = findViewById(R.id.pixelationButton);
	        grayscaleButton = findViewById(R.id.saturationButton);
	        gammaButton = findViewById(R.id.gammaButton);
	        posterizeButton = findViewById(R.id.posterizeButton);
	        embossButton = findViewById(R.id.sharpnessButton);
	        highlightShadowButton = findViewById(R.id.highlightShadowButton);
	        rgbButton = findViewById(R.id.rgbButton);
	        monochromeButton = findViewById(R.id.monochromeButton);
	        whiteBalanceButton = findViewById(R.id.whiteBalanceButton);
	        vignetteButton = findViewById(R.id.vignetteButton);
	        toneCurveButton = findViewById(R.id.toneCurveButton);
	        lookupAmatorkaButton = findViewById(R.id.lookupAmatorkaButton);
	        gaussianBlurButton = findViewById(R.id.gaussianBlurButton);
	        dilationButton = findViewById(R.id.dilationButton);
	        kuwaharaButton = findViewById(R.id.kuwaharaButton);
	        rgbDilationButton = findViewById(R.id.rgbDilationButton);
	        toonButton = findViewById(R.id.toonButton);
	        
		    bulgeDistortionButton = findViewById(R.id.bulgeDistortionButton);
		    exposureButton = findViewById(R.id.exposureButton);
		    swirlButton = findViewById(R.id.swirlButton);
		    falseColorButton = findViewById(R.id.falseColorButton);
		    colorBalanceButton = findViewById(R.id.colorBalanceButton);
		    levelsFilterMinButton = findViewById(R.id.levelsFilterMinButton);
	        
	        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.animation_enter);
			hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.animation_leave);
			// Becomes visible together with the enter animation, so the panel slides or fades in
			// rather than just appearing.
			contentLayout.setVisibility(View.VISIBLE);
				contentLayout.startAnimation(showAnimation);
			
	        // PhotoEditor.sharedBitmap must be non-null before this screen starts. Its dimensions
	        // are read immediately on the next line.
	        sourceBitmap = PhotoEditor.sharedBitmap;
	        // The float cast avoids integer division. A 1200x800 image gives a ratio of 1.5,
	        // whereas 1200/800 in integers would give 1.
	        gpuImageView.setRatio(sourceBitmap.getWidth() / (float) sourceBitmap.getHeight());
	        gpuImageView.setImage(sourceBitmap);
	        // The same bitmap backs the comparison view, but it stays hidden until the compare
	        // button is pressed.
	        originalImageView.setImageBitmap(sourceBitmap);
	        originalImageView.setVisibility(View.INVISIBLE);
	        // Runs on the main thread while the activity is being created, rendering one thumbnail
	        // per filter button before any listener is attached.
	        loadFilterThumbnails();
	        
	        // Every filter button follows this pattern. It builds a fresh filter of its type,
	        // hands it to updateFilter, and then requests a render. The filter is discarded if one
	        // of the same class is already active.
	        sepiaButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.SEPIA));
	            	// updateFilter renders only when it actually swaps the filter, so this extra
	            	// request keeps a repeated press from leaving the view stale.
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        hueButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.HUE));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        pixelationButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.PIXELATION));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        grayscaleButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.GRAYSCALE));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        gammaButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.GAMMA));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        posterizeButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.POSTERIZE));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        embossButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.EMBOSS));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        highlightShadowButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.HIGHLIGHT_SHADOW));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        rgbButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.RGB));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        monochromeButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.MONOCHROME));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        whiteBalanceButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.WHITE_BALANCE));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        vignetteButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.VIGNETTE));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        toneCurveButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.TONE_CURVE));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        lookupAmatorkaButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.LOOKUP_AMATORKA));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        gaussianBlurButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.GAUSSIAN_BLUR));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        dilationButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.DILATION));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        kuwaharaButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.KUWAHARA));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        rgbDilationButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.RGB_DILATION));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        toonButton.setOnClickListener(new View.OnClickListener() {
	            @Override public void onClick(View v) {
	            	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.TOON));
	            	gpuImageView.requestRender();
	            }
	        });
	        
	        bulgeDistortionButton.setOnClickListener(new View.OnClickListener() {
		          @Override public void onClick(View v) {
		          	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.BULGE_DISTORTION));
		          	gpuImageView.requestRender();
		          }
		      });
		      
		      
		      exposureButton.setOnClickListener(new View.OnClickListener() {
		          @Override public void onClick(View v) {
		          	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.EXPOSURE));
		          	gpuImageView.requestRender();
		          }
		      });
		      
		      
		      swirlButton.setOnClickListener(new View.OnClickListener() {
		          @Override public void onClick(View v) {
		          	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.SWIRL));
		          	gpuImageView.requestRender();
		          }
		      });
		      
		      falseColorButton.setOnClickListener(new View.OnClickListener() {
		          @Override public void onClick(View v) {
		          	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.FALSE_COLOR));
		          	gpuImageView.requestRender();
		          }
		      });
		      
		      colorBalanceButton.setOnClickListener(new View.OnClickListener() {
		          @Override public void onClick(View v) {
		          	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.COLOR_BALANCE));
		          	gpuImageView.requestRender();
		          }
		      });
		      
		      levelsFilterMinButton.setOnClickListener(new View.OnClickListener() {
		          @Override public void onClick(View v) {
		          	updateFilter(FilterFactory.create(EffectsActivity.this, FilterFactory.FilterType.LEVELS_FILTER_MIN));
		          	gpuImageView.requestRender();
		          }
		      });
	      
	        // Only progress changes matter. The start and stop tracking callbacks are
	        // intentionally empty.
	        intensitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	            @Override public void onStopTrackingTouch(SeekBar seekBar) {
	            }

	            @Override public void onStartTrackingTouch(SeekBar seekBar) {
	            }

	            // Runs for programmatic changes as well as user drags, since fromUser is not
	            // checked. This includes the setProgress(50) call inside updateFilter.
	            @Override public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
	                // filterAdjuster is null until the first filter is chosen, so moving the
	                // slider before that only triggers a redraw.
	                if (filterAdjuster != null) {
	                    // The raw progress value is passed as is. The adjuster decides how it maps
	                    // onto the filter's parameter.
	                    filterAdjuster.adjust(progress);
	                }
	                gpuImageView.requestRender();
	            }
	        });
	        
	        saveButton.setOnClickListener(new View.OnClickListener() {
		        @Override public void onClick(View v) {
		        	try {
		        		ActivityHelper.recordScreen(EffectsActivity.this, 6);
						
	        			// capture() renders the preview with the active filter into a new bitmap
	        			// and replaces the shared image, so whatever reads
	        			// PhotoEditor.sharedBitmap next sees the edited version.
	        			PhotoEditor.sharedBitmap = gpuImageView.capture();
	        			
		        		// Reached only if the capture succeeded. On InterruptedException the
		        		// shared bitmap is left unchanged and the screen stays open.
		        		EffectsActivity.this.finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		        }
		    });
	        
	        // Shows the unfiltered image while the compare button is held down
	        compareButton.setOnTouchListener (new View.OnTouchListener() {
	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                // Only press, release and cancel are handled. The original image is visible
	                // exactly while the finger is down.
	                switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                	originalImageView.setVisibility(View.VISIBLE);
	                    break;

	                case MotionEvent.ACTION_UP:
	                case MotionEvent.ACTION_CANCEL:
	                	originalImageView.setVisibility(View.INVISIBLE);
	                    break;
	                }
	                // Returning true claims the whole gesture. Without this, the view would not
	                // receive the ACTION_UP that hides the original again.
	                return true;
	            }
	        });
	        
	    }
	
	
	 @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflates the shared options menu. Item clicks are dispatched in onOptionsItemSelected.
	      MenuInflater inflater = getMenuInflater();
	      inflater.inflate(R.menu.options_menu, menu);
	      return super.onCreateOptionsMenu(menu);
	   }

	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
	      // Each matched id returns true to mark the selection as consumed. Any id not matched
	      // here falls through to the superclass.
	      int id = item.getItemId();
	      
	      if (id == R.id.rate_app) {
	          
				// The market scheme is tried first, which works only if a store app is installed
				// to handle it.
				Uri uri = Uri.parse("market://details?id=com.example.photoblender");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT together
				// with MULTIPLE_TASK opens it as a separate task, so returning lands back on this
				// screen.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				      Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			
				try {
				      startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
				      startActivity(new Intent(Intent.ACTION_VIEW,
				      Uri.parse("http://play.google.com/store/apps/details?id=com.example.photoblender")));
				}

	          return true;
	      }
	      if (id == R.id.share_app) {
	          
			try
				{
				      // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the
				      // target app each time.
				      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				      sharingIntent.setType("text/plain");
				      String shareBody = "\n"+"Let me recommend you this application, Please download"+"\n\n"+
				      "https://play.google.com/store/apps/details?id=com.example.photoblender" +" "+"\n"+"\n";
				      sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				      "com.example.photoblender");
				      sharingIntent.putExtra(Intent.EXTRA_TEXT,
				      shareBody);
				      startActivity(Intent.createChooser(sharingIntent,
				      "choose one"));
				} catch(Exception e) { }
	          
	          return true;
	      }
	      if (id == android.R.id.home) {
	          // The up arrow behaves like back. Leaving this way skips the save path, so
	          // PhotoEditor.sharedBitmap keeps its previous image.
	          onBackPressed();
	          return true;
	      }
	      if (id == R.id.image_list) {
				// Opens the image list on top of this screen. This activity stays in the back
				// stack with its current filter state.
				Intent intent = new Intent(this, ImageListActivity.class);
				startActivity(intent);
				return true;
			}
	      if (id == R.id.more_apps) {
	          
			  // Uses the same market-first, HTTP-fallback pattern and flags as the rating item,
			  // but with a search query instead of a details page.
			  Uri uri = Uri.parse("market://search?q=" + "ExampleApps");
			  Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			  goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			
			  try {
			     startActivity(goToMarket);
			  } catch (ActivityNotFoundException e) {
			     startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/developer?id=ExampleApps")));
			  }

	          return true;
	      }
	      // Unrecognised items are passed up so that default menu handling still applies.
	      return super.onOptionsItemSelected(item);
	   }
	
}
