/*
 * Places a text overlay on the photo held in PhotoEditor.sharedBitmap. The photo is scaled to the
 * screen, the canvas layout is sized to match, and the text button opens the Text editor, which
 * puts its rendered text into the static resultImage. The static textColor, textContent and
 * textTypeface fields carry the editor's state between openings and are reset to black, empty and
 * null on back and on save. Saving captures the canvas, photo and overlay together, stores it back
 * into PhotoEditor.sharedBitmap and finishes the screen.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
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

public class TextActivity extends AppCompatActivity
{

	/**
	 * Shared with Text, which reads these fields to restore the editor and writes them when a
	 * colour is picked or the text is saved; being static, they outlive any single screen.
	 */
	public static int textColor=Color.BLACK;
	public static String textContent="";
	public static Typeface textTypeface=null;
	/**
	 * Static so that Text can set the overlay bitmap on it; it refers to the view of the most
	 * recently created TextActivity.
	 */
	public static ImageView resultImage;
	public RelativeLayout canvasLayout;
	public RelativeLayout contentLayout;
	public FloatingActionButton saveButton;
	public ImageView photoImage;
	public Button textButton;
	public Animation enterAnimation;
	public Animation exitAnimation;
	public Bitmap bitmap;

	public Toolbar toolbar = null;

	public void setupToolbar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
	}


	// reservedHeight is the height in pixels that is not available for the image
	public Bitmap scaleBitmapToScreen(Bitmap origBitmap, int reservedHeight)
	{
		// Reads the default display's pixel size into floats, so the ratios below are not cut
		// short by integer division.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );
		float screenWidth = displayMetrics.widthPixels;
		float screenHeight = displayMetrics.heightPixels;
		float imageWidth = origBitmap.getWidth();
		float imageHeight = origBitmap.getHeight();

		// Both ratios are kept so that either scaled side can be derived with one multiplication;
		// a 600x1200 image gives 0.5 and 2.
		float imageAspectRatio = imageWidth / imageHeight;
		float invImageAspectRatio = imageHeight / imageWidth;

		// Scale to fit the expected area
		float expectedHeight = screenHeight - reservedHeight;

		// Fit to the available height if the image is too tall or very narrow and is not wider than the screen, or is wider but too tall once fitted to its width; otherwise fit to the screen width
		if ( 	!(imageWidth > screenWidth && invImageAspectRatio * screenWidth <= expectedHeight) &&
				(imageHeight > expectedHeight || (!(imageAspectRatio > 0.75f) && invImageAspectRatio > 1.5f)) )
		{
			// Take a 1080x1920 screen with 102 reserved pixels, which leaves 1818. A 600x1200
			// image is not wider than the screen, its ratio 0.5 is not above 0.75 and its inverse
			// ratio 2 exceeds 1.5, so it is scaled to 909x1818.
			imageWidth = expectedHeight * imageAspectRatio;
			imageHeight = expectedHeight;
		}
		else
		{
			// On the same screen, a 2000x1500 image is wider than the screen, and fitting it to
			// the width needs 1080*0.75 = 810 rows, which fits within 1818, so it becomes
			// 1080x810. An 800x600 image is likewise enlarged to 1080x810.
			imageWidth = screenWidth;
			imageHeight = screenWidth * invImageAspectRatio;
		}
		// The float sizes are truncated, so 1818*0.75 = 1363.5 becomes 1363; with filtering off,
		// the resize samples the nearest pixels.
		return Bitmap.createScaledBitmap(origBitmap, (int)imageWidth, (int)imageHeight, false);
	}

	@Override
	public void onBackPressed()
	{
		// The parent call finishes the screen first. The shared editor state is then cleared, so
		// the next overlay starts with empty text, no typeface and black.
		super.onBackPressed();
		TextActivity.textContent="";
		TextActivity.textTypeface=null;
		TextActivity.textColor=Color.BLACK;

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textactivity);
		setupToolbar();
		
		 ActivityHelper.recordScreen(this, 10);

		canvasLayout=findViewById(R.id.rootlayout);
		contentLayout=findViewById(R.id.contentlayout);
		contentLayout.setVisibility(View.INVISIBLE);
		photoImage=findViewById(R.id.previewImage);
		resultImage=findViewById(R.id.resultImage);
		saveButton=findViewById(R.id.save);
		textButton=findViewById(R.id.textButton);
		enterAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_enter);
		exitAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_leave);

        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.startAnimation(enterAnimation);

		bitmap=PhotoEditor.sharedBitmap;
		// The "forcal" extra gives the pixels reserved for other content; 102 is used when the
		// extra is absent.
		int reservedHeight = getIntent().getIntExtra("forcal", 102);
		bitmap = scaleBitmapToScreen(bitmap, reservedHeight);
		photoImage.setImageBitmap(bitmap);

		// The canvas layout is sized exactly to the scaled photo, so the snapshot taken on save
		// has the photo's size. The cast requires the canvas layout's parent to be a
		// RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) canvasLayout.getLayoutParams();
		params.width = bitmap.getWidth();
		params.height = bitmap.getHeight();
		canvasLayout.setLayoutParams(params);


		resultImage.setOnTouchListener(new ImageTouchListener());

		textButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The editor receives no extras; it reads its starting state from the static
				// fields and returns its result through resultImage.
				startActivity(new Intent(TextActivity.this, Text.class));

			}
		});

		saveButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				 ActivityHelper.recordScreen(TextActivity.this, 10);
				 // The shared state is cleared before the capture, because the snapshot depends
				 // only on what the views draw, not on these fields.
				 TextActivity.textContent="";
				 TextActivity.textTypeface=null;
				 TextActivity.textColor=Color.BLACK;

				canvasLayout.setDrawingCacheEnabled(true);
				// The captured canvas, photo plus overlay, replaces PhotoEditor.sharedBitmap, the
				// same field this screen read its input from.
				PhotoEditor.sharedBitmap=Bitmap.createBitmap(canvasLayout.getDrawingCache());
				canvasLayout.setDrawingCacheEnabled(false);
				TextActivity.this.finish();
			}
		});



	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		int itemId = item.getItemId();

		if (itemId == R.id.image_list)
		{
			startActivity(new Intent(this, ImageListActivity.class));
			return true;
		}


		if (itemId == R.id.rate_app)
		{
			// Opens a market: link first, then the web listing if no app handles that scheme.
			Uri uri = Uri.parse("market://details?id=com.valtelix.photoblender");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.valtelix.photoblender")));
			}
			return true;
		}

		if (itemId == R.id.share_app)
		{
			try
			{
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "com.valtelix.photoblender");
				String shareMessage= "\nLet me recommend you this application, Please download\n\n";
				shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.valtelix.photoblender \n\n";
				shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
				startActivity(Intent.createChooser(shareIntent, "choose one"));
			}
			catch(Exception e)
			{

			}
			return true;
		}

		if (itemId == R.id.more_apps)
		{
			Uri uri = Uri.parse("market://search?q=Valtelix");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/developer?id=Valtelix")));
			}
			return true;
		}

		if (itemId == android.R.id.home)
		{
			// The up arrow goes through the overridden onBackPressed, so it also resets the shared
			// text state.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


}
