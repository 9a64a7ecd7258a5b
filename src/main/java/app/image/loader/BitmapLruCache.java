/*
 * An LruCache of bitmaps whose maxSize is a budget in kilobytes. sizeOf charges each bitmap its
 * row bytes times height, divided by 1024.
 */
package app.image.loader;

import android.graphics.Bitmap;

public class BitmapLruCache extends android.support.v4.util.LruCache {

    public BitmapLruCache(ImageLoader loader, int maxSize) {
        super(maxSize);
    }

    // Entry size in kilobytes.
    @Override
    public int sizeOf(Object key, Object value) {
        Bitmap bitmap = ((Bitmap)value);
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
