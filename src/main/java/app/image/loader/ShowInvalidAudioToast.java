/*
 * Runnable that, when run, uses ToastCompat to show a long toast on the picker activity saying the
 * selected audio is invalid and must be chosen again.
 */
package app.image.loader;

import android.widget.Toast;

import app.clip.gallery.ToastCompat;

import com.ixretor.music.musicclip.SongPickerActivity;

public class ShowInvalidAudioToast
    implements Runnable
{

    @Override
    public void run()
    {
        ToastCompat.showToast(activity, "Select audio is inValid!!! please reselect!",
                Toast.LENGTH_LONG);
    }

    public final SongPickerActivity activity;

    public ShowInvalidAudioToast(SongPickerActivity songPickerActivity)
    {
        activity = songPickerActivity;
    }
}
