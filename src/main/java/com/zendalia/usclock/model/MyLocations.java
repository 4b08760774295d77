/*
 * A saved-location record holding a serial number slNo, a name and an attached FavoriteLocation.
 * It sorts by slNo and can be passed between Android components as a Parcelable.
 */
package com.zendalia.usclock.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyLocations  implements Parcelable, Comparable<MyLocations>  {

    private int slNo;

    private String name;
    private FavoriteLocation favoriteLocation;

    public MyLocations(){

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: slNo, then name.
     * favoriteLocation is not written to the parcel, so a copy read back has it null.
     */
    protected MyLocations(Parcel in) {
        slNo = in.readInt();
        name = in.readString();
    }

    public static final Creator<MyLocations> CREATOR = new Creator<MyLocations>() {
        @Override
        public MyLocations createFromParcel(Parcel in) {
            return new MyLocations(in);
        }

        @Override
        public MyLocations[] newArray(int size) {
            return new MyLocations[size];
        }
    };

    public FavoriteLocation getFavoriteLocation() {

        return favoriteLocation;
    }

    public String getName() {
        return name;
    }

    public int getSlNo() {
        return slNo;
    }

    public void setFavoriteLocation(FavoriteLocation favoriteLocation) {
        this.favoriteLocation = favoriteLocation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    /**
     * Natural order is by slNo, the order in which the rows were saved.
     */
    @Override
    public int compareTo(MyLocations other) {
        // Integer.compare avoids the overflow that slNo - other.slNo could hit; for example, slNo
        // 3 against 7 gives a negative result.
        return Integer.compare(slNo, other.slNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(slNo);
        dest.writeString(name);
    }
}
