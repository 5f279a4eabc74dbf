/*
 * Shows the image held in PhotoEditor.sharedBitmap and lets the user put one of many decorative
 * frame drawables over it, with a live preview. Each frame button decodes its drawable and hands
 * it, together with the untouched original, to blendBitmaps, which paints both into a new bitmap
 * the size of the original. Because the original is always the base, choosing a frame replaces the
 * previous one instead of stacking. originalBitmap and resultBitmap are the shared state: the
 * compare button switches the preview between them while held, and save writes resultBitmap back
 * to PhotoEditor.sharedBitmap before finishing. The options menu opens store pages, a share
 * chooser or an image list screen, or goes back.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
 * Views and both bitmaps sit in fields so the anonymous listeners created in onCreate can read and
 * replace them. onCreate must have run before any listener or blendBitmaps touches these fields.
 */
public class FramesActivity extends AppCompatActivity {
    /**
     * The base that every frame is painted over. It is taken once from PhotoEditor.sharedBitmap in
     * onCreate and never reassigned afterwards, which is why the compare button can always show
     * the unframed picture.
     */
    public Bitmap originalBitmap;
    public RelativeLayout contentLayout;
    public RelativeLayout bottomPanel;
    public ImageView previewImage;
    public FloatingActionButton saveButton;
    public SeekBar opacitySeekBar;
    public FloatingActionButton compareButton;
    public Button seaFrameButton;
    public Button frameButtonA;
    public Button frameButtonB;
    public Button frameButtonC;
    public Button frameButtonD;
    public Button frameButtonE;
    public Button frameButtonF;
    public Button frameButtonG;
    public Button frameButtonH;
    public Button frameButtonI;
    public Button frameButtonJ;
    public Button frameButtonK;
    public Button frameButtonL;
    public Button frameButtonM;
    public Button frameButtonN;
    public Button frameButtonO;
    public Button frameButtonP;
    public Button frameButtonQ;
    public Button frameButtonR;
    public Button frameButtonS;
    public Button frameButtonT;
    public Button frameButtonU;
    public Button frameButtonV;
    public Button frameButtonW;
    public Button frameButtonX;
    public Button frameButtonY;
    public Button frameButtonZ;
    public Button frameButtonA0;
    public Button earthFrameButton;
    public Button waterMarkButton;
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    /**
     * The latest composite, shown in the preview and handed back on save. Until a frame is chosen
     * it is the very same object as originalBitmap, not a copy.
     */
    public Bitmap resultBitmap;
    public Toolbar toolbar = null;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before setUpToolbar and the findViewById calls, because they
        // look views up in this layout and would get null without it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frames);
        setUpToolbar();
        // The save handler repeats this same call with the same value 12.
        ActivityHelper.recordScreen(this, 12);

        contentLayout = findViewById(R.id.content_frame);
        bottomPanel = findViewById(R.id.bottomPanel);
        // The panel stays hidden while the views are looked up. It is made visible again just
        // before the slide-in animation starts, so the slide is its first appearance.
        bottomPanel.setVisibility(View.INVISIBLE);
        previewImage = findViewById(R.id.display_frame);
        saveButton = findViewById(R.id.button_done);
        opacitySeekBar = findViewById(R.id.seekBar_fopacity);
        compareButton = findViewById(R.id.compare_button);
        // The view with id tool_free is kept as seaFrameButton, and its handler applies the
        // frame_sea drawable.
        seaFrameButton = findViewById(R.id.tool_free);

