/*
 * Pairs an AudioProcessor with the progress fraction its WAV step starts from. It declares no
 * methods, only these two fields.
 */
package app.clip.gallery;

import app.image.loader.WavRecorder;

import com.ixretor.music.musicclip.core.audio.codec.AudioProcessor;

/**
 * Given to WavRecorder while it writes a WAV file; WavRecorder reports through the processor's
 * listener from baseProgress on.
 */
public class ProgressHolder implements WavRecorder.RecordListener {
    public AudioProcessor processor;
    /**
     * Not final, unlike ProgressForwarder's base, so the starting point can be changed after
     * construction.
     */
    public float baseProgress;

    public ProgressHolder(AudioProcessor processor, float baseProgress) {
        this.processor = processor;
        this.baseProgress = baseProgress;
    }
}
