/*
 * Offers static shortcuts that wrap text in a new StringBuilder. The methods start, create, of and
 * startWith behave the same way, and join appends a second string.
 */
package app.util.text;

/**
 * Starts the string builders that tags, queries and labels are put together with.
 */
public class TagBuilder {

    /**
     * Returns a String, not a builder. A null argument is appended as the text null, following
     * Java's string concatenation.
     */
    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder join(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder startWith(String text) {
        return new StringBuilder(text);
    }
}
