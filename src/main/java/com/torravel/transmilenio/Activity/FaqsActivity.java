package com.torravel.transmilenio.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;

/**
 * Hosts FaqsFragment (placed by the layout), which loads the questions and sets the title.
 */
public class FaqsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
