/*
 * Adapts an ApiResultSource to the HMS Result type: each getStatus call asks the source again,
 * unwraps the HMS Status it wraps, and passes a null status on as null.
 */
package org.norvevik.common.api;

import com.huawei.hms.support.api.client.Result;

import org.norvevik.g.utils.ObjectWrapper;

class HmsResult extends Result
{
    final ApiResultSource source;

    HmsResult(ApiResultSource resultSource)
    {
        super();
        source = resultSource;
    }

    @Override
    public com.huawei.hms.support.api.client.Status getStatus()
    {
        ObjectWrapper status = source.getStatus();
        return (com.huawei.hms.support.api.client.Status) (status == null ? null : status.getHInstance());
    }
}
