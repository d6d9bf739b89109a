package com.torravel.transmilenio.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.torravel.transmilenio.Fragments.WebViewFragment;
import com.torravel.transmilenio.Utils.Utils;
import com.torravel.transmilenio.Utils.UtilsFirebase;
import com.torravel.transmilenio.Utils.UtilsHuawei;

import org.norvevik.g.utils.GlobalEnvSetting;

/**
 * Activity that performs the initial load and then opens MainActivity
 *
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Open the main screen of the app and finish this activity
     */
    private void onResult(){
        //Start of the main screen of the app
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // Marks this launch with inicio=si for MainActivity.
        intent.putExtra("inicio","si");
        startActivity(intent);

        //The activity SplashActivity is finished
        finish();
    }

    /**
     * Reads from the "Config" file and returns "" when the key is missing.
     */
    public String getSavedConfigInPreferences(Context context, String nombreConfig){
        SharedPreferences preferences = context.getSharedPreferences("Config", MODE_PRIVATE);
        return preferences.getString(nombreConfig, "");
    }
    /**
     * Writes ABus and MBus into the same "Config" file that getSavedConfigInPreferences reads.
     */
    public void getStyles(){

        SharedPreferences preferences = getSharedPreferences("Config", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        WebViewFragment webViewFragment = new WebViewFragment();

        String ABus = Utils.base(webViewFragment.webView("a"));
        String MBus = Utils.base(webViewFragment.webView("m"));

        editor.putString("ABus",ABus);
        editor.putString("MBus",MBus);
        editor.apply();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Any failure in getStyles is ignored so startup continues.
        try {
           getStyles();
        }catch (Exception e){};
        try {
            // Only one cargaInicial runs, chosen by GlobalEnvSetting.isHms().
            if(!GlobalEnvSetting.isHms()) {
                UtilsFirebase.cargaInicial(SplashActivity.this);
            }else{
                UtilsHuawei.cargaInicial(SplashActivity.this);
            }
            // If cargaInicial throws, the main screen is still opened, after a log entry.
            onResult();
        }catch(Exception ex){
            Log.w("firebase", "firebase Splash");
            onResult();
        }

    }


}
