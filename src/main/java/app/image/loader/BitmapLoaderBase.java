package app.image.loader;

/**
 * Base type declaring nothing of its own.
 */
public class BitmapLoaderBase {
}
