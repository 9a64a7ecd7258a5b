/*
 * Rebuilds VideoClip objects from a Parcel through VideoClip's Parcel constructor and makes typed
 * arrays, as Parcelable.Creator requires.
 */
package app.feedback;

import android.os.Parcel;
import android.os.Parcelable;

public final class VideoClipCreator implements Parcelable.Creator<VideoClip> {
    @Override
    public VideoClip[] newArray(int size) {
        return new VideoClip[size];
    }

    @Override
    public VideoClip createFromParcel(Parcel parcel) {

        return new VideoClip(parcel);
    }
}
