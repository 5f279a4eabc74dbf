package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;

/**
 * The editor. It shows sharedBitmap, which the tools read and write back, and shows it again each
 * time a tool returns.
 */
public class PhotoEditor extends AppCompatActivity {
    public static Bitmap sharedBitmap;
    /** The picture as it was last saved. */
    public static Bitmap trimmedBitmap;

    public ImageView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_editor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActivityHelper.recordScreen(this, 5);
        photoView = findViewById(R.id.photoView);
    }

    @Override
    public void onResume() {
        super.onResume();
        photoView.setImageBitmap(sharedBitmap);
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
            openStorePage("details?id=com.valtelix.photoblender", "apps/details?id=com.valtelix.photoblender");
            return true;
        }
        if (id == R.id.share_app) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "com.valtelix.photoblender");
            share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application, Please download\n\n"
                    + "https://play.google.com/store/apps/details?id=com.valtelix.photoblender \n\n");
            startActivity(Intent.createChooser(share, "choose one"));
            return true;
        }
        if (id == R.id.image_list) {
            startActivity(new Intent(this, ImageListActivity.class));
            return true;
        }
        if (id == R.id.more_apps) {
            openStorePage("developer?id=Valtelix", "apps/developer?id=Valtelix");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens a store page in the store app, or on the web where no store app answers. */
    private void openStorePage(String marketPath, String webPath) {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPath));
        market.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(market);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/" + webPath)));
        }
    }
}
