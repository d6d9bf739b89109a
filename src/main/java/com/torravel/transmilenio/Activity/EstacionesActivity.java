/*
 * Hosts the stations layout and handles only navigation away from it. Back and up both set
 * MyProperties.Source to "No source", start MainActivity and finish this screen. Back runs the
 * default back handling first, and up skips it.
 */
package com.torravel.transmilenio.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.MyProperties;

public class EstacionesActivity extends AppCompatActivity {

    //------ Override Methods ------
    @Override
    public void onBackPressed() {

        // The default back handling runs before the reset, so the Source change and the
        // MainActivity launch happen after it.
        super.onBackPressed();

        MyProperties.getInstance().Source = "No source";

        Intent activityIntent = new Intent(this, MainActivity.class);
        // MainActivity is started with no extras or flags.
        startActivity(activityIntent);
        finish();

    } // end of method onBackPressed

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_estaciones);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

    } // end of method onCreate

    @Override
    public boolean onSupportNavigateUp() {

        MyProperties.getInstance().Source = "No source";

        Intent activityIntent = new Intent(this, MainActivity.class);
        startActivity(activityIntent);
        finish();

        // Returning true tells the toolbar the up event was handled.
        return true;

    } // end of method onSupportNavigateUp

} // end of class
