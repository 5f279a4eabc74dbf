/*
 * Every tool and the save path work on one shared picture held in a static field: MainActivity
 * sets it before starting this screen, each tool started from here reads and replaces it, and
 * onResume shows whatever it holds when control returns. Saving writes that picture as a JPEG,
 * records it as the last saved one and hands the file to the share screen; the options menu leads
 * to the store, a share chooser and the saved pictures list.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.valtelix.list.ImageListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The editor. It shows sharedBitmap, which the tools read and write back, and shows it again each
 * time a tool returns.
 */
public class PhotoEditor extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and is seen by every screen in the process; it is null
     * until some screen sets it.
     */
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
        findViewById(R.id.saveButton).setOnClickListener(v -> save());
        openOnClick(R.id.cropTool, CropActivity.class);
        openOnClick(R.id.borderTool, BorderActivity.class);
        openOnClick(R.id.framesTool, FramesActivity.class);
        openOnClick(R.id.overlaysTool, OverlaysActivity.class);
        openOnClick(R.id.adjustTool, CBSSActivity.class);
        openOnClick(R.id.effectsTool, EffectsActivity.class);
        openOnClick(R.id.stickerTool, StickerActivity.class);
        openOnClick(R.id.textTool, TextActivity.class);
    }

    /** The tool's button opens the tool, which reads and writes sharedBitmap. */
    private void openOnClick(int buttonId, Class<?> tool) {
        // Tools start with no extras; all they exchange with the editor is sharedBitmap.
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, tool)));
    }

    /**
     * Writes the picture as a new file into the app's pictures folder, keeps it as trimmedBitmap
     * and opens the share screen on that file.
     */
    public void save() {
        ActivityHelper.recordScreen(this, 5);
        // The time in milliseconds makes each save a new file rather than overwriting the last
        // one.
        String name = "PhotoBlender_" + System.currentTimeMillis() + ".jpg";
        File file = new File(ActivityHelper.getPicturesFolder(this), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95 of 100; any transparency in the picture is not kept in this
            // format.
            sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.could_not_save, Toast.LENGTH_SHORT).show();
            // On failure trimmedBitmap and the share screen are left untouched.
            return;
        }
        // Holds the same Bitmap object, so a tool that changes it in place changes both.
        trimmedBitmap = sharedBitmap;
        startActivity(new Intent(this, ShareActivity.class).putExtra("path", file.getPath()).putExtra("name", name));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and after every return from a tool, so the view always shows the
        // latest sharedBitmap.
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
            // The package name is written out here, whereas the rate dialog reads it from the
            // activity.
            ActivityHelper.openStorePage(this, "details?id=com.valtelix.photoblender", "apps/details?id=com.valtelix.photoblender");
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
            ActivityHelper.openStorePage(this, "developer?id=Valtelix", "apps/developer?id=Valtelix");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
