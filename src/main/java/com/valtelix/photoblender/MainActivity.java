/*
 * Drives the first two steps through activity results: the pick button asks the gallery for an
 * image, the picked image is copied to a cache file and handed to CropActivity1, and when cropping
 * returns OK its static result is stored in PhotoEditor's static field before the editor starts.
 */
package com.valtelix.photoblender;

import a.ActivityHelper;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The screen the splash hands over to, and the start of the photo flow: pick a photo, crop and
 * flip it in CropActivity1, then edit it in PhotoEditor.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request codes that tell the two results apart in onActivityResult.
     */
    public static final int PICK_PHOTO = 1;
    public static final int CROP_PHOTO = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityHelper.recordScreen(this, 1);
        findViewById(R.id.pick_photo).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), PICK_PHOTO));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop ends the flow here with nothing copied or started.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
            // CropActivity1 reads its "uri" extra as a file path, so the picked image is copied
            // into the cache first.
            File picked = new File(getCacheDir(), "picked_photo");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picked)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // A failed copy stops the flow before CropActivity1 is started.
                Toast.makeText(this, R.string.could_not_open_photo, Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(new Intent(this, CropActivity1.class).putExtra("uri", picked.getPath()), CROP_PHOTO);
        } else if (requestCode == CROP_PHOTO) {
            // The bitmap passes through static fields rather than through the intent.
            PhotoEditor.sharedBitmap = CropActivity1.resultBitmap;
            startActivity(new Intent(this, PhotoEditor.class));
        }
    }
}
