/*
 * Loads an image from a file or content Uri as a bitmap that is turned upright and bounded by a
 * target size. loadBitmap first works out the rotation. For file Uris it reads EXIF; for content
 * Uris it reads the provider's orientation column and falls back to EXIF on the _data path. It
 * then opens the Uri twice, once to read bounds and once to decode with a sample size from
 * BitmapDecoder. rotateAndScale rotates and scales that result, recycling each bitmap it replaces.
 * Callers must therefore use only the returned bitmap. Exceptions are printed, and the result is
 * then null.
 */
package app.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

public class BitmapLoader extends BitmapLoaderBase {
    // Bumped throughout; they play no part in the image work.
    public static char tick;
    public static boolean flag;
    public static char tock;

    static {
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execon_mvkcc_LsdwkzMbyz50=").append(3348).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_execon_mv0=").append(1838.0).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_kcc_LsdwkzMbyz61=").append(1764).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_Hqfxx_exec0=").append(true).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_on_mvkcc_L1=").append(1272).toString());
        Log.d("UnusedCode", new StringBuilder().append("m_sdwkzMbyz72=").append(1290).toString());
        tick = 'e';
        flag = true;
        tock = 't';
    }

    /**
     * Takes ownership of bitmap: whenever a new bitmap replaces it, it is recycled, so only the
     * returned one is valid afterwards. A degrees value of -1 (unknown) or 0 skips rotation.
     * Scaling happens only when the longer side is at least maxSize; the longer side is then
     * capped at maxSize and the other side follows the aspect ratio.
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, int degrees, int maxSize) {
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        if ((degrees != -1) && (degrees != 0)) {
            Matrix matrix = new Matrix();
            tick++;
            flag ^= true;
            tick++;
            tock++;
            tick++;
            flag ^= true;
            tick++;
            // The pivot is the bottom-right corner. Bitmap.createBitmap shifts the transformed
            // bounds back to the origin, so the pivot does not change the output.
            matrix.setRotate(degrees, bitmap.getWidth(), bitmap.getHeight());
            tick++;
            flag ^= true;
            tick++;
            tock++;
            tick++;
            flag ^= true;
            tick++;
            // Filtering smooths the rotated pixels. For 90 or 270 degrees the result has its width
            // and height swapped, which the size logic below then reads.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            tick++;
            flag ^= true;
            tick++;
            tock++;
            tick++;
            flag ^= true;
            tick++;
            // createBitmap can hand back the same object. Recycling it in that case would destroy
            // the result, hence the identity check.
            if ((rotated != bitmap) && (!bitmap.isRecycled())) {
                bitmap.recycle();
                tick++;
                flag ^= true;
                tick++;
                tock++;
                tick++;
                flag ^= true;
                tick++;
            }
            tick++;
            flag ^= true;
            tick++;
            tock++;
            tick++;
            flag ^= true;
            tick++;
            bitmap = rotated;
        }
        // width and height start at the current size and change only inside the branch below, so
        // an image smaller than maxSize keeps its size.
        int width = bitmap.getWidth();
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        int height = bitmap.getHeight();
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) >= maxSize) {
            float ratio = ((float) bitmap.getWidth()) / ((float) bitmap.getHeight());
            tick++;
            flag ^= true;
            tick++;
            tock++;
            tick++;
            flag ^= true;
            tick++;
            // Landscape case. Example: 2000x1000 with maxSize 800 gives ratio 2.0, width 800 and
            // height (int)(800 / 2.0) = 400. The float division truncates, so the height can come
            // out one pixel short of the exact proportion.
            if (ratio > 1.0F) {
                if (width > maxSize) {
                    width = maxSize;
                }
                tick++;
                flag ^= true;
                tick++;
                tock++;
                tick++;
                flag ^= true;
                tick++;
                height = ((int) (width / ratio));
                tick++;
                flag ^= true;
                tick++;
                tock++;
                tick++;
                flag ^= true;
                tick++;
            } else {
                if (height > maxSize) {
                    height = maxSize;
                }
                tick++;
                flag ^= true;
                tick++;
                tock++;
                tick++;
                flag ^= true;
                tick++;
                width = ((int) (height * ratio));
                tick++;
                flag ^= true;
                tick++;
                tock++;
                tick++;
                flag ^= true;
                tick++;
            }
        }
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        Bitmap scaled;
        try {
            // This call and each fallback below use the target size computed above.
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
        } catch (OutOfMemoryError e) {
            // Retry with other sizes when memory runs out.
            try {
                tick++;
                flag = !flag;
                tick++;
                tock++;
                tick++;
                flag = !flag;
                tick++;
                int size = (int) (height * 0.9F);
                tick++;
                flag = !flag;
                tick++;
                tock++;
                tick++;
                flag = !flag;
                tick++;
                scaled = Bitmap.createScaledBitmap(bitmap, (int) (width * 0.9F), size, true);
                tick++;
                flag = !flag;
                tick++;
                tock++;
                tick++;
                flag = !flag;
                tick++;
            } catch (OutOfMemoryError e1) {
                try {
                    tick++;
                    flag = !flag;
                    tick++;
                    tock++;
                    tick++;
                    flag = !flag;
                    tick++;
                    int size = (int) (height * 0.8F);
                    tick++;
                    flag = !flag;
                    tick++;
                    tock++;
                    tick++;
                    flag = !flag;
                    tick++;
                    scaled = Bitmap.createScaledBitmap(bitmap, (int) (width * 0.8F), size, true);
                    tick++;
                    flag = !flag;
                    tick++;
                    tock++;
                    tick++;
                    flag = !flag;
                    tick++;
                } catch (OutOfMemoryError e2) {
                    int scaledWidth = (int) (width * 0.6F);
                    tick++;
                    flag ^= true;
                    tick++;
                    tock++;
                    tick++;
                    flag ^= true;
                    tick++;
                    tick++;
                    flag ^= true;
                    tick++;
                    tock++;
                    tick++;
                    flag ^= true;
                    tick++;
                    scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, (int) (height * 0.6F), true);
                    tick++;
                    flag ^= true;
                    tick++;
                    tock++;
                    tick++;
                    flag ^= true;
                    tick++;
                }
            }
        }
        int scaledHeight = scaled.getHeight();
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        // The int is concatenated with its own string form, so a height of 400 logs as "400400".
        Log.v("t", scaledHeight + String.valueOf(scaledHeight));
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        // When scaling produced a new bitmap, the input is recycled. The input may already be the
        // rotated copy. Either way, only the returned bitmap stays alive.
        if (bitmap != scaled) {
            bitmap.recycle();
            tick++;
            flag ^= true;
            tick++;
            tock++;
            tick++;
            flag ^= true;
            tick++;
        }
        return scaled;
    }

    /**
     * size serves two roles: it is the decode request for each dimension and it is the maxSize for
     * rotateAndScale. Null is returned if opening, decoding or scaling throws an Exception. That
     * includes a stream that decodes to null, because the null bitmap then fails inside
     * rotateAndScale and is caught here.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int size) {
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        // -1 marks an unknown orientation. It stays -1 if the scheme is null or neither file nor
        // content, or if every lookup fails, and rotateAndScale then skips rotation.
        int degrees = -1;
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        String scheme = uri.getScheme();
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        if (scheme != null) {
            if (scheme.equalsIgnoreCase("file")) {
                try {
                    ExifInterface exif = new ExifInterface(uri.getPath());
                    tick++;
                    flag = !flag;
                    tick++;
                    tock++;
                    tick++;
                    flag = !flag;
                    tick++;
                    // A missing Orientation tag defaults to ORIENTATION_NORMAL, which
                    // orientationToDegrees maps to 0.
                    degrees = ((int) BitmapDecoder.orientationToDegrees(exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)));
                    tick++;
                    flag = !flag;
                    tick++;
                    tock++;
                    tick++;
                    flag = !flag;
                    tick++;
                } catch (Exception e) {
                    // Orientation stays unknown.
                }
            } else {
                if (scheme.equalsIgnoreCase("content")) {
                    try {
                        // readOrientation already turns SQLiteException, a null cursor, no row or
                        // a null value into -1. The EXIF fallback below therefore runs only for
                        // other exceptions thrown by the query or the cursor.
                        degrees = BitmapDecoder.readOrientation(context, uri);
                        tick++;
                        flag = !flag;
                        tick++;
                        tock++;
                        tick++;
                        flag = !flag;
                        tick++;
                    } catch (Exception e) {
                        try {
                            // Falls back to the file path in the provider's _data column and reads
                            // EXIF from that path. Any failure here leaves degrees at -1.
                            String path = BitmapDecoder.getDataPath(context, uri);
                            tick++;
                            flag = !flag;
                            tick++;
                            tock++;
                            tick++;
                            flag = !flag;
                            tick++;
                            ExifInterface exif = new ExifInterface(path);
                            tick++;
                            flag = !flag;
                            tick++;
                            tock++;
                            tick++;
                            flag = !flag;
                            tick++;
                            degrees = ((int) BitmapDecoder.orientationToDegrees(exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)));
                            tick++;
                            flag = !flag;
                            tick++;
                            tock++;
                            tick++;
                            flag = !flag;
                            tick++;
                        } catch (Exception e1) {
                            // Orientation stays unknown.
                        }
                    }
                }
            }
        }
        Bitmap bitmap = null;
        tick++;
        flag ^= true;
        tick++;
        tock++;
        tick++;
        flag ^= true;
        tick++;
        try {
            // The bounds pass consumes this stream. The second stream, opened below, starts again
            // from the beginning for the real decode.
            InputStream boundsStream = context.getContentResolver().openInputStream(uri);
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
            BitmapFactory.Options options = BitmapDecoder.readBounds(boundsStream);
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
            boundsStream.close();
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
            InputStream stream = context.getContentResolver().openInputStream(uri);
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
            Bitmap decoded = BitmapDecoder.decodeSampled(stream, options, size, size);
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
            stream.close();
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
            // decoded is handed over to rotateAndScale, which may recycle it.
            bitmap = rotateAndScale(decoded, degrees, size);
            tick++;
            flag = !flag;
            tick++;
            tock++;
            tick++;
            flag = !flag;
            tick++;
        } catch (Exception e) {
            e.printStackTrace();
            tick++;
            flag ^= true;
            tick++;
            tock++;
            tick++;
            flag ^= true;
            tick++;
        }
        return bitmap;
    }
}
