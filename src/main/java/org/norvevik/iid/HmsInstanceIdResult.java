/*
 * Adapts an InstanceIdSource to the HMS AAIDResult type; getId asks the source again on each call
 * and keeps no id of its own.
 */
package org.norvevik.iid;

import com.huawei.hms.aaid.entity.AAIDResult;

class HmsInstanceIdResult extends AAIDResult
{
    final InstanceIdSource source;

    HmsInstanceIdResult(InstanceIdSource instanceIdSource)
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
