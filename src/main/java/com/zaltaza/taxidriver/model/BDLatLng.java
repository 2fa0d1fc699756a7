/*
 * Immutable latitude/longitude pair that can cross Android component boundaries as a Parcelable.
 * The public constructor normalises its input and the Parcel constructor restores values written
 * by writeToParcel in the same order.
 */
package com.zaltaza.taxidriver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Helper class representing latitude, longitude coordinates
 */
public final class BDLatLng implements Parcelable {
    private static final String className = BDLatLng.class.getSimpleName();


    /**
     * Public and final, so readers use the fields directly; no getters exist.
     */
    public final double latitude;
    public final double longitude;

    public BDLatLng(double latitude, double longitude) {
        // If either coordinate is NaN or infinite, both become 0, so a point is never half-valid.
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || Double.isInfinite(latitude) || Double.isInfinite(longitude)) {
            this.latitude = this.longitude = 0;
        } else {
            // Rounds to six decimals: 31.2345678 becomes 31234567.8, rounds to 31234568, and
            // divides back to 31.234568.
            this.latitude = Math.round(latitude * 1E06) / 1E06;
            this.longitude = Math.round(longitude * 1E06) / 1E06;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude must be written before longitude, because the Parcel constructor reads them in
        // that order.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
    }

    /**
     * Android needs this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BDLatLng> CREATOR =
            new Creator<BDLatLng>() {
                @Override
                public BDLatLng createFromParcel(Parcel parcel) {
                    return new BDLatLng(parcel);
                }

                @Override
                public BDLatLng[] newArray(int size) {
                    return new BDLatLng[size];
                }
            };

    /**
     * Skips the NaN check and rounding, relying on the values having been normalised before they
     * were written.
     */
    protected BDLatLng(final Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
