// Stand-in for the Huawei Map Kit's com.huawei.hms.maps.Projection (HMS Map Kit; not served, needs
// HMS Core): what the camera shows at the time it was asked for.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
