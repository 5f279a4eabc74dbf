/*
 * Edits a text overlay: the user types text, picks one of fifteen asset fonts and a colour, and
 * sees the result live in a preview TextView inside a canvas layout. The starting text, typeface
 * and colour come from static fields of TextActivity, which hold the state shared between the two
 * screens. A colour is written back to TextActivity the moment it is picked, while text and
 * typeface are written only on save. Saving renders the canvas into a bitmap, puts it in
 * TextActivity's static result ImageView and closes this screen; cancelling closes it and leaves
 * the stored text and typeface as they were.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;
import a.ColorPickerDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;

public class Text extends AppCompatActivity
{

	/**
	 * Container whose drawing cache becomes the overlay bitmap on save, so everything drawn inside
	 * it ends up in the result.
	 */
	public RelativeLayout canvasLayout;
	/**
	 * Live preview; its text and typeface are the values read back and stored when saving.
	 */
	public TextView previewText;
	public EditText textInput;
	public Button colorButton;
	public Button saveButton;
	public Button cancelButton;
	/**
	 * Fifteen font buttons, each paired with the Typeface field below that has the same name stem.
	 */
	public Button amaticBoldFontButton;
	public Button amaticScFontButton;
	public Button champagneFontButton;
	public Button tusjFontButton;
	public Button kaushanFontButton;
	public Button ostrichFontButton;
	public Button oswaldDemiBoldItalicFontButton;
	public Button oswaldHeavyFontButton;
	public Button oswaldLightFontButton;
	public Button sailFontButton;
	public Button windsongFontButton;
	public Button chunkfiveFontButton;
	public Button grandHotelFontButton;
	public Button leagueGothicFontButton;
	public Button alluraFontButton;
	/**
	 * Each typeface is loaded once in onCreate and is used both as its button's sample font and by
	 * that button's click handler.
	 */
	public Typeface amaticBoldFont;
	public Typeface amaticScFont;
	public Typeface champagneFont;
	public Typeface tusjFont;
	public Typeface kaushanFont;
	public Typeface ostrichFont;
	public Typeface oswaldDemiBoldItalicFont;
	public Typeface oswaldHeavyFont;
	public Typeface oswaldLightFont;
	public Typeface sailFont;
	public Typeface windsongFont;
	public Typeface chunkfiveFont;
	public Typeface grandHotelFont;
	public Typeface leagueGothicFont;
	public Typeface alluraFont;

	public Toolbar toolbar = null;

	/**
	 * Makes the layout's toolbar the action bar and enables the up arrow, which the menu code
	 * handles as android.R.id.home.
	 */
	public void setupToolbar() {
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_editor);
		setupToolbar();

		ActivityHelper.recordScreen(this, 11);

		canvasLayout=findViewById(R.id.textcanvas);
		previewText=findViewById(R.id.textpreview);
		textInput=findViewById(R.id.enterText);
		colorButton=findViewById(R.id.colorbutton);
		saveButton=findViewById(R.id.save);
		cancelButton=findViewById(R.id.cancel);
		// Button ids run from font1 to font15, and font1 is the Allura button even though its
		// field is declared last. These assignments, not the field order, decide which button
		// shows which font.
		alluraFontButton=findViewById(R.id.font1);
		amaticBoldFontButton=findViewById(R.id.font2);
		amaticScFontButton=findViewById(R.id.font3);
		champagneFontButton=findViewById(R.id.font4);
		tusjFontButton=findViewById(R.id.font5);
		kaushanFontButton=findViewById(R.id.font6);
		ostrichFontButton=findViewById(R.id.font7);
		oswaldDemiBoldItalicFontButton=findViewById(R.id.font8);
		oswaldHeavyFontButton=findViewById(R.id.font9);
		oswaldLightFontButton=findViewById(R.id.font10);
		sailFontButton=findViewById(R.id.font11);
		windsongFontButton=findViewById(R.id.font12);
		chunkfiveFontButton=findViewById(R.id.font13);
		grandHotelFontButton=findViewById(R.id.font14);
		leagueGothicFontButton=findViewById(R.id.font15);

		// Each asset path must match a file under assets/fonts exactly, including its .otf or .ttf
		// extension.
		alluraFont = Typeface.createFromAsset(getAssets(), "fonts/Allura-Regular.otf");
		amaticBoldFont = Typeface.createFromAsset(getAssets(), "fonts/Amatic-Bold.ttf");
		amaticScFont = Typeface.createFromAsset(getAssets(), "fonts/AmaticSC-Regular.ttf");
		champagneFont = Typeface.createFromAsset(getAssets(), "fonts/cac_champagne.ttf");
		tusjFont = Typeface.createFromAsset(getAssets(), "fonts/FFF_Tusj.ttf");
		kaushanFont = Typeface.createFromAsset(getAssets(), "fonts/KaushanScript-Regular.otf");
		ostrichFont = Typeface.createFromAsset(getAssets(), "fonts/ostri_ori_regular.ttf");
		oswaldDemiBoldItalicFont = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Demi-BoldItalic.ttf");
		oswaldHeavyFont = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Heavy.ttf");
		oswaldLightFont = Typeface.createFromAsset(getAssets(), "fonts/Oswald-Light.ttf");
		sailFont = Typeface.createFromAsset(getAssets(), "fonts/Sail-Regular.otf");
		windsongFont = Typeface.createFromAsset(getAssets(), "fonts/Windsong.ttf");
		chunkfiveFont = Typeface.createFromAsset(getAssets(), "fonts/Chunkfive.otf");
		grandHotelFont = Typeface.createFromAsset(getAssets(), "fonts/GrandHotel-Regular.otf");
		leagueGothicFont = Typeface.createFromAsset(getAssets(), "fonts/LeagueGothic-CondensedItalic.otf");

		// Giving each button its own typeface turns the button into a sample of the font it
		// applies.
		alluraFontButton.setTypeface(alluraFont);
		amaticBoldFontButton.setTypeface(amaticBoldFont);
		amaticScFontButton.setTypeface(amaticScFont);
		champagneFontButton.setTypeface(champagneFont);
		tusjFontButton.setTypeface(tusjFont);
		kaushanFontButton.setTypeface(kaushanFont);
		ostrichFontButton.setTypeface(ostrichFont);
		oswaldDemiBoldItalicFontButton.setTypeface(oswaldDemiBoldItalicFont);
		oswaldHeavyFontButton.setTypeface(oswaldHeavyFont);
		oswaldLightFontButton.setTypeface(oswaldLightFont);
		sailFontButton.setTypeface(sailFont);
		windsongFontButton.setTypeface(windsongFont);
		chunkfiveFontButton.setTypeface(chunkfiveFont);
		grandHotelFontButton.setTypeface(grandHotelFont);
		leagueGothicFontButton.setTypeface(leagueGothicFont);

		// Both the preview and the input start from the shared text, so reopening the editor shows
		// what the last save stored; the text is empty on first use.
		previewText.setText(TextActivity.textContent);
		textInput.setText(TextActivity.textContent);

		// A null typeface means no font has been stored yet, so the preview keeps the layout's own
		// font.
		if(TextActivity.textTypeface!=null)
			previewText.setTypeface(TextActivity.textTypeface);

		// Zero is skipped and leaves the layout's colour in place. The shared default is black,
		// which is not zero, so normally a colour is applied.
		if(TextActivity.textColor!=0)
			previewText.setTextColor(TextActivity.textColor);

		// Only afterTextChanged does any work: after each edit it replaces the preview text with
		// the whole current input.
		textInput.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				previewText.setText(textInput.getText().toString());

			}
		});


		colorButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker opens on the shared colour. Each pick updates the preview and the
				// shared field at once, so a colour chosen here stays stored even if the user then
				// cancels the editor.
				ColorPickerDialog dialog = new ColorPickerDialog(Text.this, TextActivity.textColor, new ColorPickerDialog.OnColorChangedListener() {
					@Override
					public void onColorChanged(ColorPickerDialog dialog, int color) {
						previewText.setTextColor(color);
						TextActivity.textColor=color;
					}

					// Dismissing the picker changes nothing, so the last colour picked stays in
					// effect.
					@Override
					public void onCancel(ColorPickerDialog dialog) {

					}
				});
				dialog.show();
			}
		});

		alluraFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Font buttons change only the preview; the chosen typeface is stored in
				// TextActivity only when save is pressed.
				previewText.setTypeface(alluraFont);

			}
		});

		amaticBoldFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(amaticBoldFont);

			}
		});

		amaticScFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(amaticScFont);

			}
		});

		champagneFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(champagneFont);

			}
		});

		tusjFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(tusjFont);

			}
		});

		kaushanFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(kaushanFont);

			}
		});

		ostrichFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(ostrichFont);

			}
		});

		oswaldDemiBoldItalicFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(oswaldDemiBoldItalicFont);

			}
		});

		oswaldHeavyFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(oswaldHeavyFont);

			}
		});

		oswaldLightFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(oswaldLightFont);

			}
		});

		sailFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(sailFont);

			}
		});

		windsongFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(windsongFont);

			}
		});

		chunkfiveFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(chunkfiveFont);

			}
		});

		grandHotelFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				previewText.setTypeface(grandHotelFont);

			}
		});

		leagueGothicFontButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Like the other font handlers, this one records the choice nowhere except in the
				// preview's typeface.
				previewText.setTypeface(leagueGothicFont);

			}
		});

		 cancelButton.setOnClickListener(new View.OnClickListener()
		 {
			@Override
			public void onClick(View v)
			{
				// Closing without saving drops the edited text and font, but any colour picked
				// earlier has already been stored.
				Text.this.finish();
			}
		 });

		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ActivityHelper.recordScreen(Text.this, 11);
				// The drawing cache is built only while caching is enabled, so the snapshot is
				// taken between turning it on and turning it off.
				canvasLayout.setDrawingCacheEnabled(true);
				// The bitmap has the canvas layout's laid-out size and holds whatever that layout
				// draws, including the preview text.
				Bitmap bmap=Bitmap.createBitmap(canvasLayout.getDrawingCache());
				canvasLayout.setDrawingCacheEnabled(false);
				// resultImage is a static field set by TextActivity.onCreate, so this screen must
				// be opened from a TextActivity that has already been created.
				TextActivity.resultImage.setImageBitmap(bmap);
				// Text and typeface are stored here, so the next time this editor opens it starts
				// from them.
				TextActivity.textContent=previewText.getText().toString();
				TextActivity.textTypeface=previewText.getTypeface();
				Text.this.finish();
			}
		});

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// Shares the options_menu resource with the other screens.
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
			// Tries the store app first, with flags that run it as a separate task kept out of
			// history.
			Uri uri = Uri.parse("market://details?id=com.valtelix.photoblender");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Fallback for when no app handles the market: scheme; it shows the same listing
				// through a web address.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.valtelix.photoblender")));
			}
			return true;
		}

		if (itemId == R.id.share_app)
		{
			// Errors while launching the plain-text share are ignored, and the item is still
			// reported as handled.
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
			// Searches the store for the publisher's apps, falling back to the developer web page
			// if no app handles the market: scheme.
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
			// This screen does not override back, so this only finishes the editor, like cancel,
			// without storing text or typeface.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


}
