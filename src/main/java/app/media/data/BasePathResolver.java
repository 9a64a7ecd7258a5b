package app.media.data;

/**
 * Base type declaring nothing of its own.
 */
public class BasePathResolver {
}
