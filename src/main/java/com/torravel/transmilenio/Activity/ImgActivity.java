package com.torravel.transmilenio.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.torravel.transmilenio.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Shows one of the service maps that ship with the app: the image at extra "urlImg" (a
 * file:///android_asset/ address) under the title in extra "title".
 * getImgTroncal2020 also serves, on an instance that is never started, the settings the HMS
 * start-up and the splash store; they are read from settings.properties on the class path.
 */
public class ImgActivity extends AppCompatActivity {

    private static final String SETTINGS = "settings.properties";

    /**
     * Returns the stored value for letter ("a", "m", "g" or "b") as the file holds it, still
     * encoded; null for any other letter. Needs no Context.
     */
    public String getImgTroncal2020(String letter) {
        Properties settings = new Properties();
        try (InputStream in = ImgActivity.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return settings.getProperty("troncal2020." + letter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }

        ImageView imgView = findViewById(R.id.imgView);
        String urlImg = getIntent().getStringExtra("urlImg");
        if (urlImg != null) {
            Glide.with(this).load(urlImg).into(imgView);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
