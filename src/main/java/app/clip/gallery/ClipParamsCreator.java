/*
 * Lets Android rebuild ClipParams from a Parcel through its Parcel constructor and size arrays of
 * them.
 */
package app.clip.gallery;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClipParamsCreator implements Parcelable.Creator<ClipParams> {
   public final ClipParams[] newArray(int size) {
      return new ClipParams[size];
   }

   public final ClipParams createFromParcel(Parcel in) {
      return new ClipParams(in);
   }
}
