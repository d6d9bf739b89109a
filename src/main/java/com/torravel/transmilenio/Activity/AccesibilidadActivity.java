package com.torravel.transmilenio.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;

/**
 * Static screen whose only setup is the title and the up button.
 */
public class AccesibilidadActivity extends AppCompatActivity {

    /**
     * This method sets up the Activity components
     */
    private void setActivityLayout() {

        setTitle(getResources().getString(R.string.label_accesibilidad));

    } // end of method setActivityLayout

    //------ Override Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accesibilidad);

        // The theme must provide an action bar, or getSupportActionBar() returns null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

    } // end of method onCreate

    @Override
    protected void onDestroy() {

        super.onDestroy();

    } // end of method onDestroy

    @Override
    protected void onStart() {
        super.onStart();

        // The title is set on every start, not once, so it is re-read from resources each time the
        // screen becomes visible.
        setActivityLayout();

    } // end of method onStart

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back and returns to whatever activity is below on the stack, not to a
        // fixed parent.
        onBackPressed();
        return true;
    } // end of method onSupportNavigateUp
} // end of class
