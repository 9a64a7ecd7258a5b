package app.feedback;

/**
 * Base type of FeedbackMailer; declares nothing of its own.
 */
public class BaseMailer {
}
