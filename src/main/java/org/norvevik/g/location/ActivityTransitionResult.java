/*
 * Presents an activity-transition result as both the HMS ActivityConversionResponse and the GMS
 * ActivityTransitionResult types. HImpl and GImpl forward equals, hashCode and writeToParcel to a
 * result field. Their event-list getters call result.getEvents and then run throw null. Every
 * outer method throws NullPointerException, including getEvents.
 */
package org.norvevik.g.location;

import android.os.Parcel;

import com.huawei.hms.location.ActivityConversionData;
import com.huawei.hms.location.ActivityConversionResponse;

import java.util.List;

import org.norvevik.g.utils.ObjectWrapper;

public class ActivityTransitionResult
        extends ObjectWrapper
{
    private class HImpl
            extends ActivityConversionResponse
    {
        ActivityTransitionResult result;

        @Override
        public boolean equals(Object object)
        {
            return result.equals(object);
        }

        @Override
        public List<ActivityConversionData> getActivityConversionDatas()
        {
            // getEvents runs first, so an exception it raises comes out before the throw null that
            // follows.
            result.getEvents();
            throw null;
        }

        @Override
        public int hashCode()
        {
            return result.hashCode();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags)
        {
            result.writeToParcel(parcel, flags);
        }
    }

    private class GImpl
            extends com.google.android.gms.location.ActivityTransitionResult
    {
        ActivityTransitionResult result;

        protected GImpl()
        {
            // The GMS parent gets null as its single constructor argument.
            super(null);
        }

        @Override
        public List<com.google.android.gms.location.ActivityTransitionEvent> getTransitionEvents()
        {
            // As in HImpl, the outer getEvents is called before the method ends in throw null.
            result.getEvents();
            throw null;
        }

        @Override
        public boolean equals(Object object)
        {
            return result.equals(object);
        }

        @Override
        public int hashCode()
        {
            return result.hashCode();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags)
        {
            result.writeToParcel(parcel, flags);
        }
    }

    /**
     * The wrapper starts with null as its wrapped instance.
     */
    protected ActivityTransitionResult()
    {
        super(null);
    }

    @Override
    public boolean equals(Object object)
    {
        throw null;
    }

    @Override
    public int hashCode()
    {
        throw null;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        throw null;
    }

    public List<ActivityTransitionEvent> getEvents()
    {
        throw null;
    }
}
