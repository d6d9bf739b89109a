package org.norvevik.g.location;

import android.content.Intent;
import android.os.Parcel;

import com.huawei.hms.location.ActivityConversionInfo;
import com.huawei.hms.location.ActivityConversionRequest;

import java.util.List;

import org.norvevik.g.utils.ObjectWrapper;

public class ActivityTransitionRequest
        extends ObjectWrapper
{
    /**
     * Presents one activity-transition request as both the HMS ActivityConversionRequest and the
     * GMS ActivityTransitionRequest types. HImpl forwards equals, hashCode, toString,
     * writeToParcel and setDataToIntent to the enclosing request, and setDataToIntent becomes
     * applyToIntent. For each of these it also offers a CallSuper twin that runs the HMS parent's
     * own logic. GImpl forwards the same four object methods to its request field. The outer
     * methods each throw NullPointerException through throw null.
     */
    private class HImpl
            extends ActivityConversionRequest
    {
        /**
         * The three constructors match the parent's: empty, from a list of ActivityConversionInfo,
         * and from a Parcel.
         */
        public HImpl()
        {
        }

        public HImpl(List<ActivityConversionInfo> list)
        {
            super(list);
        }

        protected HImpl(Parcel parcel)
        {
            super(parcel);
        }

        @Override
        public boolean equals(Object object)
        {
            // HImpl is a non-static inner class, so it reaches its request through
            // ActivityTransitionRequest.this and needs no field.
            return ActivityTransitionRequest.this.equals(object);
        }

        /**
         * The CallSuper methods skip the forwarding overrides; without them, code holding an HImpl
         * could not reach the HMS parent's original behaviour.
         */
        public boolean equalsCallSuper(Object object)
        {
            return super.equals(object);
        }

        @Override
        public int hashCode()
        {
            return ActivityTransitionRequest.this.hashCode();
        }

        public int hashCodeCallSuper()
        {
            return super.hashCode();
        }

        @Override
        public void setDataToIntent(Intent intent)
        {
            // The HMS name setDataToIntent is answered by the outer applyToIntent.
            ActivityTransitionRequest.this.applyToIntent(intent);
        }

        public void setDataToIntentCallSuper(Intent intent)
        {
            super.setDataToIntent(intent);
        }

        @Override
        public String toString()
        {
            return ActivityTransitionRequest.this.toString();
        }

        public String toStringCallSuper()
        {
            return super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            ActivityTransitionRequest.this.writeToParcel(dest, flags);
        }

        public void writeToParcelCallSuper(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
        }
    }

    private class GImpl
            extends com.google.android.gms.location.ActivityTransitionRequest
    {
        ActivityTransitionRequest request;

        protected GImpl()
        {
            // All four parent arguments are null, and only the overridden methods route through
            // request.
            super(null, null, null, null);
        }

        @Override
        public boolean equals(Object object)
        {
            return request.equals(object);
        }

        @Override
        public int hashCode()
        {
            return request.hashCode();
        }

        @Override
        public String toString()
        {
            return request.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            request.writeToParcel(dest, flags);
        }
    }

    /**
     * The wrapper starts with null as its wrapped instance.
     */
    protected ActivityTransitionRequest()
    {
        super(null);
    }

    public void applyToIntent(Intent intent)
    {
        throw null;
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
}
