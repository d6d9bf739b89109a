package com.torravel.transmilenio.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.R;

import java.util.Locale;

/**
 * Settings screen. The language is kept in the default shared preferences; the location and beacon
 * flags are kept in the "Config" preferences file.
 */
public class ConfigurationActivity extends AppCompatActivity implements View.OnClickListener {

    private Switch swEspanol, swEnglish, swLocation, swBeacon;
    private Configuration configuration;

    /**
     * This method gets the saved language in the Preferences file
     * @return The LastLocaleLanguage
     */
    private String getSavedLanguageInPreferences() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "Spanish" when nothing has been saved, so a fresh install starts with the
        // Spanish switch on.
        return preferences.getString("SELECTED_LANGUAGE", "Spanish");

    } // end of method getSavedLanguageInPreferences

    /**
     * Save the selected language in the Preferences file
     * @param language The selected language
     */
    private void saveLanguageToPreferences(String language) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("SELECTED_LANGUAGE", language);
        editor.apply();

    } // end of method saveLanguageToPreferences

    /**
     * This method sets up the Activity components
     */
    private void setActivityLayout(){

        setTitle(getResources().getString(R.string.label_configuration));

        configuration = new Configuration();

        swEspanol = findViewById(R.id.swEspanol);
        swEnglish = findViewById(R.id.swEnglish);
        swLocation = findViewById(R.id.swLocation);
        swBeacon = findViewById(R.id.swBeacon);

        swEspanol.setOnClickListener(this);
        swEnglish.setOnClickListener(this);
        swLocation.setOnClickListener(this);
        swBeacon.setOnClickListener(this);

        // Select the last locale language
        String CURR_LANGUAGE = getSavedLanguageInPreferences();
        // Matching is by substring. "English" or any value containing "en" selects English;
        // anything else, including the default "Spanish", selects Spanish.
        if (CURR_LANGUAGE.contains("English") || CURR_LANGUAGE.contains("en")) {

            swEspanol.setChecked(false);
            swEnglish.setChecked(true);

        } else {

            swEspanol.setChecked(true);
            swEnglish.setChecked(false);

        }

        // Reading these flags also persists their defaults the first time: location on, beacon
        // off.
        swLocation.setChecked(getSavedLocationConfigInPreferences(this));
        swBeacon.setChecked(getSavedLocationBeaconConfigInPreferences(this));

    } // end of method setActivityLayout

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.swEspanol:

                // Each tap sets the other language switch to the opposite state. Turning one
                // language off applies and saves the other, as a tap on its switch does.
                swEnglish.setChecked(!swEspanol.isChecked());
                if (swEspanol.isChecked()) {

                    Locale locale = new Locale("es", "ES");

                    // Sets both the process-wide default locale and the app resources. Screens
                    // already shown are not recreated by this call.
                    Locale.setDefault(locale);
                    configuration.locale = locale;
                    updateBaseContextLocale(this, locale);
                    saveLanguageToPreferences("Spanish");

                } else {
                    onClick(swEnglish);
                }

                break;

            case R.id.swEnglish:

                swEspanol.setChecked(!swEnglish.isChecked());
                if (swEnglish.isChecked()) {

                    Locale locale = new Locale("en", "EN");

                    Locale.setDefault(locale);
                    configuration.locale = locale;
                    updateBaseContextLocale(this, locale);
                    saveLanguageToPreferences("English");

                } else {
                    onClick(swEspanol);
                }

                break;

            case R.id.swLocation:

                // Toggles are saved on every tap; there is no separate save step.
                saveSavedLocationConfigInPreferences(this, swLocation.isChecked());

                break;

            case R.id.swBeacon:

                saveSavedLocationBeaconConfigInPreferences(this, swBeacon.isChecked());

                break;

            default:

                break;
        }

    } // end of method onClick

    /**
     * This method updates all the locale values on the mobile
     * @param context The app context
     * @param locale The new locale to set up
     * @return The new context updated
     */
    private Context updateBaseContextLocale(Context context, Locale locale) {

        // API 24 and later build a configured context; older versions update the shared Resources
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            return updateResourcesLocale(context, locale);

        }

        return updateResourcesLocaleLegacy(context, locale);

    } // end of method updateBaseContextLocale

    @TargetApi(24)
    private Context updateResourcesLocale(Context context, Locale locale) {

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // The caller keeps no returned context, so this screen's resources take the locale too.
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        return context.createConfigurationContext(configuration);

    } // end of method updateResourcesLocale

    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Writes the locale into the live configuration and pushes it into Resources, so strings
        // loaded afterwards use it.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;

    } // end of method updateResourcesLocaleLegacy

    /**
     * Save the new location configuration
     */
    public void saveSavedLocationConfigInPreferences( Context context, boolean flag) {

        SharedPreferences sharedPref = context.getSharedPreferences("Config", Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean("location", flag);
        editor.apply();

    } // end of method saveSavedLocationConfigInPreferences

    /**
     * Save the new beacon configuration
     */
    public void saveSavedLocationBeaconConfigInPreferences( Context context, boolean flag) {

        SharedPreferences sharedPref = context.getSharedPreferences("Config", Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putBoolean("beacon", flag);
        editor.apply();

    } // end of method saveSavedLocationBeaconConfigInPreferences

    public boolean getSavedLocationConfigInPreferences(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences("Config", Context.MODE_PRIVATE);

        // The first read stores the default, so later readers of "Config" find an explicit value.
        // Location defaults to true.
        if (!sharedPref.contains("location")) {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("location", true);
            editor.apply();

        }

        return sharedPref.getBoolean("location", true);

    } // end of method getSavedLocationConfigInPreferences

    public boolean getSavedLocationBeaconConfigInPreferences(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences("Config", Context.MODE_PRIVATE);

        // The beacon flag defaults to false, the opposite of the location default.
        if (!sharedPref.contains("beacon")) {

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("beacon", false);
            editor.apply();

        }

        return sharedPref.getBoolean("beacon", false);

    } // end of method getSavedLocationBeaconConfigInPreferences

    //------ Override Methods ------
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuration);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

    } // end of method onCreate

    @Override
    protected void onDestroy() {

        super.onDestroy();

        onConfigurationChanged(getResources().getConfiguration());

    } // end of method onDestroy

    @Override
    protected void onStart() {

        super.onStart();

        // Setup runs on every start, so the switches always show the stored values when the screen
        // reappears.
        setActivityLayout();

    } // end of method onStart

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return true;
    } // end of method onSupportNavigateUp
} // end of class
