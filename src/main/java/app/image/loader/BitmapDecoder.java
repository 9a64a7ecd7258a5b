/*
 * Static helpers that decode an image at reduced size and find how a content image is rotated.
 * readBounds fills only the width and height into a fresh Options, which decodeSampled then reuses
 * to choose a sample size and decode the pixels from a second stream. readOrientation and
 * getDataPath query a content provider for its orientation and _data columns. orientationToDegrees
 * turns an EXIF orientation tag into clockwise degrees.
 */
package app.image.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

public class BitmapDecoder extends BitmapDecoderBase {
    static {
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execon_mvkcc_LsdwkzEdsv60=").append('v').toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execon_mv0=").append(1838.0).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_kcc_LsdwkzEdsv71=").append('b').toString());
    }

    /**
     * Expects options already filled by readBounds. The sample size is the larger of the rounded
     * height and width ratios, and stays 1 when the image fits. Example: a 4000x3000 image with a
     * 1000x1000 request gives a height ratio of 3 and a width ratio of 4, so inSampleSize becomes
     * 4.
     */
    public static Bitmap decodeSampled(InputStream stream, BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        int outHeight = options.outHeight;
        int outWidth = options.outWidth;
        if ((outHeight > reqHeight) || (outWidth > reqWidth)) {
            sampleSize = Math.round(((float) outHeight) / ((float) reqHeight));
            int widthRatio = Math.round(((float) outWidth) / ((float) reqWidth));
            if (sampleSize <= widthRatio) {
                sampleSize = widthRatio;
            }
        }
        options.inSampleSize = sampleSize;
        // Clearing the flag set by readBounds makes this call return pixels; left true,
        // decodeStream would only fill in bounds and return null.
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(stream, null, options);
    }

    /**
     * Returns "" when there is no cursor or no row. It throws if the provider lacks the _data
     * column; the cursor is closed either way.
     */
    public static String getDataPath(Context context, Uri uri) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow("_data")) : "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static BitmapFactory.Options readBounds(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        return options;
    }

    public static int readOrientation(Context context, Uri uri) {
        Cursor cursor;
        try {
            // A query that fails with SQLiteException is reported as -1, the same unknown value
            // used for a null cursor, no row or a null column.
            cursor = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
        } catch (SQLiteException e) {
            return -1;
        }
        if (cursor == null) {
            return -1;
        }
        try {
            if (!cursor.moveToFirst() || cursor.isNull(0)) {
                return -1;
            }
            // The stored value is returned unchanged, and loadBitmap passes it straight to
            // rotateAndScale as degrees.
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Maps ExifInterface.ORIENTATION_ROTATE_90, ORIENTATION_ROTATE_180 and ORIENTATION_ROTATE_270
     * to clockwise degrees. Every other value, including the mirrored ones, gives 0.
     */
    public static float orientationToDegrees(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90.0F;
        } else {
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                return 180.0F;
            } else {
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270.0F;
                }
            }
        }
        return 0.0F;
    }
}
