/*
 * Presents one activity-transition event as both the HMS ActivityConversionData and the GMS
 * ActivityTransitionEvent types. The inner HImpl and GImpl classes each hold an event field and
 * forward every method they override to it. GImpl maps the GMS names onto this class's getters.
 * The outer getters, equals, hashCode, toString and writeToParcel each run throw null, which
 * raises NullPointerException, so a forwarded call ends there.
 */
package org.norvevik.g.location;

import android.os.Parcel;

import com.huawei.hms.location.ActivityConversionData;

import org.norvevik.g.utils.ObjectWrapper;

public class ActivityTransitionEvent
        extends ObjectWrapper
{
    /**
     * Lets code that expects HMS ActivityConversionData read this event; because equals and
     * hashCode are forwarded, the adapter compares and hashes exactly as its event does.
     */
    private class HImpl
            extends ActivityConversionData
    {
        ActivityTransitionEvent event;

        @Override
        public boolean equals(Object object)
        {
            return event.equals(object);
        }

        @Override
        public int getActivityType()
        {
            return event.getActivityType();
        }

        @Override
        public int getConversionType()
        {
            return event.getConversionType();
        }

        @Override
        public long getElapsedTimeFromReboot()
        {
            return event.getElapsedTimeFromReboot();
        }

        @Override
        public int hashCode()
        {
            return event.hashCode();
        }

        @Override
        public String toString()
        {
            return event.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Parcelling writes the event's own form, not the fields of the HMS parent.
            event.writeToParcel(dest, flags);
        }
    }

    /**
     * The same forwarding toward the GMS class. getActivityType, getTransitionType and
     * getElapsedRealTimeNanos return the activity type, conversion type and elapsed time from event.
     */
    private class GImpl
            extends com.google.android.gms.location.ActivityTransitionEvent
    {
        ActivityTransitionEvent event;

        protected GImpl()
        {
            // The placeholder values 0, 0 and 0L reach the GMS parent, but the overridden getters
            // read from event and never return them.
            super(0, 0, 0L);
        }

        @Override
        public int getActivityType()
        {
            return event.getActivityType();
        }

        @Override
        public long getElapsedRealTimeNanos()
        {
            return event.getElapsedTimeFromReboot();
        }

        @Override
        public int getTransitionType()
        {
            return event.getConversionType();
        }

        @Override
        public boolean equals(Object object)
        {
            return event.equals(object);
        }

        @Override
        public int hashCode()
        {
            return event.hashCode();
        }

        @Override
        public String toString()
        {
            return event.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            event.writeToParcel(dest, flags);
        }
    }

    /**
     * Passing null to ObjectWrapper means the wrapper starts with no wrapped instance.
     */
    protected ActivityTransitionEvent()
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

    @Override
    public String toString()
    {
        throw null;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        throw null;
    }

    public int getActivityType()
    {
        throw null;
    }

    public long getElapsedTimeFromReboot()
    {
        throw null;
    }

    public int getConversionType()
    {
        throw null;
    }
}
