/*
 * Holds one media record: ids, text metadata, flags, size and position. It can cross process or
 * component boundaries as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * twelve fields in the same order, and ParcelCreator uses that constructor to rebuild items.
 * Fields are public and are also set through setters, most of which take extra arguments that do
 * not change what gets stored. The static callCounter grows as the constructors and several
 * members run.
 */
package app.feedback;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

public class MediaItem extends MediaBase implements Parcelable {
    public static float ticks;
    /**
     * Android finds this field by name when unparceling. ParcelCreator passes each Parcel to the
     * MediaItem(Parcel) constructor.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new ParcelCreator();

    // Bumped on most member calls.
    public static float callCounter;

    public String mediaId;
    public String title;

    public boolean selected;
    public String album;
    public String artist;
    public String source;
    public long dateModified;
    public String thumbnailPath = null;
    public int size;
    public int position;
    public boolean favorite=false;
    public String note;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execo0=" + 1406.0);
        Log.d("UnusedCode", "m_n_mvkcc_Won1=" + 1393.0F);
        Log.d("UnusedCode", "m_skSdowBoc502=" + 1266);
        Log.d("UnusedCode", "m_Hqfxx_ex0=" + 'o');
        Log.d("UnusedCode", "m_econ_mvk1=" + true);
        Log.d("UnusedCode", "m_cc_Wonsk2=" + 't');
        Log.d("UnusedCode", "m_SdowBoc63=" + 998.0);
        // callCounter starts at 733. One writeToParcel adds 13 and one parcel read adds 13, so a
        // full round trip takes it to 759.
        callCounter = 733.0F;
    }


    /**
     * Leaves every field at its default (null, 0 or false). Callers fill them afterwards through
     * the fields or the setters.
     */
    public MediaItem() {
        callCounter += 1.0F;
    }



    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The result depends only on mediaId, which is appended to the external video content URI. For
     * example, mediaId "42" gives that base URI followed by "/42".
     */
    public Uri toContentUri(int isShort, String extra, double quality) {
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, this.mediaId);
    }

    @Override
    public int describeContents() {
        callCounter += 1.0F;
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        callCounter += 1.0F;
        dest.writeString(this.mediaId);
        callCounter += 1.0F;
        dest.writeString(this.title);
        callCounter += 1.0F;
        dest.writeByte((byte) (this.selected ? 1 : 0));
        callCounter += 1.0F;
        dest.writeString(this.album);
        callCounter += 1.0F;
        dest.writeString(this.artist);
        callCounter += 1.0F;
        dest.writeString(this.source);
        callCounter += 1.0F;
        dest.writeLong(this.dateModified);
        callCounter += 1.0F;
        dest.writeString(this.thumbnailPath);
        callCounter += 1.0F;
        dest.writeInt(this.size);
        callCounter += 1.0F;
        dest.writeInt(this.position);
        callCounter += 1.0F;
        dest.writeByte((byte)(this.favorite?1:0));
        callCounter += 1.0F;
        dest.writeString(this.note);
        callCounter += 1.0F;
    }

    /**
     * Reads the fields back in the same order writeToParcel used. Any non-zero byte becomes true,
     * so a written 1 restores selected or favorite.
     */
    public MediaItem(Parcel in) {
        callCounter += 1.0F;
        this.mediaId = in.readString();
        callCounter += 1.0F;
        this.title = in.readString();
        callCounter += 1.0F;
        this.selected = in.readByte() != 0;
        callCounter += 1.0F;
        this.album = in.readString();
        callCounter += 1.0F;
        this.artist = in.readString();
        callCounter += 1.0F;
        this.source = in.readString();
        callCounter += 1.0F;
        this.dateModified = in.readLong();
        callCounter += 1.0F;
        this.thumbnailPath = in.readString();
        callCounter += 1.0F;
        this.size = in.readInt();
        callCounter += 1.0F;
        this.position = in.readInt();
        callCounter += 1.0F;
        this.favorite = in.readByte() != 0;
        callCounter += 1.0F;
        this.note = in.readString();
        callCounter += 1.0F;
    }

    /**
     * Only the artist argument is stored; id and title leave the item unchanged.
     */
    public void setArtist(char id, String title, String artist) {
        this.artist = artist;
    }

    /**
     * Only dateModified is stored. The counter rises by 2 per call.
     */
    public void setDateModified(String title, float size, long dateModified) {
        callCounter += 1.0F;
        this.dateModified = dateModified;
        callCounter += 1.0F;
    }

    /**
     * Only mediaId is stored, and it is the value toContentUri appends to the content URI.
     */
    public void setMediaId(double duration, char id, String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Only album is stored; size and selectid do not touch the size or selected fields.
     */
    public void setAlbum(int size, boolean selectid, String album) {
        this.album = album;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns the stored field whatever the arguments are, and bumps callCounter by 1.
     */
    public long getDateModified(String mediaPath, float size) {
        callCounter += 1.0F;
        return dateModified;
    }

}
