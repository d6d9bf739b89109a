/*
 * Declares a second Task subtype, built like OneoffTask: its toString, writeToParcel and CREATOR
 * methods each throw RuntimeException instead of producing a value.
 */
package org.norvevik.g.gcm;

import android.os.Parcel;
import android.os.Parcelable;

public class PeriodicTask extends Task
{

    @Override
    public String toString()
    {
        throw new RuntimeException("Not Supported");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        throw new RuntimeException("Not Supported");
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {

        // Each Creator override passes its argument to a public helper, fromParcel or createArray,
        // and that helper throws.
        @Override
        public PeriodicTask createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public PeriodicTask fromParcel(Parcel parcel)
        {
            throw new RuntimeException("Not Supported");
        }

        @Override
        public PeriodicTask[] newArray(int size)
        {
            return createArray(size);
        }

        public PeriodicTask[] createArray(int size)
        {
            throw new RuntimeException("Not Supported");
        }
    }
;

}
