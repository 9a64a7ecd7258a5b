/*
 * Reuses the permission check and screen launch of VideoToAudioClickListener, but passes
 * SongPickerActivity as the screen to open in place of ClipSelectActivity.
 */
package app.clip.gallery;

import com.ixretor.music.musicclip.SongPickerActivity;
import com.ixretor.music.musicclip.audio.codec.PermissionActivity;

/**
 * Home button of the audio cut flow: opens SongPickerActivity, in editor mode, once storage may be
 * read, or asks for the storage permissions again.
 */
public class AudioEditClickListener extends VideoToAudioClickListener {

    public AudioEditClickListener(PermissionActivity activity) {
        super(activity, SongPickerActivity.class);
    }
}
