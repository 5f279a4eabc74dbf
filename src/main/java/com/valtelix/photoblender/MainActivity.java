package com.valtelix.photoblender;

import a.ActivityHelper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the splash hands over to, and the start of the photo flow.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityHelper.recordScreen(this, 1);
    }
}
