package app.clip.gallery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ClipParams from a parcel and makes ClipParams arrays.
 */
public final class ClipParamsCreator implements Parcelable.Creator {
   public final Object[] newArray(int size) {
      return (Object[])(new ClipParams[size]);
   }

   public final Object createFromParcel(Parcel in) {
      return new ClipParams(in);
   }
}
