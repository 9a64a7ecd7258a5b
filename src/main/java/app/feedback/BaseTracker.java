package app.feedback;

/**
 * Base type of EventTracker; declares nothing of its own.
 */
public class BaseTracker {
}
