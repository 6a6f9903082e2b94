/*
 * Parcelable that carries no data: writeToParcel writes nothing, and the creator returns a new
 * empty instance.
 */
package com.mivorio.dev672710.app677442;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(Parcel source) {
            // Nothing is read from source, so unparcelling only gives a fresh object equal in
            // state to any other.
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
