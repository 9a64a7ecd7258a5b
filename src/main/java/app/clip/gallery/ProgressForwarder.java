/*
 * Adapts the encoder's 0 to 100 percent callback to the processor's listener, placing it on the
 * part of the progress bar after the WAV step.
 */
package app.clip.gallery;

import com.ixretor.music.musicclip.core.audio.codec.AudioProcessor;
import com.ixretor.music.musicclip.save.guard.AudioNativeUtils;

/**
 * Turns the MP3 encoder's percent into the processor's progress: the WAV step ends at base + 0.1,
 * the encoder fills the rest up to 1, e.g. base 0.2 gives 0.3 at 0% and 1.0 at 100%.
 */
public class ProgressForwarder implements AudioNativeUtils.AudioNativeUtilsListener {
    public final AudioProcessor processor;
    public final float base;

    public ProgressForwarder(AudioProcessor processor, float base) {
        this.processor = processor;
        this.base = base;
    }

    @Override
    public void onProgress(int percent) {
        AudioProcessor.OnAudioProgressListener listener = processor.listener;
        // The listener is read once into a local. When it is null, the percent is dropped.
        if (listener != null) {
            // For example, base 0.5 at 50% gives 0.5 + 0.1 + 0.4 × 0.5 = 0.8.
            listener.onAudioDealProcess(base + 0.1F + (0.9F - base) * percent / 100F);
        }
    }
}
