package app.feedback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.IOException;

import app.image.loader.BitmapLoader;
import app.util.text.TagBuilder;

public class VideoClip extends MediaItem implements Parcelable {
    /**
     * super(parcel) reads MediaItem's part. These eight reads must keep the exact order
     * writeToParcel writes them in; booleans travel as bytes, and any nonzero byte reads as true.
     */
    public VideoClip(Parcel parcel) {
        super(parcel);
        durationMs = parcel.readLong();
        checked = parcel.readByte() != 0;
        timestamp = parcel.readLong();
        lengthMs = parcel.readLong();
        kind = parcel.readInt();
        starred = parcel.readByte() != 0;
        orderIndex = parcel.readInt();
        trackIndex = parcel.readInt();
    }

    public long durationMs = 0l;
    public int orderIndex = 0;
    public boolean checked = false;
    public int kind = 0;
    public int trackIndex = 0;
    public long timestamp = 0l;
    public boolean starred = false;
    public long lengthMs = -1;

    public VideoClip() {

    }

    /**
     * The value passed as videoId is matched against video_id. Returns DATA from the first row,
     * or null when the query yields no cursor or no rows; the cursor is closed in both cases.
     */
    public String queryThumbnailPath(boolean ignored, ContentResolver resolver, String videoId)
    {
        String thumbPath = null;
        String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA,
        MediaStore.Video.Thumbnails.KIND,
        MediaStore.Video.VideoColumns._ID};
        Cursor cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, TagBuilder.concat("video_id=", videoId), null, null);
        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.getCount();
            cursor.moveToFirst();
            thumbPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));

        }
        if (cursor != null)
        {
            cursor.close();
        }
        return thumbPath;

    }


    /**
     * Uses source, or else the MediaStore thumbnail path, and stores that looked-up path in thumbnailPath.
     * A source is read as video and a looked-up thumbnail as an image. If a path exists but no
     * frame can be read, this returns null without falling back to BitmapLoader. The fallback runs
     * only when there is no path.
     */
    public Bitmap loadThumbnail(String ignored1, float ignored2,
                                Context context, int thumbSize) throws IOException
    {


        String thumbPath = this.source;

        if (thumbPath == null)
        {

            ContentResolver resolver = context.getContentResolver();
            String videoPath = this.mediaId;

            String[] projection = new String[]{MediaStore.Video.Thumbnails.DATA,
            MediaStore.Video.Thumbnails.KIND,
            MediaStore.Video.VideoColumns._ID};
            Cursor cursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, TagBuilder.concat("video_id=", videoPath), null, null);
            if (cursor != null && cursor.getCount() > 0)
            {
                cursor.getCount();
                cursor.moveToFirst();
                thumbPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));

            }
            else
            {
                thumbPath = null;
            }
            if (cursor != null)
            {
                cursor.close();
            }
            this.thumbnailPath = thumbPath;

        }

        Bitmap bitmap = null;

        if (thumbPath != null)
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap frame = null;
            try
            {
                if (this.source == null)
                {
                    // The looked-up path is the stored thumbnail, a still image the frame reader
                    // cannot open.
                    frame = BitmapFactory.decodeFile(thumbPath);
                }
                else
                {
                    retriever.setDataSource(thumbPath);

                    // A negative time lets the retriever return any frame it considers representative.
                    frame = retriever.getFrameAtTime(-1l);
                }


            }
            catch (RuntimeException ex)
            {
                // NOP
            }
            finally
            {
                try
                {
                    // Frees the retriever even when reading failed; an exception from release
                    // itself is swallowed.
                    retriever.release();
                }
                catch (RuntimeException ex2)
                {

                }
            }
            if (frame != null)
            {
                // crop input to match thumbnail size
                bitmap = ThumbnailUtils.extractThumbnail(frame, thumbSize, thumbSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            else
            {
                return null;
            }


        }


        if (bitmap == null || bitmap.isRecycled())
        {

            // load thumbnail to create bitmap
            Bitmap source = BitmapLoader.loadBitmap(context, this.toContentUri(558, "m_Img1",
                    572.0), 180);
            bitmap = ThumbnailUtils.extractThumbnail(source, thumbSize, thumbSize);
            // release original image
            if (source != bitmap)
            {
                source.recycle();
            }

        }

        return bitmap;


    }

    public static float ticks;
    public static final Parcelable.Creator<VideoClip> CREATOR = new VideoClipCreator();

    static
    {
        ticks = 301;
    }

    @Override
    public int describeContents()
    { ticks++;ticks++;return 0;
    }

    /**
     * Writes the twelve MediaItem fields first through super, as super(parcel) reads them, then the
     * eight VideoClip fields. VideoClip(Parcel) reads the latter in this same order, so any change
     * here must be mirrored there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        MediaItem.ticks++;
        super.writeToParcel(dest, flags);
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;
        MediaItem.ticks++;

        ticks++;
        ticks++;dest.writeLong(durationMs);
        ticks++;
        ticks++;dest.writeByte((byte) (checked ? 1 : 0));
        ticks++;
        ticks++;dest.writeLong(timestamp);
        ticks++;
        ticks++;dest.writeLong(lengthMs);
        ticks++;
        ticks++;dest.writeInt(kind);
        ticks++;
        ticks++;dest.writeByte((byte) (starred ? 1 : 0));
        ticks++;
        ticks++;dest.writeInt(orderIndex);
        ticks++;
        ticks++;dest.writeInt(trackIndex);
        ticks++;
        ticks++;

    }


    public long getDurationMs(boolean ignored)
    { 
        return durationMs;
    }

    public void setDurationMs(boolean ignored, long durationMs)
    {  ticks++;ticks++;  this.durationMs = durationMs; ticks++;
        ticks++;
    }


    public void setOrderIndex(boolean ignored1, float ignored2, float ignored3, int orderIndex)
    { 
        this.orderIndex = orderIndex;
    }
    public void setTrackIndex(boolean ignored1, String ignored2, int trackIndex)
    { 
        this.trackIndex = trackIndex;
    }

}
