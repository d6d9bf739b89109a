/*
 * Serves as the Parcelable base that OneoffTask and PeriodicTask extend. It is an ObjectWrapper
 * whose constructor hands null to the parent, so it wraps no instance. Every Parcelable method and
 * every creator method throws RuntimeException.
 */
package org.norvevik.g.gcm;

import android.os.Parcel;
import android.os.Parcelable;

import org.norvevik.g.utils.ObjectWrapper;

public class Task
    extends ObjectWrapper
    implements Parcelable
{

    /**
     * Being protected, this constructor can only be called from subclasses and from this package.
     */
    protected Task()
    {
        super(null);
    }

    @Override
    public int describeContents()
    {
        throw new RuntimeException("Not Supported");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        throw new RuntimeException("Not Supported");
    }

    /**
     * CREATOR is a raw Parcelable.Creator, and its overrides forward to fromParcel and
     * createArray, which both throw.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator()
            {

                @Override
                public Task createFromParcel(Parcel parcel)
                {
                    return fromParcel(parcel);
                }

                public Task fromParcel(Parcel parcel)
                {
                    throw new RuntimeException("Not Supported");
                }

                @Override
                public Task[] newArray(int size)
                {
                    return createArray(size);
                }

                public Task[] createArray(int size)
                {
                    throw new RuntimeException("Not Supported");
                }
            }
            ;

}
