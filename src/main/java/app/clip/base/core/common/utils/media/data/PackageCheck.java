/*
 * Holds one static float that every caller shares; it starts at 0.
 */
package app.clip.base.core.common.utils.media.data;

/**
 * Counter that the share screen bumps while checking packages.
 */
public class PackageCheck {

    public static float seed;

    public PackageCheck() {
    }
}
