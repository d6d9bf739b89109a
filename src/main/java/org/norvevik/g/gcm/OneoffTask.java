/*
 * Declares a Task subtype whose toString, writeToParcel and CREATOR methods all throw
 * RuntimeException, so an instance can't be printed, parcelled or rebuilt from a parcel.
 */
package org.norvevik.g.gcm;

import android.os.Parcel;
import android.os.Parcelable;

public class OneoffTask extends Task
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

        // createFromParcel and newArray only delegate to fromParcel and createArray, so both reach
        // the same exception.
        @Override
        public OneoffTask createFromParcel(Parcel parcel)
        {
            return fromParcel(parcel);
        }

        public OneoffTask fromParcel(Parcel parcel)
        {
            throw new RuntimeException("Not Supported");
        }

        @Override
        public OneoffTask[] newArray(int size)
        {
            return createArray(size);
        }

        public OneoffTask[] createArray(int size)
        {
            throw new RuntimeException("Not Supported");
        }
    }
;

}
