// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.SupportMapFragment (HMS Map Kit; not served,
// needs HMS Core): an androidx fragment whose view is a MapView (a plain FrameLayout that a HuaweiMap
// draws its markers into).
package com.huawei.hms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private MapView view;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new MapView(inflater.getContext());
        for (OnMapReadyCallback callback : pending) view.getMapAsync(callback);
        pending.clear();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }

    /** Calls back on the main thread once the fragment's view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (callback == null) throw new NullPointerException("callback must not be null.");
        if (view != null) view.getMapAsync(callback);
        else pending.add(callback);
    }
}
