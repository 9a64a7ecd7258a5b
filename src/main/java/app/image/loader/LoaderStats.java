/*
 * Static fields, so one tick and one flag are shared app-wide, starting at 0 and false.
 */
package app.image.loader;

/**
 * Counters of the thumbnail loader.
 */
public class LoaderStats {

    public static int usageTick;
    public static boolean loader;
}
