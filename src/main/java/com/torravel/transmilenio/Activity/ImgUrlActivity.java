/*
 * Loads an image with Glide into imgView from an address passed as an intent extra, under an up
 * arrow that acts like Back; if the extra is missing, the view stays empty.
 */
package com.torravel.transmilenio.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.torravel.transmilenio.R;

/**
 * Shows the image at the web address in extra "urlMapImg" (a route or station map).
 */
public class ImgUrlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_url);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        ImageView imgView = findViewById(R.id.imgView);
        String urlMapImg = getIntent().getStringExtra("urlMapImg");
        if (urlMapImg != null) {
            // Glide.with(this) ties the load to this activity, so the request stops when the
            // activity is destroyed.
            Glide.with(this).load(urlMapImg).into(imgView);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
