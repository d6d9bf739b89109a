package com.torravel.transmilenio.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.torravel.transmilenio.Fragments.HomeButtonFragment;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Utils.Utils;

/**
 * The home screen's host: a toolbar as the action bar, in an AppBarLayout, over
 * fragment_container, which starts with HomeButtonFragment. That fragment puts its sections into
 * the container on the back stack, so Back comes back to it; the bar then gets back the app's
 * title and its colour. The extras its starters send ("inicio", "datos"...) are not read.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG_HOME = "home";

    private AppBarLayout appBarLayout;
    private Drawable appBarBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        appBarLayout = findViewById(R.id.appBarLayout);
        appBarBackground = appBarLayout.getBackground();

        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                getSupportActionBar().setTitle(R.string.app_name);
                appBarLayout.setBackground(appBarBackground);
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeButtonFragment(appBarLayout), TAG_HOME)
                    .commit();
        }
    }

    /**
     * HomeButtonFragment asks for the phone permissions through this activity (code
     * Utils.MY_PERMISSIONS_CALL_PHONE), so their answer is handed on to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Utils.MY_PERMISSIONS_CALL_PHONE) {
            Fragment home = getSupportFragmentManager().findFragmentByTag(TAG_HOME);
            if (home != null) {
                home.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
