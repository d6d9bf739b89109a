// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.OnMapReadyCallback (HMS Map Kit; not
// served, needs HMS Core).
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap huaweiMap);
}
