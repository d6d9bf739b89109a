/*
 * Builds the pages of a three-tab pager. The first page is a map fragment whose arguments come
 * from the shared MyProperties singleton. The second and third pages are fragments created with
 * fixed ids. Titles are read from string resources through the context passed to the constructor.
 */
package com.torravel.transmilenio.Adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torravel.transmilenio.Fragments.EstacionesFragment;
import com.torravel.transmilenio.Fragments.LocateRoutesFragment;
import com.torravel.transmilenio.Fragments.MapActivity;
import com.torravel.transmilenio.Fragments.StationsFragment;
import com.torravel.transmilenio.R;
import com.torravel.transmilenio.Singletons.MyProperties;

/**
 * Backs the three tabs of PrincipalFragment. Positions 0 to 2 each map to one fragment and one
 * title.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns this value, so the pager only asks getItem and getPageTitle for positions
     * 0, 1 and 2.
     */
    final int numberOfPages = 3;
    Context context;


    public SectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                Bundle b = new Bundle();
                b.putInt("id", 1);
                // The point, coordinates and address extras are added only when the singleton's
                // Punto is set; otherwise the map bundle carries just the id 1.
                if(MyProperties.getInstance().Punto!=null){
                    b.putString("textFromActivityB",MyProperties.getInstance().Punto.toString());
                    b.putString("cordenadas",MyProperties.getInstance().Cordenadas.toString());
                    b.putString("direccion",MyProperties.getInstance().Direccion.toString());

                }
                return  MapActivity.newInstance(b);
            case 1:
                return StationsFragment.newInstance(2);
            case 2:
                return LocateRoutesFragment.newInstance(3);
        }
        // Positions outside 0 to 2 fall through to a stations fragment with id 4, but with a count
        // of 3 the pager does not request them.
        return EstacionesFragment.newInstance(4);
    }

    @Override
    public int getCount() {
        return numberOfPages;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return context.getString(R.string.tab_plan_journey);
            case 1:
                return context.getString(R.string.tab_stations);
            case 2:
                return context.getString(R.string.tab_locate_routes);
        }
        // Positions outside 0 to 2 get no title.
        return  null;
    }
}
