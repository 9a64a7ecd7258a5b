/*
 * Bridges the loader's result callback to the picker. When a scan finishes, its registry goes
 * straight to PickerActivity.showPictures together with the owning activity.
 */
package app.media.data;

import app.feedback.OnResultListener;
import app.image.loader.RequestRegistry;

import com.ixretor.music.musicclip.picker.PickerActivity;

/**
 * Hands the finished video scan to the picker, which shows it as album groups.
 */
public class ScanResultListener implements OnResultListener {
    public final PickerActivity owner;

    public ScanResultListener(PickerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(RequestRegistry result) {
        PickerActivity.showPictures(owner, 0f, result);
    }
}
