/*
 * Wraps jump3r's command-line Main. saveAudio runs it with the WAV and MP3 paths as arguments,
 * forwards its progress events to the listener and turns the outcome into a status code. stopSave
 * only records a code, which saveAudio reads once the encoder has returned.
 */
package com.ixretor.music.musicclip.save.guard;

import android.content.Context;

import de.sciss.jump3r.Main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Encodes a 16-bit PCM WAV file to MP3 with jump3r, on the calling thread.
 */
public class AudioNativeUtils {

    public interface AudioNativeUtilsListener {
        void onProgress(int percent);
    }

    public AudioNativeUtilsListener listener;
    public long supportDurations;
    // last value given to stopSave; 0 marks a stop asked for while saving
    public int stopCode = -1;

    public AudioNativeUtils() {
    }

    public void initConfig(Context context) {
    }

    /**
     * Does not interrupt an encode that is running. A 0 stored here turns a run that succeeds
     * afterwards into -2.
     */
    public void stopSave(int code) {
        this.stopCode = code;
    }

    public void setAudioNativeUtilsListener(AudioNativeUtilsListener listener, long supportDurations) {
        this.listener = listener;
        this.supportDurations = supportDurations;
    }

    /**
     * Returns 0 when the MP3 was written, a negative value when the encoder failed or a stop came
     * while it ran. The sample rate and channel count are read from the WAV header by jump3r.
     */
    public int saveAudio(String wavPath, String mp3Path, int sampleRate, int channels) {
        try {
            Main encoder = new Main();
            encoder.getSupport().addPropertyChangeListener("progress", new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent event) {
                    // Read into a local, so the null check and the call use the same listener even
                    // if it is replaced during the encode.
                    AudioNativeUtilsListener l = listener;
                    if (l != null && event.getNewValue() instanceof Integer) {
                        l.onProgress((Integer) event.getNewValue());
                    }
                }
            });
            // The two paths are passed like command-line arguments. Any nonzero result maps to -1.
            int result = encoder.run(new String[]{wavPath, mp3Path});
            if (result != 0) {
                return -1;
            }
            // Checked only after a successful run, so a stop asked for mid-encode lets the encode
            // finish but returns -2.
            if (stopCode == 0) {
                return -2;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
