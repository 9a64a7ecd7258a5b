/*
 * Stand-in for android-gif-drawable's GifImageView (stubs/, see README.md): the served
 * library decodes GIFs in native Android code that cannot load on a JVM. This view is a
 * plain ImageView; a GIF set on it shows as its first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the library, src and background are not read as GIFs.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