        frameButtonA = findViewById(R.id.frame_a);
        frameButtonB = findViewById(R.id.frame_b);
        frameButtonC = findViewById(R.id.frame_c);
        frameButtonD = findViewById(R.id.frame_d);
        frameButtonE = findViewById(R.id.frame_e);
        frameButtonF = findViewById(R.id.frame_f);
        frameButtonG = findViewById(R.id.frame_g);
        frameButtonH = findViewById(R.id.frame_h);
        frameButtonI = findViewById(R.id.frame_i);
        frameButtonJ = findViewById(R.id.frame_j);
        frameButtonK = findViewById(R.id.frame_k);
        frameButtonL = findViewById(R.id.frame_l);
        frameButtonM = findViewById(R.id.frame_m);
        frameButtonN = findViewById(R.id.frame_n);
        frameButtonO = findViewById(R.id.frame_o);
        frameButtonP = findViewById(R.id.frame_p);
        frameButtonQ = findViewById(R.id.frame_q);
        frameButtonR = findViewById(R.id.frame_r);
        frameButtonS = findViewById(R.id.frame_s);
        frameButtonT = findViewById(R.id.frame_t);
        frameButtonU = findViewById(R.id.frame_u);
        frameButtonV = findViewById(R.id.frame_v);
        frameButtonW = findViewById(R.id.frame_w);
        frameButtonX = findViewById(R.id.frame_x);
        frameButtonY = findViewById(R.id.frame_y);
        frameButtonZ = findViewById(R.id.frame_z);
        frameButtonA0 = findViewById(R.id.frame_a0);
        // The view with id undo_button is kept as earthFrameButton, and the view with id
        // reset_button is kept as waterMarkButton on the next line. Both get ordinary frame
        // handlers below.
        earthFrameButton = findViewById(R.id.undo_button);
        waterMarkButton = findViewById(R.id.reset_button);

