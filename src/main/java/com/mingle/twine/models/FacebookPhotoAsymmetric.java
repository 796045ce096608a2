/*
 * Cell description for an asymmetric grid, holding column span, row span and a position. It is
 * written to a Parcel as three ints and read back in the same order by the Parcel constructor that
 * CREATOR uses. createRandomList builds batches of square cells with consecutive positions.
 */
package com.mingle.twine.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.felipecsl.asymmetricgridview.AsymmetricItem;

import java.util.ArrayList;
import java.util.Locale;

public class FacebookPhotoAsymmetric implements AsymmetricItem {

    private int columnSpan;
    private int rowSpan;
    private int position;
    /**
     * The default is a single 1x1 cell at position 0.
     */
    public FacebookPhotoAsymmetric() {
        this(1, 1, 0);
    }

    public FacebookPhotoAsymmetric(int columnSpan, int rowSpan, int position) {
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        this.position = position;
    }
    /**
     * A quantity of 0 or less returns an empty list. For quantity 3 and startPosition 10, the
     * positions are 10, 11 and 12.
     */
    public static ArrayList<FacebookPhotoAsymmetric> createRandomList(int quantity, int startPosition) {
        ArrayList<FacebookPhotoAsymmetric> items = new ArrayList<>();
        for (int i = 0; i < quantity; i++) {
            // Math.random returns values in [0,1), so about one item in five gets span 2. Using
            // the same span for rows and columns keeps every cell 1x1 or 2x2.
            int span = Math.random() < 0.2f ? 2 : 1;
            items.add(new FacebookPhotoAsymmetric(span, span, startPosition + i));
        }
        return items;
    }

    @Override
    public int getColumnSpan() {
        return this.columnSpan;
    }

    @Override
    public int getRowSpan() {
        return this.rowSpan;
    }

    @Override
    public String toString() {
        return String.format(Locale.US,
                "",
                position,rowSpan, columnSpan);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in readFromParcel, since a Parcel holds
        // no field names.
        dest.writeInt(columnSpan);
        dest.writeInt(rowSpan);
        dest.writeInt(position);
    }

    private void readFromParcel(Parcel in) {
        columnSpan = in.readInt();
        rowSpan = in.readInt();
        position = in.readInt();
    }

    public FacebookPhotoAsymmetric(Parcel in) {
        readFromParcel(in);
    }


    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, and uses it to
     * rebuild these items and their arrays.
     */
    public static final Parcelable.Creator<FacebookPhotoAsymmetric> CREATOR =
            new Parcelable.Creator<FacebookPhotoAsymmetric>() {

                @Override
                public FacebookPhotoAsymmetric createFromParcel(Parcel source) {
                    return new FacebookPhotoAsymmetric(source);
                }

                @Override
                public FacebookPhotoAsymmetric[] newArray(int size) {
                    return new FacebookPhotoAsymmetric[size];
                }
            };
}
