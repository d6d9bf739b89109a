/*
 * Shows the about screen. onCreate inflates the layout and turns on the up arrow. onStart then
 * fills in the title, an HTML summary with tappable links, and a version label every time the
 * screen becomes visible.
 */
package com.torravel.transmilenio.Activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.BuildConfig;
import com.torravel.transmilenio.R;

public class AcercaDeActivity extends AppCompatActivity {

    /**
     * This method sets up the Activity components
     */
    private void setActivityLayout() {

        TextView tvAcercaDe, tvVersionCode;

        setTitle(getResources().getString(R.string.label_about));

        tvAcercaDe = findViewById(R.id.tvTextoAcercaDe);
        tvVersionCode = findViewById(R.id.tvcodeVersion);

        // LinkMovementMethod makes the anchors in the HTML summary respond to taps; without it
        // they would show as links but do nothing.
        tvAcercaDe.setMovementMethod(LinkMovementMethod.getInstance());

        tvAcercaDe.setText(
                Html.fromHtml(
                        getResources().getString(R.string.label_acercade_resumen)));
        // The label is the localized prefix, one space, then the build's version name.
        tvVersionCode.setText(getResources().getString(R.string.label_version) + " " + BuildConfig.VERSION_NAME);

    } // end of method setActivityLayout

    //------ Override Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_acerca_de);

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

        setActivityLayout();

    } // end of method onStart

    @Override
    public boolean onSupportNavigateUp() {

        // The toolbar arrow goes through the same back handling as the system back key, and
        // returning true marks the up event as handled.
        onBackPressed();
        return true;
    } // end of method onSupportNavigateUp
} // end of class
