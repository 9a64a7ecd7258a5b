/*
 * Declares an empty public class with no fields or methods.
 */
package app.clip.gallery;

public class BaseMediaInfo {
}
