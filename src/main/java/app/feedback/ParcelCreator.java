/*
 * Rebuilds MediaItem objects through their Parcel constructor and allocates typed MediaItem
 * arrays, with every slot null.
 */
package app.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {@link Parcelable.Creator} for {@link MediaItem}
 */
public final class ParcelCreator implements Parcelable.Creator<MediaItem> {

    @Override
    public MediaItem createFromParcel(Parcel in) {
        return new MediaItem(in);
    }

    @Override
    public MediaItem[] newArray(int size) {
        return new MediaItem[size];
    }

}
