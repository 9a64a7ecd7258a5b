package app.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * newArray returns a VideoClip[], so casts of the result to VideoClip[] hold.
 */
public final class VideoClipCreator implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new VideoClip[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {

        return new VideoClip(parcel);
    }
}
