package org.norvevik.iid;

import com.huawei.hms.aaid.entity.AAIDResult;

/**
 * Adapts an InstanceIdSource to AAIDResult, and each getId call asks the source again.
 */
class InstanceIdResult$2 extends AAIDResult
{
    final InstanceIdSource source;

    InstanceIdResult$2(InstanceIdSource instanceIdSource)
    {
        super();
        source = instanceIdSource;
    }

    @Override
    public String getId()
    {
        return source.getId();
    }
}
