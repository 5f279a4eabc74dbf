/*
 * Shows the saved picture whose file path arrives in the "path" intent extra, and lets the user
 * send that file to another app, open the developer's store page or open a rating dialog. The
 * share button raises a non-cancellable progress dialog, builds the send intent on a worker thread
 * and dismisses the dialog when that thread ends, whether or not the share succeeded. Dismissing
 * that dialog is what clears promptEnabled. Options-menu items open the image list, a plain-text
 * recommendation share, or a store page; the store pages try the market: scheme first and fall
 * back to a web address.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.valtelix.list.ImageListActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

public class ShareActivity extends AppCompatActivity
{
	public RelativeLayout rootLayout;
	public LinearLayout contentLayout;
	public ImageView previewImage;
	public FloatingActionButton backButton;
	public FloatingActionButton shareButton;
	public FloatingActionButton developerButton;
	public FloatingActionButton rateButton;
	public Animation enterAnimation;
	public Animation exitAnimation;
	public Bitmap bitmap;
	public Bitmap editedBitmap;
	public String filePath;
	public String fileName;

	/**
	 * Starts true and is set to false only by the share progress dialog's dismiss listener.
	 */
	public boolean promptEnabled=true;

	public Toolbar toolbar = null;

	/**
	 * Makes the layout's toolbar the action bar and turns on its up arrow, whose click reaches
	 * onOptionsItemSelected as android.R.id.home.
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
		setContentView(R.layout.shareactivity);
		setupToolbar();

		 ActivityHelper.recordScreen(this, 15);

		rootLayout=findViewById(R.id.rootlayout);
		contentLayout=findViewById(R.id.contentlayout);
		// The content starts hidden and is made visible just before the enter animation runs on it
		// below.
		contentLayout.setVisibility(View.INVISIBLE);
		previewImage=findViewById(R.id.previewImage);
		backButton=findViewById(R.id.backButton);
		shareButton=findViewById(R.id.shareButton);
		developerButton=findViewById(R.id.developerButton);
		rateButton=findViewById(R.id.rate);
		enterAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_enter);
		exitAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animation_leave);

	    contentLayout.setVisibility(View.VISIBLE);
	    contentLayout.startAnimation(enterAnimation);

		// the saved image's path and name come from the previous activity, the edited bitmap from PhotoEditor
	    Intent intent=getIntent();
	    filePath = intent.getStringExtra("path");

		fileName = intent.getStringExtra("name");
	    // decodeFile returns null when the path is missing or is not a decodable image, which
	    // leaves the preview empty instead of failing.
	    bitmap=BitmapFactory.decodeFile(filePath);
		previewImage.setImageBitmap(bitmap);
	    editedBitmap=PhotoEditor.trimmedBitmap;

	    backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ActivityHelper.navigateBack(ShareActivity.this);
			}
		});

	    shareButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Indeterminate dialog with an empty title; because it is not cancellable, it
				// stays up until the worker thread below dismisses it.
				final ProgressDialog progressDialog=ProgressDialog.show(ShareActivity.this,"",getString(R.string.progressMessage),true);
				progressDialog.setCancelable(false);
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						try
				        {
							// Turns the saved file into a content URI whose authority is the
							// package name plus ".provider", which must match a FileProvider
							// declared for the app. A file outside that provider's configured
							// paths makes getUriForFile throw, and the catch below absorbs that.
							Uri bmpUri= FileProvider.getUriForFile(ShareActivity.this,
									getApplicationContext().getPackageName() + ".provider",
									new File(filePath));

				            Intent shareIntent=new Intent();
				            shareIntent.setAction(Intent.ACTION_SEND);
				            shareIntent.setType("image/*");
				            // Lets the app picked in the chooser read the content URI, which it
				            // could not open otherwise.
				            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.appName));
				            // The message joins the localized intro, the app name, the localized
				            // outro and the store listing address, in that order.
				            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.recommendIntro) +" "  + getResources().getString(R.string.appName) + ". "+getResources().getString(R.string.recommendOutro) + "https://play.google.com/store/apps/details?id=com.valtelix.photoblender");
				            shareIntent.putExtra(Intent.EXTRA_STREAM,bmpUri);

				            ShareActivity.this.startActivity(Intent.createChooser(shareIntent,getString(R.string.chooserTitle)));
							ActivityHelper.recordScreen(ShareActivity.this, 15);
				        }
				        catch(Exception e)
				        {
							e.printStackTrace();
				        }
						// Sits outside the try, so the dialog is closed whether or not the share
						// chooser was launched.
						progressDialog.dismiss();
					}
				}).start();
				// Any dismissal, however the share went, sets promptEnabled to false.
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{

					@Override
					public void onDismiss(DialogInterface dialog)
					{
						promptEnabled=false;

					}
				});
			}
		});

	    developerButton.setOnClickListener(new View.OnClickListener()
	    {

			@Override
			public void onClick(View v)
			{
				// Opens the developer's store page as a plain web address through ACTION_VIEW.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Valtelix"));
				startActivity(intent);
			}
		});

	    rateButton.setOnClickListener(new View.OnClickListener()
	    {

			@Override
			public void onClick(View v)
			{
				ActivityHelper.showRateDialog(ShareActivity.this, true);
			}
		});

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		// Uses the same options_menu resource as the other screens, so the item ids checked below
		// must exist in it.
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
			// The market: scheme is tried first. The flags open the store in its own task and keep
			// it out of the back stack, so returning lands back on this screen.
			Uri uri = Uri.parse("market://details?id=com.valtelix.photoblender");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Reached when no installed app handles market: links; the same listing then opens
				// as a web address.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.valtelix.photoblender")));
			}
			return true;
		}

		if (itemId == R.id.share_app)
		{
			// Any failure while building or launching the text share is swallowed, and the item
			// still counts as handled.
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

		// The toolbar's up arrow behaves like the system back key.
		if (itemId == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
