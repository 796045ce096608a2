/*
 * Holds a place a user entered by hand: text, country code, coordinates, zip code and city.
 * Instances come from its Builder or from an Android Parcel. The Builder needs a country code and
 * has no zip code setter, so a built location has a null zip code, and 0.0 for any coordinate that
 * was not set.
 */
package com.mingle.twine.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ManualLocation implements Parcelable {
    private String location;
    private String country_code;
    private double longitude;
    private double latitude;
    private String zip_code;
    private String city;

    public String getCity() {
        return city;
    }

    /**
     * Each setter returns the same Builder, so calls can be chained before build.
     */
    public static final class Builder {
        private String location;
        private String country_code;
        private double longitude;
        private double latitude;
        private String zip_code;
        private String city;

        public Builder(String countryCode) {
            country_code = countryCode;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        /**
         * Each call makes a new ManualLocation from the Builder's current fields.
         */
        public ManualLocation build() {
            return new ManualLocation(this);
        }
    }

    public String getCountryCode() {
        return country_code;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getZipCode() {
        return zip_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the order of reads in the Parcel constructor. Changing one
     * without the other mixes up the fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeString(country_code);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(zip_code);
        dest.writeString(city);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    protected ManualLocation(Parcel in) {
        location = in.readString();
        country_code = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
        zip_code = in.readString();
        city = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<ManualLocation> CREATOR = new Parcelable.Creator<ManualLocation>() {
        @Override
        public ManualLocation createFromParcel(Parcel in) {
            return new ManualLocation(in);
        }

        @Override
        public ManualLocation[] newArray(int size) {
            return new ManualLocation[size];
        }
    };

    /**
     * Copies the fields when the object is built, so later Builder changes do not reach this
     * object.
     */
    private ManualLocation(Builder builder) {
        location = builder.location;
        country_code = builder.country_code;
        longitude = builder.longitude;
        latitude = builder.latitude;
        zip_code = builder.zip_code;
        city = builder.city;
    }
}
