/*
 * Lets the user place stickers over an edited photo and passes the combined image back through the
 * static PhotoEditor.sharedBitmap. onCreate reads that bitmap, resizes it with scaleBitmap to fit
 * the display minus a reserved height, shows it and sizes canvasLayout to match. Each sticker
 * button adds a half-scaled ImageView to stickerLayer and raises the shared counter stickerCount.
 * The remove button uses that counter as the child index to take away. The save button snapshots
 * canvasLayout into PhotoEditor.sharedBitmap and closes the screen, while the options menu opens
 * store pages, a share chooser or the image list.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class StickerActivity extends AppCompatActivity {

	/**
	 * One field per sticker button, from stickerButton1 to stickerButton130 with no gaps. Each is
	 * filled by findViewById in onCreate and gets its own listener there. The declaration order
	 * here is irregular and has no effect, since every field is reached only by name.
	 */
	public Button
	stickerButton1,
	stickerButton10,
	stickerButton100,
	stickerButton101,
	stickerButton102,
	stickerButton103,
	stickerButton104,
	stickerButton105,
	stickerButton106,
	stickerButton107,
	stickerButton108,
	stickerButton109,
	stickerButton11,
	stickerButton110,
	stickerButton111,
	stickerButton112,
	stickerButton113,
	stickerButton114,
	stickerButton115,
	stickerButton116,
	stickerButton117,
	stickerButton118,
	stickerButton119,
	stickerButton12,
	stickerButton120,
	stickerButton121,
	stickerButton122,
	stickerButton123,
	stickerButton124,
	stickerButton125,
	stickerButton126,
	stickerButton127,
	stickerButton128,
	stickerButton129,
	stickerButton13,
	stickerButton130,
	stickerButton2,
	stickerButton3,
	stickerButton4,
	stickerButton5,
	stickerButton6,
	stickerButton7,
	stickerButton8,
	stickerButton9,
	stickerButton16,
	stickerButton14,
	stickerButton15,
	stickerButton17,
	stickerButton18,
	stickerButton19,
	stickerButton20,
	stickerButton21,
	stickerButton22,
	stickerButton23,
	stickerButton24,
	stickerButton25,
	stickerButton26,
	stickerButton27,
	stickerButton28,
	stickerButton29,
	stickerButton30,
	stickerButton31,
	stickerButton32,
	stickerButton33,
	stickerButton34,
	stickerButton35,
	stickerButton36,
	stickerButton37,
	stickerButton38,
	stickerButton39,
	stickerButton40,
	stickerButton41,
	stickerButton42,
	stickerButton43,
	stickerButton44,
	stickerButton45,
	stickerButton46,
	stickerButton47,
	stickerButton48,
	stickerButton49,
	stickerButton51,
	stickerButton50,
	stickerButton52,
	stickerButton53,
	stickerButton54,
	stickerButton55,
	stickerButton56,
	stickerButton57,
	stickerButton58,
	stickerButton59,
	stickerButton60,
	stickerButton61,
	stickerButton62,
	stickerButton63,
	stickerButton64,
	stickerButton65,
	stickerButton66,
	stickerButton67,
	stickerButton68,
	stickerButton69,
	stickerButton70,
	stickerButton71,
	stickerButton72,
	stickerButton73,
	stickerButton74,
	stickerButton75,
	stickerButton76,
	stickerButton77,
	stickerButton78,
	stickerButton79,
	stickerButton80,
	stickerButton81,
	stickerButton82,
	stickerButton83,
	stickerButton84,
	stickerButton85,
	stickerButton86,
	stickerButton87,
	stickerButton88,
	stickerButton89,
	stickerButton90,
	stickerButton91,
	stickerButton92,
	stickerButton93,
	stickerButton94,
	stickerButton95,
	stickerButton96,
	stickerButton97,
	stickerButton98,
	stickerButton99
	;

	/**
	 * Shows the scaled photo; onCreate fills it with scaledBitmap.
	 */
	public ImageView previewImage;
	/**
	 * Loaded in onCreate from the enter and leave animation resources; fadeInAnimation is started
	 * on overlayLayout as the screen opens.
	 */
	public Animation fadeOutAnimation, fadeInAnimation;
	/**
	 * canvasLayout is the area the save button snapshots, resized in onCreate to the scaled
	 * photo's exact size. stickerLayer receives every sticker view and is the parent that
	 * removeViewAt works on. overlayLayout is hidden and then shown with the fade-in during
	 * onCreate.
	 */
	public RelativeLayout canvasLayout, stickerLayer, overlayLayout;
	/**
	 * saveButton ends the screen after capturing canvasLayout. removeButton is shown on every
	 * sticker add and hidden when the count returns to -1.
	 */
	public FloatingActionButton saveButton,removeButton;
	/**
	 * The photo after scaleBitmap has resized it for this display; its width and height also
	 * become canvasLayout's size.
	 */
	public Bitmap scaledBitmap;
	/**
	 * Starts at -1, goes up by one on every sticker add and down by one on every remove, so it
	 * equals the number of added stickers minus one. The remove listener passes it to removeViewAt
	 * as a child index. After three adds it is 2, the position of the third sticker when
	 * stickerLayer holds nothing else. At -1 the remove listener does nothing.
	 */
	public int stickerCount = -1;
	/**
	 * Set by setupToolbar and installed as the support action bar, so the menu items and the up
	 * arrow appear on it.
	 */
	public Toolbar toolbar = null;

	/**
	 * Looks up the toolbar, installs it as the bar and enables the up arrow. The null check covers
	 * getSupportActionBar returning no bar; in that case no arrow is shown.
	 */
	public void setupToolbar() {
		toolbar = findViewById(R.id.toolbar);
		// Must run after setContentView, because findViewById only sees views of the inflated
		// layout. The toolbar then hosts the menu inflated in onCreateOptionsMenu.
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			// Taps on the up arrow arrive in onOptionsItemSelected as android.R.id.home, which
			// that method turns into a back press.
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
	}

	/**
	 * Resizes bitmap to fill either the screen width or the height left after subtracting
	 * reservedHeight, keeping the aspect ratio. bitmap must not be null, since its width is read
	 * straight away.
	 */
	public Bitmap scaleBitmap(Bitmap bitmap, int reservedHeight) {

		DisplayMetrics metrics = new DisplayMetrics();
		// Reads the default display's size in pixels. The sizes used below come from these metrics
		// rather than from any view, so the result does not depend on layout having run yet.
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);

		// Only the height has pixels taken off; the full display width is used.
		float screenWidth = metrics.widthPixels;
		// reservedHeight pixels are taken off the display height. A 1920-pixel-high display with the
		// default 102 leaves 1818 for the image.
		float screenHeight = metrics.heightPixels - reservedHeight;

		// Width and height are read as floats so the ratios below keep their fractions. With ints,
		// 1500/2000 would give 0 instead of 0.75.
		float bitWidth = bitmap.getWidth();
		float bitHeight = bitmap.getHeight();

		// Both ratios are needed because each branch uses the other direction. The fit-to-width
		// branch multiplies heightPerWidthRatio by the screen width, and the fit-to-height branch
		// multiplies widthPerHeightRatio by the space height. For 2000x1500 they are 1.333 and
		// 0.75.
		float widthPerHeightRatio = bitWidth/bitHeight;
		float heightPerWidthRatio = bitHeight/bitWidth;

		float newWidth,newHeight;

		// && binds tighter than ||, so this reads: (wider than the screen and no taller than the
		// space once fitted to its width), or (no taller than the space and (widthPerHeightRatio >
		// 0.75 or heightPerWidthRatio <= 1.5)). A width ratio above 0.75 always gives a height
		// ratio below about 1.34, so the inner bracket is true exactly when the height is at most
		// 1.5 times the width.
		if(bitWidth > screenWidth && heightPerWidthRatio * screenWidth <= screenHeight || !(bitHeight > screenHeight) && (widthPerHeightRatio > 0.75f || !(heightPerWidthRatio > 1.5f))){
			// Fit-to-width branch. On a 1080-wide screen, 2000x1500 becomes 1080x810, and 800x1200
			// (height exactly 1.5 times width) becomes 1080x1620. Smaller images are scaled up the
			// same way, so 540x405 also becomes 1080x810.
			newWidth = screenWidth;
			newHeight = heightPerWidthRatio * newWidth;
		}
		else  // width should be re scaled
		{
			// This branch runs for images taller than 1.5 times their width that still fit the
			// space, for images taller than the space that are not wider than the screen, and for
			// wider images that would be taller than the space once fitted to its width. With
			// screenHeight 1818, 600x1200 becomes 909x1818, 1000x3000 becomes 606x1818 and
			// 1200x4000 becomes 545x1818.
			newHeight = screenHeight;
			newWidth = widthPerHeightRatio * newHeight;
		}

		// The cast cuts the float sizes to ints, dropping any fraction rather than rounding, so
		// 909.5 would become 909. Filtering is off, so the resize picks pixels without smoothing.
		// reservedHeight must stay below the display height; otherwise the fit-to-height branch
		// gives a height of zero or less, which createScaledBitmap rejects with an exception.
		bitmap = Bitmap.createScaledBitmap(bitmap, (int)newWidth, (int)newHeight, false);
		// Returns the resized bitmap. Reassigning the parameter above does not change the caller's
		// own reference, so onCreate has to store the result itself.
		return bitmap;

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The superclass call comes first so the activity is initialised before any view work.
		super.onCreate(savedInstanceState);
		// Every findViewById below depends on this layout being set, including the lookup in
		// setupToolbar.
		setContentView(R.layout.activity_sticker);

		setupToolbar();

		// Called with this activity and the number 9 when the screen opens, and again from the
		// save listener.
		ActivityHelper.recordScreen(StickerActivity.this, 9);

		canvasLayout = findViewById(R.id.canvasLayout);
		overlayLayout = findViewById(R.id.overlayLayout);
		// The overlay is hidden here and made visible again only once the animations are loaded,
		// just before the fade-in is started on it.
		overlayLayout.setVisibility(View.INVISIBLE);


		stickerLayer = findViewById(R.id.stickerLayer);
		// previewImage receives the scaled photo further down, once scaleBitmap has run.
		previewImage = findViewById(R.id.previewImage);

		saveButton = findViewById(R.id.saveButton);
		// removeButton's starting visibility comes from the layout. The code here only shows it
		// when a sticker is added and hides it when the count returns to -1.
		removeButton = findViewById(R.id.removeButton);

		//----------------stickers buttons found by sticker ids---------------------------------------------

		stickerButton1 = findViewById(R.id.stickerButton1);
		// The lookups run in an irregular order, which does no harm because none depends on
		// another. All of them finish before the listeners are attached below; a field left null
		// by a missing id would throw a NullPointerException at setOnClickListener.
		stickerButton125 = findViewById(R.id.stickerButton125);
		stickerButton20 = findViewById(R.id.stickerButton20);
		stickerButton50 = findViewById(R.id.stickerButton50);
		stickerButton82 = findViewById(R.id.stickerButton82);
		stickerButton104 = findViewById(R.id.stickerButton104);
		stickerButton126 = findViewById(R.id.stickerButton126);
		stickerButton27 = findViewById(R.id.stickerButton27);
		stickerButton60 = findViewById(R.id.stickerButton60);
		stickerButton4 = findViewById(R.id.stickerButton4);
		stickerButton13 = findViewById(R.id.stickerButton13);
		stickerButton46 = findViewById(R.id.stickerButton46);
		stickerButton79 = findViewById(R.id.stickerButton79);
		stickerButton101 = findViewById(R.id.stickerButton101);
		stickerButton115 = findViewById(R.id.stickerButton115);
		stickerButton117 = findViewById(R.id.stickerButton117);
		stickerButton119 = findViewById(R.id.stickerButton119);
		stickerButton121 = findViewById(R.id.stickerButton121);
		stickerButton123 = findViewById(R.id.stickerButton123);

		stickerButton127 = findViewById(R.id.stickerButton127);
		stickerButton129 = findViewById(R.id.stickerButton129);
		stickerButton2 = findViewById(R.id.stickerButton2);
		stickerButton5 = findViewById(R.id.stickerButton5);
		stickerButton8 = findViewById(R.id.stickerButton8);
		stickerButton11 = findViewById(R.id.stickerButton11);
		stickerButton14 = findViewById(R.id.stickerButton14);
		stickerButton17 = findViewById(R.id.stickerButton17);

		stickerButton23 = findViewById(R.id.stickerButton23);
		stickerButton26 = findViewById(R.id.stickerButton26);
		stickerButton29 = findViewById(R.id.stickerButton29);
		stickerButton32 = findViewById(R.id.stickerButton32);
		stickerButton35 = findViewById(R.id.stickerButton35);
		stickerButton38 = findViewById(R.id.stickerButton38);
		stickerButton41 = findViewById(R.id.stickerButton41);

		stickerButton44 = findViewById(R.id.stickerButton44);
		stickerButton47 = findViewById(R.id.stickerButton47);
		stickerButton53 = findViewById(R.id.stickerButton53);
		stickerButton56 = findViewById(R.id.stickerButton56);
		stickerButton59 = findViewById(R.id.stickerButton59);
		stickerButton62 = findViewById(R.id.stickerButton62);
		stickerButton65 = findViewById(R.id.stickerButton65);

		stickerButton68 = findViewById(R.id.stickerButton68);
		stickerButton71 = findViewById(R.id.stickerButton71);
		stickerButton74 = findViewById(R.id.stickerButton74);
		stickerButton77 = findViewById(R.id.stickerButton77);
		stickerButton80 = findViewById(R.id.stickerButton80);
		stickerButton84 = findViewById(R.id.stickerButton84);
		stickerButton86 = findViewById(R.id.stickerButton86);

		stickerButton88 = findViewById(R.id.stickerButton88);
		stickerButton90 = findViewById(R.id.stickerButton90);
		stickerButton92 = findViewById(R.id.stickerButton92);
		stickerButton94 = findViewById(R.id.stickerButton94);
		stickerButton96 = findViewById(R.id.stickerButton96);
		stickerButton98 = findViewById(R.id.stickerButton98);
		stickerButton100 = findViewById(R.id.stickerButton100);

		stickerButton102 = findViewById(R.id.stickerButton102);
		stickerButton106 = findViewById(R.id.stickerButton106);
		stickerButton108 = findViewById(R.id.stickerButton108);
		stickerButton110 = findViewById(R.id.stickerButton110);
		stickerButton112 = findViewById(R.id.stickerButton112);
		stickerButton114 = findViewById(R.id.stickerButton114);
		stickerButton116 = findViewById(R.id.stickerButton116);

		stickerButton118 = findViewById(R.id.stickerButton118);
		stickerButton120 = findViewById(R.id.stickerButton120);
		stickerButton122 = findViewById(R.id.stickerButton122);
		stickerButton124 = findViewById(R.id.stickerButton124);
		stickerButton128 = findViewById(R.id.stickerButton128);
		stickerButton130 = findViewById(R.id.stickerButton130);
		stickerButton3 = findViewById(R.id.stickerButton3);

		stickerButton6 = findViewById(R.id.stickerButton6);
		stickerButton9 = findViewById(R.id.stickerButton9);
		stickerButton12 = findViewById(R.id.stickerButton12);
		stickerButton15 = findViewById(R.id.stickerButton15);
		stickerButton18 = findViewById(R.id.stickerButton18);
		stickerButton21 = findViewById(R.id.stickerButton21);
		stickerButton24 = findViewById(R.id.stickerButton24);

		stickerButton30 = findViewById(R.id.stickerButton30);
		stickerButton33 = findViewById(R.id.stickerButton33);
		stickerButton36 = findViewById(R.id.stickerButton36);
		stickerButton39 = findViewById(R.id.stickerButton39);
		stickerButton42 = findViewById(R.id.stickerButton42);
		stickerButton45 = findViewById(R.id.stickerButton45);
		stickerButton48 = findViewById(R.id.stickerButton48);

		stickerButton51 = findViewById(R.id.stickerButton51);
		stickerButton54 = findViewById(R.id.stickerButton54);
		stickerButton57 = findViewById(R.id.stickerButton57);
		stickerButton63 = findViewById(R.id.stickerButton63);
		stickerButton66 = findViewById(R.id.stickerButton66);
		stickerButton69 = findViewById(R.id.stickerButton69);
		stickerButton72 = findViewById(R.id.stickerButton72);

		stickerButton75 = findViewById(R.id.stickerButton75);
		stickerButton78 = findViewById(R.id.stickerButton78);
		stickerButton7 = findViewById(R.id.stickerButton7);
		stickerButton10 = findViewById(R.id.stickerButton10);
		stickerButton16 = findViewById(R.id.stickerButton16);
		stickerButton19 = findViewById(R.id.stickerButton19);
		stickerButton22 = findViewById(R.id.stickerButton22);

		stickerButton25 = findViewById(R.id.stickerButton25);
		stickerButton28 = findViewById(R.id.stickerButton28);
		stickerButton31 = findViewById(R.id.stickerButton31);
		stickerButton34 = findViewById(R.id.stickerButton34);
		stickerButton37 = findViewById(R.id.stickerButton37);
		stickerButton40 = findViewById(R.id.stickerButton40);
		stickerButton43 = findViewById(R.id.stickerButton43);

		stickerButton49 = findViewById(R.id.stickerButton49);
		stickerButton52 = findViewById(R.id.stickerButton52);
		stickerButton55 = findViewById(R.id.stickerButton55);
		stickerButton58 = findViewById(R.id.stickerButton58);
		stickerButton61 = findViewById(R.id.stickerButton61);
		stickerButton64 = findViewById(R.id.stickerButton64);
		stickerButton67 = findViewById(R.id.stickerButton67);

		stickerButton70 = findViewById(R.id.stickerButton70);
		stickerButton73 = findViewById(R.id.stickerButton73);
		stickerButton76 = findViewById(R.id.stickerButton76);
		stickerButton81 = findViewById(R.id.stickerButton81);
		stickerButton83 = findViewById(R.id.stickerButton83);
		stickerButton85 = findViewById(R.id.stickerButton85);
		stickerButton87 = findViewById(R.id.stickerButton87);

		stickerButton89 = findViewById(R.id.stickerButton89);
		stickerButton91 = findViewById(R.id.stickerButton91);
		stickerButton93 = findViewById(R.id.stickerButton93);
		stickerButton95 = findViewById(R.id.stickerButton95);
		stickerButton97 = findViewById(R.id.stickerButton97);
		stickerButton99 = findViewById(R.id.stickerButton99);
		stickerButton103 = findViewById(R.id.stickerButton103);

		stickerButton105 = findViewById(R.id.stickerButton105);
		stickerButton107 = findViewById(R.id.stickerButton107);
		stickerButton109 = findViewById(R.id.stickerButton109);
		stickerButton111 = findViewById(R.id.stickerButton111);
		// Last of the 130 lookups; together they cover each number from 1 to 130 once, matching
		// the 130 listeners attached later.
		stickerButton113 = findViewById(R.id.stickerButton113);

		//----------------------------------------------------------------------------------------

		fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_enter);
		// Both animations are loaded with the application context; only the fade-in is started in
		// this method.
		fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_leave);


		overlayLayout.setVisibility(View.VISIBLE);
		// The overlay was set visible on the line before, so the fade-in has something to play on.
		overlayLayout.startAnimation(fadeInAnimation);

		//======================[ modified bitmap is loaded to be scaled and showed in canvas ]===================================

		scaledBitmap = PhotoEditor.sharedBitmap;
		int reservedHeight = getIntent().getIntExtra("forcal", 102);                  // 102 is used by default if nothing is received
		// The "forcal" extra is used as reservedHeight, a pixel height subtracted from the display.
		// PhotoEditor.sharedBitmap must be set before this activity starts, because scaleBitmap
		// reads its width at once and a null would throw.
		scaledBitmap = scaleBitmap(scaledBitmap, reservedHeight);
		// The same bitmap's size is copied into canvasLayout below, so the shown image and the
		// area that gets saved line up.
		previewImage.setImageBitmap(scaledBitmap);

		// The cast requires canvasLayout's params to be RelativeLayout.LayoutParams, which depends
		// on its parent in the layout; any other params type would throw a ClassCastException.
		RelativeLayout.LayoutParams lpImage = (RelativeLayout.LayoutParams) canvasLayout
				.getLayoutParams();
		// A 3000x2000 photo on a 1080-wide display with 1818 pixels of height becomes 1080x720 in
		// scaleBitmap, and the canvas gets exactly that size.
		lpImage.width = scaledBitmap.getWidth();
		lpImage.height = scaledBitmap.getHeight();
		// setLayoutParams hands the edited params back and requests a layout, so the new size
		// takes effect.
		canvasLayout.setLayoutParams(lpImage);


		//-----------------------------------------------------------------------------------------
		stickerButton1.setOnClickListener(new View.OnClickListener() {


			// Each tap creates a separate sticker view, so tapping the same button twice places
			// two independent copies and raises stickerCount by two.
			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				// Buttons 1 to 130 all follow this pattern, each pairing stickerButtonN with
				// R.drawable.stickerN. A new sticker needs the field, the lookup in onCreate and
				// a listener like this one.
				stkImg.setImageResource(R.drawable.sticker1);
				// Each sticker gets a new listener instance, so no listener object is shared
				// between sticker views.
				stkImg.setOnTouchListener(new ImageTouchListener());
				// The sticker is drawn at half size around its pivot, which by default is the
				// view's centre. Scaling does not change the view's layout size.
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				// addView without layout params gives the sticker RelativeLayout's default
				// wrap-content params and no position rules. It therefore starts at stickerLayer's
				// top-left and goes after the existing children.
				stickerLayer.addView(stkImg);
				// The increment follows addView, so when stickerLayer holds only stickers the
				// count names the position the new view was just given. The first add takes it
				// from -1 to 0.
				stickerCount++;
				// Shown on every add, even when it is already visible, so the remove button comes
				// back when a sticker is added after all were removed.
				removeButton.setVisibility(View.VISIBLE);
			}
		});

		// Same steps with sticker2. After button 1 and then button 2, stickerCount is 1 and the
		// sticker2 view is the later child, drawn over the first where they overlap.
		stickerButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker2);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton3.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				// The drawable number matches the button number in every listener; if the two
				// drifted apart, this button would place a picture other than sticker3.
				stkImg.setImageResource(R.drawable.sticker3);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Tapping buttons 1 to 4 in turn leaves stickerCount at 3. A single remove then takes the
		// child at index 3, which is the sticker4 view when the layer holds only stickers.
		stickerButton4.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker4);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton5.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker5);
				stkImg.setOnTouchListener(new ImageTouchListener());
				// With the pivot at the centre, a sticker view measuring 200 by 200 pixels is
				// drawn 100 by 100, spanning 50 to 150 on each axis of its own box.
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Nothing checks stickerCount before adding, so there is no cap on how many stickers stack
		// up. Every tap adds one child and raises the count by one.
		stickerButton6.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker6);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton7.setOnClickListener(new View.OnClickListener() {


			// Click callbacks run on the main thread, so this increment and the decrement in the
			// remove listener never run at the same time.
			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker7);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Interleaved trace: buttons 8, 8 and 9 give a count of 2, one remove brings it to 1, and
		// the next add here takes it back to 2, the index the new view receives.
		stickerButton8.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker8);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton9.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// Built with the activity as its context, so the sticker view picks up the
				// activity's theme.
				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker9);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// The listener reads stickerLayer, stickerCount and removeButton when tapped, not when
		// created. All three are assigned earlier in onCreate, before any listener is attached.
		stickerButton10.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker10);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton11.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker11);
				// The touch listener is set before the view joins stickerLayer, so touch events
				// can reach the sticker from its first frame on screen.
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Adding after everything was removed works the same way. Remove has left the count at -1
		// with the button hidden, and a tap here brings the count to 0 and shows the button again.
		stickerButton12.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker12);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Tapping this button twice stacks two sticker13 views at the same top-left spot, one
		// exactly over the other, and raises stickerCount by two.
		stickerButton13.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker13);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton14.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker14);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				// addView appends after the existing children, so the newest sticker always holds
				// the highest index. That is the index the remove listener passes to removeViewAt
				// when only stickers are present.
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton15.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker15);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				// Setting VISIBLE on a button that is already visible changes nothing. This line
				// matters only on the first add and on the first add after the count has gone back
				// to -1.
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Five taps on any mix of buttons take stickerCount from -1 to 4. Five removes then bring
		// it back to -1, and the last of them hides the remove button.
		stickerButton16.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker16);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton17.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker17);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				// Both axes get the same factor, so the sticker keeps its proportions; a 300 by
				// 150 view is drawn 150 by 75.
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Sticker views get no id, so this class can find them again only by position in
		// stickerLayer, which is why the remove listener works with an index.
		stickerButton18.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker18);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton19.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker19);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				// Trace with removes: three adds from button 19 make the count 2, two removes make
				// it 0, and one more add here makes it 1. The layer then holds two sticker19
				// views.
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// No reference to the new view is kept in any field; stickerLayer's child list is the only
		// place this class can reach it from.
		stickerButton20.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker20);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton21.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				// The drawable is resolved at tap time, separately for each new view.
				stkImg.setImageResource(R.drawable.sticker21);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Each listener is an anonymous class tied to this activity instance, which is how it
		// reaches fields such as stickerCount.
		stickerButton22.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker22);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton23.setOnClickListener(new View.OnClickListener() {


			// If the activity is recreated, for example on rotation, onCreate builds a fresh
			// layout and stickerCount starts again at -1. Stickers added by taps are not
			// recreated.
			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker23);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Trace with a remove in between: buttons 24 and 25 give a count of 1. One remove sets it
		// to 0 and keeps the button visible. Only a second remove brings it to -1 and hides the
		// button.
		stickerButton24.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker24);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton25.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker25);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				// With wrap-content size, the view's box matches the drawable's size before the
				// half scale is applied.
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Ten adds leave stickerCount at 9, so ten removes are needed to empty the layer and hide
		// the remove button.
		stickerButton26.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker26);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton27.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker27);
				stkImg.setOnTouchListener(new ImageTouchListener());
				// The scale is set before addView, but the order does not matter: the factor is
				// stored on the view and used whenever it is drawn.
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// With sticker28 chosen after sticker27, the sticker28 view sits one index higher and is
		// the first of the two that remove takes away.
		stickerButton28.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker28);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton29.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker29);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				// Only the sticker listeners show the remove button, and only the remove listener
				// hides it, at the step where the count goes from 0 to -1.
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// This listener has the same body as the others except for the drawable. A step added to
		// one listener does not change the other 129.
		stickerButton30.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker30);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// A sticker placed here and never removed stays in stickerLayer until the screen closes,
		// since nothing else in this class removes children.
		stickerButton31.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker31);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton32.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker32);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Starting from -1, the n-th add in a row sets the count to n minus 1; the 33rd add in a
		// row, for instance, gives 32.
		stickerButton33.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker33);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton34.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker34);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton35.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				// A new ImageView is made on every tap and nothing is reused, so removing a
				// sticker and tapping the same button again gives a fresh view.
				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker35);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton36.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker36);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// After buttons 36 and 37 and one remove, only the sticker36 view is left when the layer
		// holds just stickers, and the count is 0.
		stickerButton37.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker37);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton38.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker38);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				// Later children of a RelativeLayout are drawn over earlier ones, so this sticker
				// covers any earlier sticker it overlaps.
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton39.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker39);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Three taps here and then one on button 41 set the count to 3. Removing twice leaves the
		// first two sticker40 views, at indexes 0 and 1.
		stickerButton40.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker40);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton41.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker41);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				// removeButton is the same view for all 130 listeners; whichever button was used
				// last, one remove takes the child at the current count.
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton42.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker42);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// None of the sticker listeners reads or changes scaledBitmap, previewImage or
		// canvasLayout; a tap only touches stickerLayer, the counter and the remove button.
		stickerButton43.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker43);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton44.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker44);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Fifteen stickers from this button alone would take the count to 14, each a separate view
		// with its own touch listener.
		stickerButton45.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker45);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton46.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker46);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// The count is its own int field, not read from stickerLayer's child count. It stays in
		// step with the layer only while children are added and removed through these listeners.
		stickerButton47.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker47);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton48.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker48);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// With four stickers (count 3), remove runs the greater-than-zero branch three times and
		// the zero branch once; only that last tap hides the button.
		stickerButton49.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker49);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton50.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker50);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// None of the code in this class sets a sticker's scale again after this tap.
		stickerButton51.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker51);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton52.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker52);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Tapping button 53 right after the screen opens moves the count from its start value -1
		// to 0 and shows the remove button for the first time.
		stickerButton53.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker53);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton54.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker54);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// The listener is attached once in onCreate and serves every tap of button 55 while the
		// screen lasts.
		stickerButton55.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker55);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton56.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker56);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Saving does not reset stickerCount. finish closes this screen, and a new instance of the
		// activity starts again at -1.
		stickerButton57.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker57);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton58.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker58);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Two stickers from button 59 followed by two removes leave the layer and the count as
		// they were before those taps.
		stickerButton59.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker59);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton60.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker60);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// stkImg is local to this call; after onClick returns, stickerLayer still holds the view
		// and keeps it on screen.
		stickerButton61.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker61);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton62.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker62);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Each listener runs the same eight statements; only the R.drawable constant differs from
		// one listener to the next.
		stickerButton63.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker63);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton64.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker64);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Adding sticker65 at count 6 moves the count to 7. The next remove takes the child at
		// index 7, which is this view when only stickers are in the layer.
		stickerButton65.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker65);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton66.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker66);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// A tap here while removeButton is hidden makes it visible at once, because visibility is
		// set in the same call as the add.
		stickerButton67.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker67);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton68.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker68);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Stickers from different buttons are counted together; the counter does not record which
		// button made which view.
		stickerButton69.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker69);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton70.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker70);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Adds from buttons 70, 71 and 72 in turn leave the sticker71 view in the middle at index
		// 1. It can be removed only after the sticker72 view at index 2.
		stickerButton71.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker71);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton72.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker72);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton73.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker73);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton74.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker74);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Seventy-five adds with no removes would leave the count at 74, the index of the last
		// child in a layer holding only stickers.
		stickerButton75.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker75);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton76.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker76);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Stickers cannot be removed out of order from this screen; the remove button always takes
		// the child at the current count, never one the user picks.
		stickerButton77.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker77);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton78.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker78);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// The drawable here is sticker79. A mismatch between button and drawable numbers would
		// still compile as long as the resource exists, so keeping them matched depends on whoever
		// edits this listener.
		stickerButton79.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker79);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton80.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker80);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton81.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker81);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton82.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker82);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton83.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker83);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton84.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker84);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton85.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker85);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Any mix of adds and removes keeps stickerCount at -1 or above, because remove never
		// lowers it below that value.
		stickerButton86.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker86);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton87.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker87);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// After buttons 87 and 88, removing twice runs the greater-than-zero branch once and the
		// zero branch once, hiding the button at the end.
		stickerButton88.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker88);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton89.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker89);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// The view is created, set up and added within one click callback, so it never appears on
		// screen without its image, touch listener or half scale.
		stickerButton90.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker90);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton91.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker91);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton92.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker92);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton93.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker93);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// If this is the only sticker, the count is 0 after this add, and the remove listener's
		// zero branch is the one that removes it.
		stickerButton94.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker94);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton95.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker95);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton96.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker96);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton97.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker97);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton98.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker98);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton99.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker99);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// One hundred adds in a row put the count at 99, and the remove listener would need a
		// hundred taps to bring it back to -1.
		stickerButton100.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker100);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton101.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker101);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton102.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker102);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton103.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker103);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Button 104 is looked up early in onCreate and gets its listener late. This works because
		// all lookups finish before the first listener is attached.
		stickerButton104.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker104);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton105.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker105);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton106.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker106);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton107.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker107);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton108.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker108);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton109.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker109);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton110.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker110);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton111.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker111);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton112.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker112);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Button 113 is the last one looked up in onCreate, so its field is already set when this
		// listener is attached.
		stickerButton113.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker113);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton114.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker114);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton115.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker115);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton116.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker116);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton117.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker117);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton118.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker118);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton119.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker119);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton120.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker120);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton121.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker121);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton122.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker122);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});

		stickerButton123.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker123);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton124.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker124);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Button 125 is looked up second in onCreate; the lookup order has no effect on which
		// sticker it places.
		stickerButton125.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker125);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton126.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker126);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton127.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker127);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton128.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker128);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		stickerButton129.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker129);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});
		// Last of the 130 sticker listeners. The remove and save listeners are attached after it,
		// so all of them are in place before onCreate returns.
		stickerButton130.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {

				final ImageView stkImg = new ImageView(StickerActivity.this);
				stkImg.setImageResource(R.drawable.sticker130);
				stkImg.setOnTouchListener(new ImageTouchListener());
				stkImg.setScaleX(0.5f);
				stkImg.setScaleY(0.5f);
				// Like every add, this places the view after any sticker already in stickerLayer.
				// Right after this tap it is the first one remove takes away when only stickers
				// are present.
				stickerLayer.addView(stkImg);
				stickerCount++;
				removeButton.setVisibility(View.VISIBLE);
			}
		});

		//---------------------------------------------remove button action coded here........................


		removeButton.setOnClickListener(new View.OnClickListener() {


			// Takes away one sticker per tap, using stickerCount as the child index in
			// stickerLayer. When the layer holds only stickers they go in reverse order of adding:
			// after three adds the count is 2, and taps remove index 2, then 1, then 0. At -1
			// neither branch runs, so removeViewAt is never called with -1.
			@Override
			public void onClick(View v) {

				// A count above zero means at least two stickers remain. The child at that index
				// goes and the count drops by one, while the button stays visible.
				if(stickerCount>0){
					stickerLayer.removeViewAt(stickerCount);
					stickerCount--;
				}
				else if(stickerCount==0){
					// At count 0 only one sticker is left, at index 0. After it goes the count is
					// back to its start value -1, and the button is hidden because nothing is left
					// to remove.
					stickerLayer.removeViewAt(stickerCount);
					stickerCount--;
					// INVISIBLE hides the button but keeps its space in the layout.
					removeButton.setVisibility(View.INVISIBLE);
				}

			}
		});

		//----------------------------------------------save button action coded here----------------------------------

		saveButton.setOnClickListener(new View.OnClickListener() {


			// Saves by snapshot: whatever canvasLayout shows at this moment, at its on-screen
			// pixel size, becomes the new PhotoEditor.sharedBitmap.
			@Override
			public void onClick(View v) {

				// Called with the same arguments as in onCreate, before the snapshot is taken.
				ActivityHelper.recordScreen(StickerActivity.this, 9);

				// creates the result bitmap from the canvas view's drawing cache
				canvasLayout.setDrawingCacheEnabled(true);
				// The copy has to be made while the cache is enabled, because disabling it on the
				// next line destroys the cache. The snapshot has canvasLayout's size, which
				// onCreate set to the scaled photo's size, so a 1080x720 canvas gives a 1080x720
				// bitmap.
				PhotoEditor.sharedBitmap = Bitmap.createBitmap(canvasLayout.getDrawingCache());
				canvasLayout.setDrawingCacheEnabled(false);

				// Closes the screen with the snapshot left in PhotoEditor.sharedBitmap. No result
				// is set with setResult, so that static field is the only hand-off here.
				finish();
			}
		});



	}


    /**
     * Inflates options_menu into the toolbar installed by setupToolbar and returns the superclass
     * result, which decides whether the menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dispatches by item id. Each handled case returns true to mark the selection as consumed, and
     * any other id falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	int id = item.getItemId();

	if (id == R.id.rate_app) {

	    // The market scheme is handled by an installed store app; the page shown is the one for
	    // the fixed package id in the string.
	    Uri uri = Uri.parse("market://details?id=com.example.photoblender");
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    // NO_HISTORY keeps the store screen off the history stack once the user leaves it, and
	    // MULTIPLE_TASK together with NEW_DOCUMENT opens it in a task of its own.
	    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
		    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
	    try {
		// If no installed app handles the market scheme, startActivity throws
		// ActivityNotFoundException, and the catch below opens the same page as a web address
		// instead.
		startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.photoblender")));
	    }
	    // Returns true whether the store app or the web fallback was used.
	    return true;
	}
	else if (id == R.id.share_app) {
	    try {
		// ACTION_SEND with the text/plain type lets any app that accepts shared text receive the
		// message.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "com.example.photoblender");
		// The message starts with a blank line and a recommendation sentence; the store web
		// address follows, separated by blank lines.
		String sAux = "\nLet me recommend you this application, Please download\n\n";
		sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.photoblender \n\n";
		sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
		// createChooser shows the app picker with the given title on every share, instead of going
		// straight to a default target.
		startActivity(Intent.createChooser(sendIntent, "choose one"));
	    } catch (Exception e) {
	    }
	    // Any exception while building or starting the share, including a missing handler, is
	    // caught and dropped. The tap then does nothing visible, and the item still counts as
	    // handled.
	    return true;
	}
	else if (id == android.R.id.home) {
	    // android.R.id.home is the up arrow enabled in setupToolbar. Handling it as back closes
	    // this screen without the save step, so this activity leaves PhotoEditor.sharedBitmap as
	    // it found it.
	    onBackPressed();
	    return true;
	}
	else if (id == R.id.image_list) {

	    // Opens ImageListActivity on top. This screen is not finished, so it stays underneath with
	    // its stickers.
	    startActivity(new Intent(this,ImageListActivity.class));
	    return true;
	}
	else if (id == R.id.more_apps) {

	    // Same store-then-web pattern as the rate item, but with a search query instead of a
	    // single app page.
	    Uri uri = Uri.parse("market://search?q=ExampleDev");
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
	    try {
		startActivity(goToMarket);
	    } catch (ActivityNotFoundException e) {
		// The web fallback runs only when no app handles the market search URI.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExampleDev")));
	    }
	    return true;
	}

	// Ids not matched above get the default handling.
	return super.onOptionsItemSelected(item);
    }

}