        //Start bottom panel slide in animation
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.top_to_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.bottom_to_top);
        bottomPanel.setVisibility(View.VISIBLE);
        bottomPanel.startAnimation(slideInAnimation);

        // Reads the image from the static PhotoEditor.sharedBitmap. It must be non-null here,
        // because blendBitmaps calls getWidth on it as soon as any frame button is pressed.
        originalBitmap = PhotoEditor.sharedBitmap;
        // Because the result starts as the same reference as the original, saving without picking
        // a frame writes that same reference back and leaves the shared image as it was.
        resultBitmap = originalBitmap;
        previewImage.setImageBitmap(originalBitmap);

        // Every frame handler follows this pattern: decode the drawable, blend it over
        // originalBitmap, then store and show the composite. The base is always originalBitmap,
        // never resultBitmap, so a second choice replaces the first frame instead of drawing one
        // frame on top of another.
        seaFrameButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // decodeResource returns a new bitmap on each click, so pressing the same button
                // again decodes and allocates again; nothing is cached between clicks.
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.frame_sea);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonI.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.poleround);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonT.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.tri);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonV.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.tripple_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonW.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.u1_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonX.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.u_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonY.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.transparent_border);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonZ.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.v4_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonA0.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.vv_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        // Clicking this undo_button view applies earth_frame exactly like the other frame buttons.
        // It does not go back to an earlier composite.
        earthFrameButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.earth_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        // Clicking this reset_button view overlays water_mark on the original, the same way the
        // frame buttons do, rather than restoring the unframed image.
        waterMarkButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.water_mark);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonA.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.animal_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonB.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.fancy_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonC.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.festival_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonD.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.frame_11);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonE.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.frame_breen);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonF.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.frame_dots);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonG.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.frame_new);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonH.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.frame_new_);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonJ.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.frame_rose);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonK.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.monster_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonL.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.multicolor_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonM.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.multicolored_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonN.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.phone_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonO.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mirror_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonP.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.polkadot_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonQ.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.polkadot_ribbon_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonR.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ribbon_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
        frameButtonS.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ribon_3_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        frameButtonU.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Bitmap frameBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.u2_frame);
                resultBitmap = blendBitmaps(originalBitmap, frameBitmap);
                previewImage.setImageBitmap(resultBitmap);
            }
        });

        // Save publishes the current composite and closes the screen. Leaving through the
        // toolbar's up arrow goes through onBackPressed instead and writes nothing back, so the
        // chosen frame is dropped.
        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ActivityHelper.recordScreen(FramesActivity.this, 12);
                // Only the reference is stored. Whatever later reads PhotoEditor.sharedBitmap sees
                // the composite shown last, or the original object if no frame was picked.
                PhotoEditor.sharedBitmap = resultBitmap;
                finish();
            }
        });

        // Holding the button shows the original image, releasing it shows the framed result
        compareButton.setOnTouchListener(new OnTouchListener() {
            // Only press, release and cancel swap the image: press shows the original, release or
            // cancel shows the framed result. Returning true for every action keeps the whole
            // gesture on this button, so moves in between change nothing.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        previewImage.setImageBitmap(originalBitmap);
                        return true;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        previewImage.setImageBitmap(resultBitmap);
                        return true;
                    }
                }
                return true;
            }
        });

    }

    /**
     * Paints background and then foreground into a new ARGB_8888 bitmap with the background's
     * size, leaving both inputs unmodified. The frame covers the photo where it is opaque and lets
     * the photo through where it is transparent. Both layers get the same bounds, so the frame is
     * stretched to the photo's size whatever its aspect ratio: a 600 by 600 frame over a 1200 by
     * 800 photo is drawn at 1200 by 800.
     */
    public final Bitmap blendBitmaps(Bitmap background, Bitmap foreground) {
        // Allocates a fresh bitmap on every call at four bytes per pixel. For the 1200 by 800
        // example that is 1200 × 800 × 4 = 3,840,000 bytes per frame click.
        Bitmap resultBitmap = Bitmap.createBitmap(background.getWidth(),
                background.getHeight(), Bitmap.Config.ARGB_8888);

        // LayerDrawable draws its layers in array order, index 0 first. Swapping the two entries
        // would put the photo over the frame and hide it.
        Drawable[] layers = new Drawable[2];
        layers[0] = new BitmapDrawable(background);
        layers[1] = new BitmapDrawable(foreground);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        Canvas canvas = new Canvas(resultBitmap);
        // Setting the bounds to the canvas size is what scales both layers to fill the output. A
        // drawable whose bounds were never set has empty bounds and would paint nothing here.
        layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // Drawing happens synchronously through the canvas into resultBitmap, so the bitmap is
        // complete when it is returned.
        layerDrawable.draw(canvas);
        return resultBitmap;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates options_menu into the toolbar menu. The items it provides are matched by id in
        // onOptionsItemSelected.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch returns true once it handles its item. Any other id falls through to the
        // superclass at the end.
        int id = item.getItemId();

        if (id == R.id.rate_app) {
            // First tries the store app through the market: scheme, pointing at this app's
            // listing.
            Uri uri = Uri.parse("market://details?id=com.example.photoblender");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack. NEW_DOCUMENT together with
            // MULTIPLE_TASK opens it as a separate task from this editor.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // If no installed app handles the market: scheme, startActivity throws
                // ActivityNotFoundException, and the same listing is opened as a web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.photoblender")));
            }
            return true;
        }
        if (id == R.id.share_app) {
            try {
                // Builds a plain-text share with the app id as the subject and a recommendation
                // containing the store link as the body, offered through a system chooser. Any
                // exception from building or starting it is swallowed, and the item still counts
                // as handled.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, "com.example.photoblender");
                String sAux = "\nLet me recommend you this application, Please download\n\n";
                sAux = sAux + "https://play.google.com/store/apps/details?id=com.example.photoblender \n\n";
                i.putExtra(Intent.EXTRA_TEXT, sAux);
                startActivity(Intent.createChooser(i, "choose one"));
            } catch (Exception e) {
            }
            return true;
        }
        // The up arrow enabled in setUpToolbar behaves like the back key. It closes this screen
        // without copying resultBitmap to PhotoEditor.sharedBitmap.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.image_list) {

            // Opens ImageListActivity on top of this screen. This activity stays in the back stack
            // with its current preview and unsaved composite.
            Intent intent = new Intent(this, ImageListActivity.class);
            startActivity(intent);

            return true;
        }
        if (id == R.id.more_apps) {
            // Follows the same pattern as the rate item, but runs a store search, with a developer
            // page on the web as the fallback when no app handles market: links.
            Uri uri = Uri.parse("market://search?q=ExampleStudio");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=ExampleStudio")));
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the layout's toolbar as the action bar, so it must run after setContentView. When
     * getSupportActionBar returns null the up arrow is simply not enabled, and the home branch in
     * onOptionsItemSelected is never reached from it.
     */
    public void setUpToolbar() {
        toolbar = findViewById(R.id.open_frames);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }
}
