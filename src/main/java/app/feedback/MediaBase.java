package app.feedback;

/**
 * Base type of the media items: holds the MediaStore row id.
 */
public class MediaBase {

    /** The MediaStore _ID of the row, as a String. */
    public String id;
}
