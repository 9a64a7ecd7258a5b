package app.media.data;

/**
 * Marker for the callback of a thumbnail request. The loader only stores it and casts it back
 * (to ClipHolder) when the bitmap arrives.
 */
public interface ScanCallback {
}
