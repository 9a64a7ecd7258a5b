/*
 * Declares an empty class with no members to use.
 */
package app.feedback;

public class BaseLoader { }
