/*
 * Shows two tabs in a ViewPager2: route location first, stations second. The tab labels come from
 * a TabLayoutMediator. The private adapter creates the fragment for each page, and the mediator is
 * attached only after the pager has its adapter, which attach requires. The action-bar title is
 * set in onCreate, again on every page change, and through setActivityLayout in onStart.
 */
package com.torravel.transmilenio.Activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torravel.transmilenio.Fragments.LocateRoutesFragment;
import com.torravel.transmilenio.Fragments.StationsFragment;
import com.torravel.transmilenio.R;

public class RoutesServicesActivity extends AppCompatActivity {

    private void setActivityLayout() {
        this.setTitle(this.getResources().getString(R.string.title_routes_services));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routes_services);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setTitle(getString(R.string.title_routes_services));
        setTitle(getString(R.string.title_routes_services));
        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new RoutesServicesAdapter(this));
        TabLayout tabLayout = findViewById(R.id.tabs);

        // Position 0 gets the first label and 1 the second, matching the order in which
        // createFragment builds the pages.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> {
                    if (position == 0) {
                        tab.setText(getString(R.string.tab_route_services_first_option));
                    }
                    if (position == 1) {
                        tab.setText(getString(R.string.tab_route_services_second_option));
                    }
                });
        mediator.attach();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(getString(R.string.title_routes_services));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setActivityLayout();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private static class RoutesServicesAdapter extends FragmentStateAdapter {
        public RoutesServicesAdapter(@NonNull AppCompatActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Any position other than 0 yields StationsFragment. With getItemCount returning 2,
            // only position 1 reaches that branch.
            switch (position) {
                case 0:
                    return new LocateRoutesFragment();
                default:
                    return new StationsFragment();
            }
        }

        @Override
        public int getItemCount() {
            // Must stay equal to the number of tab labels and fragment cases above.
            return 2;
        }
    }
}
