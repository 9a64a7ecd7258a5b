/*
 * Describes one cut job and owns its media objects. The constructor fixes the paths, output kind
 * and range. prepare opens the extractor and starts the decoder, and only isPrepared being true
 * means both are usable. release frees the decoder, encoder and extractor and nulls each one, so
 * calling it again, as prepare's error paths may, does nothing.
 */
package com.ixretor.music.musicclip.core.audio.codec;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import app.image.loader.WavRecorder;

import com.ixretor.music.musicclip.save.guard.AudioNativeUtils;

import java.io.File;

/**
 * Holds what ConvertService needs to cut one audio track: the extractor on the source's audio
 * track, its started decoder, the range and the output kind. The decode loop itself runs in
 * ConvertService's worker thread.
 */
public class AudioProcessor {

    public enum OutPutFormat {
        DEFAULT,
        ALTERNATE
    }

    public interface OnAudioProgressListener {
        void onAudioDealNoAudioTrack();

        void onAudioDealProcess(float proc);

        void onAudioDealFinsh();

        void onAudioDealStop();

        void onAudioDealNotSupportFormat();
    }

    public Context context;
    public OnAudioProgressListener listener;
    /**
     * Set only by prepare; true means both extractor and decoder are live.
     */
    public boolean isPrepared = false;
    public boolean isProcessing = false;
    // no AAC output exists, so these three stay false and the AAC branches are never taken
    public boolean isAacOutput = false;
    public boolean isCopyOnly = false;
    public boolean isAacInput = false;
    public boolean isCutEnabled;
    public boolean isWavOutput;
    public String inputPath;
    public String outputPath;
    public MediaExtractor extractor;
    /**
     * Start of the range in ms; it is 0 when cutting is off.
     */
    public int startTime;
    // end of the range in ms, -1 when the whole track is taken
    public int endTime;
    /**
     * Track length in ms, derived from the format's duration in microseconds. It stays 0 when the
     * format gives none.
     */
    public int duration;
    public MediaCodec decoder;
    public MediaCodec encoder;
    public MediaFormat encoderFormat;
    public MediaFormat audioFormat;
    public WavRecorder audioHelper;
    public AudioNativeUtils nativeUtils;

    public AudioProcessor(String in, String out, OutPutFormat format, boolean cut, int startMs, int endMs) {
        this.inputPath = in;
        this.outputPath = out;
        // Only DEFAULT gives WAV output; ALTERNATE leaves isWavOutput false.
        this.isWavOutput = (format == OutPutFormat.DEFAULT);
        this.isCutEnabled = cut;
        // Without cutting, the range is forced to the whole track, start 0 and end -1, whatever
        // was passed.
        this.startTime = cut ? startMs : 0;
        this.endTime = cut ? endMs : -1;
        this.audioHelper = WavRecorder.getInstance();
    }

    /**
     * Opens the extractor on the first audio track and starts a decoder for it. A source without
     * an audio track, or a track no decoder can be made for, tells the listener, releases what was
     * opened and returns true with isPrepared false. Any other failure releases and returns false
     * without calling the listener; the caller reports it.
     */
    public boolean prepare(char mode, String tag) {
        // Reset first, so a failed later call never leaves a true value from an earlier one.
        isPrepared = false;
        try {
            // Assigned to the field before setDataSource, so release can still free it if the
            // source fails to open.
            extractor = new MediaExtractor();
            extractor.setDataSource(inputPath);
            int audioTrack = -1;
            // Only the first audio track in track order is used. For example, a video at track 0
            // with audio at track 1 selects track 1.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    audioTrack = i;
                    audioFormat = format;
                    break;
                }
            }
            if (audioTrack < 0) {
                Log.e("AudioProcessor", "no audio track in " + inputPath);
                release();
                // release runs before the callback, so the listener sees the media objects already
                // freed. A null listener would throw here; the outer catch would then release
                // again and return false.
                listener.onAudioDealNoAudioTrack();
                // True means prepare reached a verdict. Callers tell success from a reported
                // failure by isPrepared.
                return true;
            }
            extractor.selectTrack(audioTrack);
            if (audioFormat.containsKey(MediaFormat.KEY_DURATION)) {
                // KEY_DURATION is in microseconds, so 185000000 becomes 185000 ms.
                duration = (int) (audioFormat.getLong(MediaFormat.KEY_DURATION) / 1000L);
            }

            // Codec failures are caught on their own, so they reach the listener as an unsupported
            // format rather than as a general failure.
            try {
                // The decoder is chosen by the track's own MIME type, taken from the format found
                // above.
                decoder = MediaCodec.createDecoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
                // With no surface and no crypto, decoded PCM can only be read back from the
                // codec's output buffers.
                decoder.configure(audioFormat, null, null, 0);
                decoder.start();
            } catch (Exception e) {
                Log.e("AudioProcessor", "no decoder for " + audioFormat, e);
                release();
                listener.onAudioDealNotSupportFormat();
                return true;
            }
            isPrepared = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    /**
     * AAC output only, which this build never selects.
     */
    public boolean process(float seed, boolean reEncode) {
        return false;
    }

    /**
     * AAC output only, which this build never selects.
     */
    public void writeAdtsHeader(String tag, boolean flag, byte[] packet, int packetLen) {
    }

    /**
     * Bytes free on the storage that holds the file.
     */
    public long getAvailableBytes(String tag, String label, char flag, double seed, double seedValue, File file) {
        File dir = file.getParentFile();
        // A file with no parent directory, such as a bare file name, reports 0 bytes.
        return dir != null ? dir.getUsableSpace() : 0L;
    }

    public void release() {
        if (decoder != null) {
            // stop and release sit in separate try blocks, so a decoder that fails to stop is
            // still released.
            try {
                decoder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                decoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            decoder = null;
        }
        if (encoder != null) {
            // Here one try covers both calls, so if stop throws, the encoder's release is not
            // reached.
            try {
                encoder.stop();
                encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder = null;
        }
        if (extractor != null) {
            try {
                extractor.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            extractor = null;
        }
    }
}
