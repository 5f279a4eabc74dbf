package com.valtelix.list;

import a.ActivityHelper;
import a.ImageAdapter;
import a.NetworkStatus;

import com.squareup.picasso.Picasso;
import com.valtelix.photoblender.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the files in the folder returned by ActivityHelper.getPicturesFolder. Tapping an item opens a menu to open or share
 * it; a long press shares it directly.
 */
public class ImageListActivity extends AppCompatActivity {
    public GridView gridView;
    public View rootView;
    /**
     * Runs in the same order as the adapter's list, so the position from a grid callback picks the
     * matching file path; it is rebuilt on each listImageFiles call.
     */
    public ArrayList<String> imagePaths;
    public String folderPath;
    public Toolbar toolbar = null;
    public AdView adView;

    /**
     * Lists every entry without filtering by type, so subfolders are included too. A path that is
     * not a directory, or one that cannot be read, gives two empty lists. Entry order is whatever
     * File.listFiles returns, which is not sorted.
     */
    public ArrayList<String> listImageFiles(String folder) {
        ArrayList<String> filesInFolder = new ArrayList<>();
        imagePaths = new ArrayList<>();
        File directory = new File(folder);
        if (directory.isDirectory()) {
            File[] listOfFiles = directory.listFiles();
            // listFiles() returns null if the directory cannot be read
            if(listOfFiles != null){
                for(int i=0; i<listOfFiles.length; i++){
                    filesInFolder.add("file://" + listOfFiles[i].getAbsolutePath());
                    imagePaths.add(listOfFiles[i].getAbsolutePath());
                }
            }
        }
        return filesInFolder;
    }

    /**
     * When offline, the banner is hidden instead of loaded, so it takes no layout space.
     */
    public final void loadAd() {
        if (NetworkStatus.isConnected(getApplicationContext())) {
            ActivityHelper.loadBanner(adView, this);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * position is captured by both click listeners and resolved through imagePaths only when a
     * button is tapped.
     */
    public final void showItemDialog(Activity activity, int position) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_image_options);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView open = dialog.findViewById(R.id.open_image);
        TextView share = dialog.findViewById(R.id.share_image);

        open.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityHelper.recordScreen(ImageListActivity.this, 3);
                String selectedFilePath = imagePaths.get(position);
                openImage(selectedFilePath);
                dialog.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityHelper.recordScreen(ImageListActivity.this, 3);
                String selectedFilePath = imagePaths.get(position);
                shareImage(selectedFilePath);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void openImage(String photoPath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The read grant lets the receiving viewer open the content URI, which it could not read
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File photoFile = new File(photoPath);
        // FileProvider throws IllegalArgumentException if the file lies outside the roots
        // configured for this authority.
        Uri photoURI = FileProvider.getUriForFile(ImageListActivity.this,
                getApplicationContext().getPackageName() + ".provider",
                photoFile);
        String mime = "image/jpg";

        // Only the last three characters are compared, case-sensitively. Example: "clip.mp4" gives
        // video/mp4, while "clip.MP4" and "a.png" keep image/jpg.
        if (photoPath.substring(photoPath.length() - 3).equals("mp4")) {
            mime = "video/mp4";
        }
        intent.setDataAndType(photoURI, mime);
        startActivity(intent);
    }

    public void shareImage(String shareImagePath) {
        Uri imageUri = FileProvider.getUriForFile(ImageListActivity.this,
                getApplicationContext().getPackageName() + ".provider",
                new File(shareImagePath));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

        String title = "Share Photo Via";
        // The same three-character test as openImage picks the MIME type and the chooser title.
        if(shareImagePath.substring(shareImagePath.length() - 3).equals("mp4")) {
            shareIntent.setType("video/mp4");
            title = "Share Video Via";
        } else {
            shareIntent.setType("image/*");
        }

        // Promotional text sent along with the file; receivers that ignore EXTRA_TEXT share only
        // the stream.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "\nUse Photo Blender, it gives your photo a complete new look\n\n" + "https://play.google.com/store/apps/details?id=com.valtelix.photoblender" + " \n\n");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, title));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ImageListActivity.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        rootView = getWindow().getDecorView().getRootView();
        setupToolbar();
        adView = findViewById(R.id.adView);
        loadAd();

        ActivityHelper.recordScreen(this, 3);
        // Must be set before listImageFiles, which scans this folder.
        folderPath = ActivityHelper.getPicturesFolder(getApplicationContext()).getAbsolutePath();

        // Picasso draws colored corner indicators on images to mark where each one was loaded
        // from.
        Picasso.with(getApplicationContext()).setIndicatorsEnabled(true);
        gridView =  findViewById(R.id.gridView);
        ArrayList<String> listOfImages = listImageFiles(folderPath);
        BaseAdapter adapter = new ImageAdapter(getApplicationContext(), listOfImages);

        adapter.notifyDataSetChanged();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View container, int position, long id) {
                showItemDialog(ImageListActivity.this, position);
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
            // Returning true consumes the long press, so onItemClick does not also open the
            // dialog.
            public boolean onItemLongClick(AdapterView<?> parent, View container, int position, long id) {
                shareImage(imagePaths.get(position));
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy, while the view is still attached.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.rate_app) {
            // Tries the store app's market scheme first and falls back to the web listing if no
            // activity handles it.
            Uri uri = Uri.parse("market://details?id=com.valtelix.photoblender");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task, and NO_HISTORY
            // keeps it out of the back stack.
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.valtelix.photoblender")));
            }
            return true;
        }

        if (id == R.id.share_app) {
            try {
                Intent iS = new Intent(Intent.ACTION_SEND);
                iS.setType("text/plain");
                iS.putExtra(Intent.EXTRA_SUBJECT, "com.valtelix.photoblender");
                iS.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application, Please download\n\n" + "https://play.google.com/store/apps/details?id=com.valtelix.photoblender" + " \n\n");
                startActivity(Intent.createChooser(iS, "choose one"));
            } catch (Exception ignored) {
            }
            return true;
        }
        // The toolbar's up arrow behaves like Back and closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.image_list) {
            // Starts a new instance of this same activity on top of the current one, which rescans
            // the folder.
            startActivity(new Intent(this, ImageListActivity.class));
            return true;
        }
        if (id == R.id.more_apps) {
            Uri uri = Uri.parse("market://developer?id=Valtelix");
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=Valtelix")));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause and resumed after super.onResume, so it runs
        // only while the activity is in the foreground.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
