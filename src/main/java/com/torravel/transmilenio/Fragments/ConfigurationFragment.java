/*
 * Lets the user choose Spanish or English with two switches kept in opposite states. onStart reads
 * the saved language name from default shared preferences and checks the matching switch. onClick
 * sets the process default locale, updates the context's resource configuration and saves
 * "English" or "Spanish". The views and context are looked up in onStart, so onClick relies on
 * onStart having run first. onDestroy passes the activity's current resource configuration to its
 * onConfigurationChanged.
 */
package com.torravel.transmilenio.Fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torravel.transmilenio.R;

import java.util.Locale;
import java.util.Objects;

public class ConfigurationFragment extends Fragment implements View.OnClickListener {
    private String className = "" + ConfigurationFragment.class.getSimpleName();
    private Context context;
    private Configuration configuration;
    private Switch swEspanol, swEnglish;
    private Button btnNotifications;
    private Switch swNotifications;

    public ConfigurationFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the stored name, or "Spanish" when no language has been saved yet.
     */
    private String getSavedLanguageInPreferences() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("SELECTED_LANGUAGE", "Spanish");
    }

    private void saveLanguageToPreferences(String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("SELECTED_LANGUAGE", language);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later read in this process already sees the new value.
        editor.apply();
    }

    /**
     * From Android N (API 24) a new configuration context is built; older versions use the
     * deprecated locale field and updateConfiguration, which change the context's own Resources in
     * place.
     */
    private Context updateBaseContextLocale(Context context, Locale locale) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        } else return updateResourcesLocaleLegacy(context, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // Returns a new context whose resources use the locale.
        return context.createConfigurationContext(configuration);
    }

    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // Returns the same context it was given, now carrying the updated configuration.
        return context;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.swEnglish: {
                // Clicking either switch sets the other to the opposite state. The locale and
                // preference follow the switch that ends up checked: a switch turned off runs
                // the other switch's branch.
                swEspanol.setChecked(!swEnglish.isChecked());
                // Worked case: unchecking English sets Spanish to true on the line above, so the
                // recursive onClick(swEspanol) finds Spanish checked, sets English to false and
                // stops after one step.
                if (swEnglish.isChecked()) {
                    Locale locale = new Locale("en", "EN");
                    // Locale.setDefault changes the process-wide default that FaqsFragment and
                    // NovedadesFragment read through getLanguage() to choose their "es" or English
                    // list.
                    Locale.setDefault(locale);
                    configuration.locale = locale;
                    updateBaseContextLocale(this.context, locale);
                    // onStart matches this exact name with contains("English") the next time the
                    // fragment starts.
                    saveLanguageToPreferences("English");

                } else onClick(swEspanol);
                break;
            }
            case R.id.swEspanol: {
                swEnglish.setChecked(!swEspanol.isChecked());
                if (swEspanol.isChecked()) {
                    Locale locale = new Locale("es", "ES");
                    Locale.setDefault(locale);
                    configuration.locale = locale;
                    updateBaseContextLocale(this.context, locale);
                    saveLanguageToPreferences("Spanish");
                } else onClick(swEnglish);
                break;
            }
            default:
                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("track", className);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_configuration, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // requireNonNull throws if the fragment has already been detached from its activity when
        // it is destroyed.
        Objects.requireNonNull(getActivity()).onConfigurationChanged(getActivity().getResources().getConfiguration());

    }

    @Override
    public void onResume() {
        super.onResume();
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(this.getResources().getString(R.string.label_configuration).toUpperCase());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The context, configuration and both switches are assigned again on every start, not only
        // the first.
        this.context = getContext();
        configuration = new Configuration();
        swEspanol = (Switch) Objects.requireNonNull(getView()).findViewById(R.id.swEspanol);
        swEnglish = (Switch) getView().findViewById(R.id.swEnglish);
        // Click listeners are used, and setChecked does not fire them, so the programmatic changes
        // here and in onClick do not re-enter onClick.
        swEspanol.setOnClickListener(this);
        swEnglish.setOnClickListener(this);
        String language = getSavedLanguageInPreferences();
        // Worked: a saved "English" checks the English switch; "Spanish" contains neither
        // "English" nor "en", so it checks Spanish, as does a missing value.
        if (language.contains("English") || language.contains("en")) {
            swEspanol.setChecked(false);
            swEnglish.setChecked(true);
        } else {
            swEspanol.setChecked(true);
            swEnglish.setChecked(false);
        }
    }
}
