/*
 * Holds a location paired with a coordinate type and carries both across process boundaries as a
 * Parcelable. writeToParcel writes the two fields inside an object header under ids 2 and 3. The
 * protected constructor reads them back by the same ids, so the ids on both sides must stay in
 * step. getCoordinateType turns the wrapped numeric type into an enum value, and callers never see
 * the raw number.
 */
package com.huawei.hms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.common.parcel.ParcelReader;
import com.huawei.hms.common.parcel.ParcelWrite;

public class CoordinateLatLng implements Parcelable {
    /**
     * createFromParcel and newArray only delegate to the two helper methods, which call the parcel
     * constructor and allocate a sized array.
     */
    public static final Creator<CoordinateLatLng> CREATOR = new Creator<CoordinateLatLng>() {
        public CoordinateLatLng createCoordinate(Parcel parcel) {
            return new CoordinateLatLng(parcel);
        }

        public CoordinateLatLng[] newCoordinateArray(int size) {
            return new CoordinateLatLng[size];
        }

        public CoordinateLatLng createFromParcel(Parcel parcel) {
            return this.createCoordinate(parcel);
        }

        public CoordinateLatLng[] newArray(int size) {
            return this.newCoordinateArray(size);
        }
    };
    private CoordinateType coordinateType;
    private LatLng location;

    public CoordinateLatLng() {
    }

    /**
     * Maps the wrapped integer to an enum: 0 gives WGS84 and 1 gives GCJ02. Any other value, such
     * as 2, gives UNKNOWN, and so does a null coordinateType.
     */
    public CoordinateType.CoordinateTypeEnum getCoordinateType() {
        if (this.coordinateType != null) {
            if (this.coordinateType.getCoordinateType() == 0) {
                return CoordinateType.CoordinateTypeEnum.WGS84;
            } else {
                return this.coordinateType.getCoordinateType() == 1 ? CoordinateType.CoordinateTypeEnum.GCJ02 : CoordinateType.CoordinateTypeEnum.UNKNOWN;
            }
        } else {
            return CoordinateType.CoordinateTypeEnum.UNKNOWN;
        }
    }

    public LatLng getLocation() {
        return this.location;
    }

    public void setCoordinateType(CoordinateType coordinateType) {
        this.coordinateType = coordinateType;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWrite write = new ParcelWrite(parcel);
        // The position returned here must be passed to finishObjectHeader once every field has
        // been written.
        int headerPosition = write.beginObjectHeader();
        write.writeParcelable(2, this.coordinateType, flags, false);
        write.writeParcelable(3, this.location, flags, false);
        write.finishObjectHeader(headerPosition);
    }

    protected CoordinateLatLng(Parcel parcel) {
        ParcelReader reader = new ParcelReader(parcel);
        // Reads each field by the same id it was written under in writeToParcel.
        this.coordinateType = reader.readParcelable(2, CoordinateType.CREATOR, null);
        this.location = reader.readParcelable(3, LatLng.CREATOR, null);
    }

    public CoordinateLatLng(CoordinateType coordinateType, LatLng location) {
        this.coordinateType = coordinateType;
        this.location = location;
    }
}
