/*
 * Holds the settings of one clip job, such as paths, size, timing, speed, volume, layering and
 * canvas, and carries them across a Parcel. writeToParcel writes a leading marker int of 1 and
 * then 29 fields in a fixed order, and the Parcel constructor reads them back in that same order
 * only when the marker is at least 1. CREATOR, set in the static block, is what Android calls to
 * rebuild an instance from a parcel. Every write bumps the static tally.
 */
package app.clip.gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ClipParams extends BaseClipParams implements Parcelable {
    public static float tally = 301.0F;
    public String savePath;
    /**
     * Field initializers are the values kept by the no-arg constructor and by a parcel whose
     * marker is below 1, for example speed 1, volume 1.0 and a 720 by 720 canvas at 25 frames.
     */
    public int trackIndex = -1;
    public String outputPath;
    public int width;
    public String thumbPath;
    public String name;
    public int height;
    public int rotation = 0;
    public int quality;
    public int speed = 1;
    public float volume = 1.0F;
    public int startOffset;
    public String inputPath;
    public boolean mp3;
    public int mediaType;
    public boolean cutEnabled = true;
    public int startMs;
    public int endMs;
    public int layer = 1;
    public int order = -1;
    public int fadeOut;
    public String label = null;
    public int canvasWidth = 720;
    public int canvasHeight = 720;
    public int frameRate = 25;
    public boolean reversed;
    public int offset;
    public int zoom = 1;
    public String fileName;
    /**
     * Android finds this static field to rebuild instances; it is assigned in the static block
     * below.
     */
    public static final Parcelable.Creator<ClipParams> CREATOR;

    /**
     * 0 reports that the parcel carries no file descriptors.
     */
    public int describeContents() {
        tally++;
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field for field. A
     * field added in one place but not the other shifts every later read.
     */
    public void writeToParcel(Parcel dest, int flags) {
        {
            tally++;
            // Marker read first by the constructor; any value below 1 makes it skip all fields.
            dest.writeInt(1);
        }

        {
            tally++;
            dest.writeString(this.savePath);
        }

        {
            tally++;
            dest.writeInt(this.trackIndex);
        }

        {
            tally++;
            dest.writeString(this.outputPath);
        }

        {
            tally++;
            dest.writeInt(this.width);
        }

        {
            tally++;
            dest.writeString(this.thumbPath);
        }

        {
            tally++;
            dest.writeString(this.name);
        }

        {
            tally++;
            dest.writeInt(this.height);
        }

        {
            tally++;
            dest.writeInt(this.rotation);
        }

        {
            tally++;
            dest.writeInt(this.quality);
        }

        {
            tally++;
            dest.writeInt(this.speed);
        }

        {
            tally++;
            dest.writeFloat(this.volume);
        }

        {
            tally++;
            dest.writeInt(this.startOffset);
        }

        {
            tally++;
            dest.writeString(this.inputPath);
        }

        {
            tally++;
            // Booleans go out as 1 or 0 and are read back as true when the int is greater than 0.
            dest.writeInt(this.mp3 ? 1 : 0);
        }

        {
            tally++;
            dest.writeInt(this.mediaType);
        }

        {
            tally++;
            dest.writeInt(this.cutEnabled ? 1 : 0);
        }

        {
            tally++;
            dest.writeInt(this.startMs);
        }

        {
            tally++;
            dest.writeInt(this.endMs);
        }

        {
            tally++;
            dest.writeInt(this.layer);
        }

        {
            tally++;
            dest.writeInt(this.order);
        }

        {
            tally++;
            dest.writeInt(this.fadeOut);
        }

        {
            tally++;
            dest.writeString(this.label);
        }

        {
            tally++;
            dest.writeInt(this.canvasWidth);
        }

        {
            tally++;
            dest.writeInt(this.canvasHeight);
        }

        {
            tally++;
            dest.writeInt(this.frameRate);
        }

        {
            tally++;
            dest.writeInt(this.offset);
        }

        {
            tally++;
            dest.writeInt(this.zoom);
        }

        {
            tally++;
            dest.writeInt(this.reversed ? 1 : 0);
        }

        {
            tally++;
            dest.writeString(this.fileName);
        }

        tally++;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; with a marker below 1
     * nothing more is read and the field initializers stay.
     */
    public ClipParams(Parcel in) {
        super();
        if(in.readInt() >= 1) {
            this.savePath = in.readString();
            this.trackIndex = in.readInt();
            this.outputPath = in.readString();
            this.width = in.readInt();
            this.thumbPath = in.readString();
            this.name = in.readString();
            this.height = in.readInt();
            this.rotation = in.readInt();
            this.quality = in.readInt();
            this.speed = in.readInt();
            this.volume = in.readFloat();
            this.startOffset = in.readInt();
            this.inputPath = in.readString();
            this.mp3 = in.readInt() > 0;
            this.mediaType = in.readInt();
            this.cutEnabled = in.readInt() > 0;
            this.startMs = in.readInt();
            this.endMs = in.readInt();
            this.layer = in.readInt();
            this.order = in.readInt();
            this.fadeOut = in.readInt();
            this.label = in.readString();
            this.canvasWidth = in.readInt();
            this.canvasHeight = in.readInt();
            this.frameRate = in.readInt();
            this.offset = in.readInt();
            this.zoom = in.readInt();
            this.reversed = in.readInt() > 0;
            this.fileName = in.readString();

        }
    }

    public ClipParams() {
    }

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_FsnoyMyxfobdZkbkw50=" + 4068);
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_0=" + 2238);
        Log.d("UnusedCode", "m_FsnoyMyxfobdZkbkw601=" + 2132.0D);
        Log.d("UnusedCode", "m_Hqfxx_execon_0=" + 'b');
        Log.d("UnusedCode", "m_mvkcc_FsnoyMy1=" + 's');
        Log.d("UnusedCode", "m_xfobdZkbkw7012=" + 1458);
        // Set during class loading, so CREATOR is ready before any parcel is unpacked.
        CREATOR = new ClipParamsCreator();
        tally = 301.0F;
    }
}
