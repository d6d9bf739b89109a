/*
 * Hosts the pager of SectionsPagerAdapter under a tab layout. On each start it opens the tab named
 * by the singleton's Fragment value: "Estaciones" selects index 1, "Rutas" selects index 2, and
 * any other value leaves the first tab showing.
 */
package com.torravel.transmilenio.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torravel.transmilenio.Adapters.SectionsPagerAdapter;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.MyProperties;

import java.util.Objects;

public class PrincipalFragment extends Fragment {

    private String className = "" + PrincipalFragment.class.getSimpleName();

    public PrincipalFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("track", className);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_principal, container, false);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The child fragment manager is used because the pages are nested inside this fragment;
        // the adapter is rebuilt on every start.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), getContext());
        ViewPager viewPager = (ViewPager) Objects.requireNonNull(getView()).findViewById(R.id.vpContainer);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = (TabLayout) getView().findViewById(R.id.tabsLayout);
        // Creates one tab per page with the titles from getPageTitle and keeps the selected tab
        // and the current page in step.
        tabs.setupWithViewPager(viewPager);
        // Checked after the adapter is attached, so setCurrentItem has pages to move to.
        if(MyProperties.getInstance().Fragment.equals("Estaciones"))
            viewPager.setCurrentItem(1);
        if(MyProperties.getInstance().Fragment.equals("Rutas"))
            viewPager.setCurrentItem(2);
    }


}
