// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.CameraUpdate (HMS Map Kit; not served,
// needs HMS Core): a camera change that a map applies to its current camera.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(HuaweiMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
