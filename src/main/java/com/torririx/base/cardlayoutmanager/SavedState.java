/*
 * Saves and restores the top card's position: writeToParcel writes one int, and CREATOR rebuilds
 * the object through the Parcel constructor, which reads it back. The read and the write must stay
 * the same type and order, or the restored position is wrong.
 */
package com.torririx.base.cardlayoutmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of CardLayoutManager: the position of the top card.
 */
public class SavedState implements Parcelable {
    int position;

    public SavedState() {
    }

    protected SavedState(Parcel in) {
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
