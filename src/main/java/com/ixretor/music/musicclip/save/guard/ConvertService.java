/*
 * a foreground service that converts one audio clip per start request and reports back only
 * through broadcasts on ACTION_INTENT_RECEIVER. onStartCommand reads the ClipParams extra and
 * calls startDeal, which builds an AudioProcessor, prepares it on the main thread and runs the
 * conversion on a new worker thread. AAC output from a copy-only or AAC source goes through the
 * processor's own process call; any other case is decoded here with MediaCodec, then either
 * re-encoded to ADTS AAC straight into the output or written as raw PCM and converted afterwards.
 * The processor's listener routes progress to sendProgress and end states to the posted end
 * methods, which share bcIntent and isStopService with onDestroy; onDestroy stops the processor,
 * sends state 7 if no end was sent, and kills the process.
 */
package com.ixretor.music.musicclip.save.guard;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import app.clip.gallery.ClipParams;
import app.clip.gallery.ProgressForwarder;
import app.clip.gallery.ProgressHolder;

import com.ixretor.music.musicclip.core.audio.codec.AudioProcessor;
import com.ixretor.music.musicclip.audioclip.MusicClipApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ConvertService extends Service {

    /**
     * action of every broadcast from this service; receivers read the int extra "state" and, for
     * state 0, the percent in "step"
     */
    public static String ACTION_INTENT_RECEIVER = "com.ixretor.music.musicclip.save.guard.ConvertService";
    /**
     * "state" codes: 0 progress, 1 finished, 2 stopped, 5 and 6 no video or audio decoder, 7 sent
     * by onDestroy when the run ended without another end state; this file sends no 3 or 4
     */
    public static int INTENT_RECEIVER_STATE_DOING = 0;
    public static int INTENT_RECEIVER_STATE_FINISHED = 1;
    public static int INTENT_RECEIVER_STATE_STOPED = 2;
    public static int INTENT_RECEIVER_STATE_SERVER_FINISH = 7;
    public static int INTENT_RECEIVER_STATE_STOPED_VIDEO_DESTROY = 3;
    public static int INTENT_RECEIVER_STATE_STOPED_AUDIO_DESTROY = 4;
    public static int INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC = 5;
    public static int INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC = 6;
    /**
     * static, so it counts null-intent starts across service instances in one process; nothing
     * here resets it, and the fourth such start gives up (see onStartCommand)
     */
    public static int reStartCnt = 0;

    /**
     * highest percent already broadcast; sendProgress compares against it
     */
    public int lastProgress = -1;
    public int scaleType = 0;
    public int mOutputHeight = 0;
    public int mOutputWidth = 0;
    /**
     * request read from the "param" extra; startDeal and the format callback read it
     */
    public ClipParams param = null;
    /**
     * shared between threads: the worker keeps its own reference to the same object, while
     * onDestroy clears isProcessing on it, releases it and nulls this field
     */
    public AudioProcessor dealAudio = null;
    /**
     * created with the no-argument constructor while the service is constructed, so it posts to
     * the main thread; every end method runs there in posting order
     */
    public Handler mHandler = new Handler();
    /**
     * true once an end state has gone out; procStop and onDestroy read it to avoid a second end
     * broadcast
     */
    public boolean isStopService = false;
    /**
     * canvas width over height, set in onStartCommand; e.g. 1280 by 720 gives about 1.78
     */
    public float videoWidthHeightRate = 1f;
    /**
     * one intent reused for every broadcast, with extras overwritten in place, so an end state
     * still carries the last "step" set by sendProgress
     */
    public Intent bcIntent;

    /**
     * sends state 6 from the main thread and stops the service; unlike procStop it does not check
     * isStopService first
     */
    private void notSupportAudioFormat() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
                }
                if (bcIntent != null) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_NO_AUDIO_DECODEC);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * sends state 5 from the main thread and stops the service; the listener also uses it when the
     * input has no audio track
     */
    private void notSupportVideoFormat() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
                }
                if (bcIntent != null) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED_NO_VIDEO_DECODEC);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * sends state 1 from the main thread and stops the service once the worker reports success
     */
    private void procFinish() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
                }
                if (bcIntent != null) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_FINISHED);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * posted like the other end methods, so it runs after any end the worker posted earlier, and
     * reads isStopService on the main thread
     */
    private void procStop() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bcIntent == null) {
                    bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
                }
                // one terminal state per run: a stop after another end, such as the worker's own
                // after its listener's, is not sent again
                if (bcIntent != null && !isStopService) {
                    bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
                    sendBroadcast(bcIntent);
                    releaseWakeLock();
                    isStopService = true;
                    stopSelf();
                }
            }
        });
    }

    /**
     * puts the service in the foreground before any work starts; from Android O the notification
     * must name a channel, here the application's channelId, while older releases take a bare
     * Notification
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = new Notification.Builder(this, MusicClipApplication.channelId).build();
            // ongoing, not clearable and marked as a foreground-service notification; id 1 is the
            // id stopForeground later removes
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            startForeground(1,notification);
        }
        else {
            Notification notification = new Notification();
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR;
            notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            startForeground(1,notification);
        }
    }

    private void releaseWakeLock() {
    }

    private void getNextWidthHeight() {
        int max = (mOutputWidth > mOutputHeight) ? mOutputWidth : mOutputHeight;

        int size = 0;
        if (max > 1920) {
            size = 1920;
        } else if (max > 1280) {
            size = 1280;
        } else if (max > 720) {
            size = 720;
        } else if (max > 640) {
            size = 640;
        }

        int scaledX = size;
        int scaledY = (int) ((float) scaledX / videoWidthHeightRate);
        if (scaledY > size) {
            scaledY = size;
            scaledX = (int) ((float) scaledY * videoWidthHeightRate);
        }

        scaledX = ((scaledX % 2) == 1) ? scaledX - 1 : scaledX;
        scaledY = ((scaledY % 2) == 1) ? scaledY - 1 : scaledY;

        mOutputWidth = scaledX;
        mOutputHeight = scaledY;
    }

    /**
     * only values above the highest one sent so far are broadcast, so repeats and backward steps
     * are dropped; lastProgress starts at -1 so that 0 still goes out
     */
    private void sendProgress(final int proc) {
        if (proc > lastProgress) {
            lastProgress = proc;
            if (bcIntent == null) {
                bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
            }
            if (bcIntent != null) {
                // percent from onAudioDealProcess; e.g. a fraction of 0.456 arrives here as 45,
                // since the cast truncates
                bcIntent.putExtra("step", proc);
                bcIntent.putExtra("state", INTENT_RECEIVER_STATE_DOING);
                sendBroadcast(bcIntent);
            }
        }
    }

    /**
     * an mp3 clip selects the ALTERNATE output format, every other clip the DEFAULT one
     */
    private void startDeal() {
        AudioProcessor.OutPutFormat format = AudioProcessor.OutPutFormat.DEFAULT;
        if (param.mp3) {
            format = AudioProcessor.OutPutFormat.ALTERNATE;
        }

        // cutting is described by the flag plus startMs and endMs; the worker below treats them as
        // millisecond offsets from the first sample
        dealAudio = new AudioProcessor(param.inputPath, param.savePath, format, param.cutEnabled, param.startMs, param.endMs);
        // the application context, not the service, so the processor holds nothing tied to this
        // service instance
        dealAudio.context = getApplicationContext();
        // turns each processor event into one of this service's broadcasts; the worker calls these
        // on its own thread, so the end methods post to the main thread
        dealAudio.listener = new AudioProcessor.OnAudioProgressListener() {
            @Override
            public void onAudioDealNoAudioTrack() {
                notSupportVideoFormat();
            }

            @Override
            public void onAudioDealProcess(float proc) {
                // a fraction of the whole job from 0 to 1 becomes a whole percent; e.g. 0.999
                // gives 99, so 100 only goes out for exactly 1.0
                sendProgress((int) (proc * 100));
            }

            @Override
            public void onAudioDealFinsh() {
                procFinish();
            }

            @Override
            public void onAudioDealStop() {
                procStop();
            }

            @Override
            public void onAudioDealNotSupportFormat() {
                // mediaType 1 (a clip from a video) reports the unsupported format as a video decoder
                // problem, any other kind as an audio decoder problem
                if (param.mediaType == 1) {
                    notSupportVideoFormat();
                } else {
                    notSupportAudioFormat();
                }
            }
        };

        // prepare runs on the main thread; when it fails, state 6 is sent and no worker thread is
        // started
        if (dealAudio.prepare('n', "m_initAudio0")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // local copy, so onDestroy nulling the field does not null it mid-run; the
                    // object itself is still shared, so clearing its isProcessing ends the loop
                    AudioProcessor dealAudio = ConvertService.this.dealAudio;
                    if (dealAudio != null) {
                        boolean isSuccess = false;

                        if (dealAudio.isPrepared) {
                            // folder part of the output path; e.g. "/a/b/c.mp3" gives "/a/b",
                            // which also receives tmp.data and tmp.wav; mkdir creates only that
                            // last folder
                            String outputDir = dealAudio.outputPath.substring(0, dealAudio.outputPath.lastIndexOf('/'));
                            File dir = new File(outputDir);
                            if (!dir.exists()) {
                                try {
                                    dir.mkdir();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // live-run flag: the loop below and each conversion step check it, and
                            // clearing it from any thread turns the run into a stop
                            dealAudio.isProcessing = true;
                            // AAC output from a copy-only or AAC source is handled inside process;
                            // any other case is decoded here with MediaCodec
                            if (dealAudio.isAacOutput && dealAudio.isCopyOnly) {
                                isSuccess = dealAudio.process(2029.0F, false);
                            } else if (dealAudio.isAacOutput && dealAudio.isAacInput) {
                                isSuccess = dealAudio.process(2029.0F, true);
                            } else {
                                String tmpOutFilePath = null;
                                FileOutputStream fos = null;
                                BufferedOutputStream bos = null;
                                try {
                                    // time of the first sample before any seek; startTime, endTime
                                    // and the progress values are all measured from it
                                    long sampleTimeUsStart = dealAudio.extractor.getSampleTime();
                                    if (dealAudio.isCutEnabled && dealAudio.startTime > 0) {
                                        // seeking to the previous sync sample can land before the
                                        // start, so the loop advances until a sample is within 500
                                        // ms of it; e.g. first sample 0, startTime 3000: 2,400,000
                                        // µs leaves 600 ms and advances, 2,600,000 µs leaves 400
                                        // ms and stops
                                        dealAudio.extractor.seekTo(sampleTimeUsStart + dealAudio.startTime * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                        boolean isEOS = false;
                                        while (!isEOS) {

                                            long lastTime = dealAudio.extractor.getSampleTime();
                                            if (((sampleTimeUsStart / 1000L) + dealAudio.startTime) - (lastTime / 1000L) < 500) {
                                                break;
                                            }
                                            isEOS = !dealAudio.extractor.advance();
                                        }

                                        // the stream ended before the start position was reached
                                        if (isEOS) {
                                            procStop();
                                            return;
                                        }
                                    }

                                    float progressLimit;
                                    // share of the progress range the decode loop fills: 0.9 for
                                    // WAV, where the PCM-to-WAV step adds the rest; 0.2 for other
                                    // non-AAC output, where later native encoding follows; 1.0 for
                                    // AAC, written directly
                                    if (!dealAudio.isAacOutput) {
                                        // raw decoded PCM is collected here, then converted and
                                        // deleted at the end; any older file of that name is
                                        // removed first
                                        tmpOutFilePath = outputDir + "/tmp.data";
                                        try {
                                            File tmpOutFile = new File(tmpOutFilePath);
                                            if (tmpOutFile.exists()) {
                                                tmpOutFile.delete();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        fos = new FileOutputStream(new File(tmpOutFilePath));
                                        if (dealAudio.isWavOutput) {
                                            progressLimit = 0.90f;
                                        } else {
                                            progressLimit = 0.2f;
                                        }
                                    } else {
                                        fos = new FileOutputStream(new File(dealAudio.outputPath));
                                        progressLimit = 1.0f;
                                    }

                                    // 64 KiB buffer, so each small decoded chunk is not a separate
                                    // file write
                                    bos = new BufferedOutputStream(fos, 64 * 1024);

                                    // legacy array API: the indices returned by dequeue calls
                                    // index these arrays, which must be refetched after
                                    // INFO_OUTPUT_BUFFERS_CHANGED
                                    ByteBuffer[] codecInputBuffers = dealAudio.decoder.getInputBuffers();
                                    ByteBuffer[] codecOutputBuffers = dealAudio.decoder.getOutputBuffers();
                                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                                    ByteBuffer[] codecEncoderInputBuffers = null;
                                    ByteBuffer[] codecEncoderOutputBuffers = null;
                                    MediaCodec.BufferInfo bufferInfoEncoder = null;
                                    if (dealAudio.isAacOutput) {
                                        codecEncoderInputBuffers = dealAudio.encoder.getInputBuffers();
                                        codecEncoderOutputBuffers = dealAudio.encoder.getOutputBuffers();
                                        bufferInfoEncoder = new MediaCodec.BufferInfo();
                                    }
                                    // with cutting enabled, the length is the span between
                                    // startTime and endTime; e.g. startTime 2000 and
                                    // endTime 12000 give 10000 ms, the divisor for every
                                    // progress value below
                                    int durationMs = dealAudio.isCutEnabled ? (dealAudio.endTime - dealAudio.startTime) : dealAudio.duration;
                                    // presentation time of the last encoded frame written; frames
                                    // not later than it are dropped
                                    long encoderLastPts = -1L;
                                    boolean decoderDone = false;
                                    // set once the end of stream has been handed from the decoder to the encoder
                                    boolean decoderOutputDone = false;
                                    // decoder output buffer held until the encoder takes it
                                    int outIdx = -1;
                                    // set by the decoder's end of stream in the PCM path, or the
                                    // encoder's in the AAC path; ends the loop below
                                    boolean assetDone = false;
                                    // each pass may feed the decoder, drain it, hand a buffer to
                                    // the encoder and drain the encoder, each waiting up to 10000
                                    // µs (10 ms); clearing isProcessing leaves the loop at the
                                    // next pass
                                    while (true) {
                                        boolean processing = dealAudio.isProcessing;
                                        if (!processing || assetDone) {
                                            break;
                                        }

                                        if (!decoderDone && processing) {
                                            // INFO_TRY_AGAIN_LATER means no free input buffer in
                                            // 10 ms; the pass goes on and retries next time
                                            int inDecoderIdx = dealAudio.decoder.dequeueInputBuffer(10000);
                                            if (inDecoderIdx != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                                ByteBuffer inputBuf = codecInputBuffers[inDecoderIdx];
                                                int chunkSize = dealAudio.extractor.readSampleData(inputBuf, 0);
                                                long decoderPtsUs = dealAudio.extractor.getSampleTime();
                                                // endTime is an end offset in ms counted from
                                                // the first sample, compared in µs; once a sample
                                                // reaches it, an empty end-of-stream buffer is
                                                // queued and the sample just read is left out
                                                if (dealAudio.endTime != -1 && ((decoderPtsUs - sampleTimeUsStart) >= (dealAudio.endTime * 1000L))) {
                                                    dealAudio.decoder.queueInputBuffer(inDecoderIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                    decoderDone = true;
                                                } else {
                                                    if (chunkSize >= 0) {
                                                        // readSampleData returns a negative size once no
                                                        // sample is left, and then nothing is queued here
                                                        dealAudio.decoder.queueInputBuffer(inDecoderIdx, 0, chunkSize, decoderPtsUs, dealAudio.extractor.getSampleFlags());
                                                    }

                                                    // a buffer just filled with a sample is the
                                                    // decoder's now, so the end of stream goes in
                                                    // the next one, once no sample is left to read
                                                    decoderDone = !dealAudio.extractor.advance() && chunkSize < 0;
                                                    if (decoderDone) {
                                                        dealAudio.decoder.queueInputBuffer(inDecoderIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                    }
                                                }
                                            }
                                        }

                                        // in the AAC path a decoded buffer waits in outIdx until
                                        // the encoder takes it, so no further decoder output is
                                        // dequeued meanwhile and info still describes the held
                                        // buffer
                                        if (dealAudio.isProcessing && !decoderOutputDone && outIdx == -1) {
                                            int outIdxDecoder = dealAudio.decoder.dequeueOutputBuffer(info, 10000);
                                            if (outIdxDecoder != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                                float progress;
                                                if (outIdxDecoder == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                                    // the old array is stale from here on; later indices
                                                    // refer to the new one
                                                    codecOutputBuffers = dealAudio.decoder.getOutputBuffers();
                                                } else if (outIdxDecoder == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                                    // the reported sample rate, channel count and PCM
                                                    // encoding are read after the loop to describe the
                                                    // PCM file
                                                    dealAudio.audioFormat = dealAudio.decoder.getOutputFormat();
                                                } else if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                                                    if (dealAudio.isAacOutput) {
                                                        outIdx = outIdxDecoder;
                                                    } else {
                                                        if (info.size > 0) {
                                                            try {
                                                                ByteBuffer buffer = codecOutputBuffers[outIdxDecoder];
                                                                buffer.position(info.offset);
                                                                buffer.limit(info.offset + info.size);
                                                                byte[] outData = new byte[info.size];
                                                                buffer.get(outData, 0, info.size);
                                                                // position is put back to the offset so the codec
                                                                // gets its buffer as it was handed out
                                                                buffer.position(info.offset);
                                                                bos.write(outData, 0, outData.length);

                                                                if (dealAudio.listener != null) {
                                                                    // fraction of the span already decoded, scaled by
                                                                    // progressLimit; e.g. presentationTimeUs 5,000,000
                                                                    // with first sample 0, startTime 2000, durationMs
                                                                    // 10000 and limit 0.2 gives (5000 - 2000) / 10000 ×
                                                                    // 0.2 = 0.06, shown as 6
                                                                    progress = (((info.presentationTimeUs - sampleTimeUsStart) / 1000) - dealAudio.startTime) * 1.0f / durationMs * progressLimit;
                                                                    dealAudio.listener.onAudioDealProcess(progress);
                                                                }
                                                            } catch (IOException ioe) {
                                                                ioe.printStackTrace();
                                                                Log.e("Cls_em_FzintIjfq", "startProc bos.write error!!!");
                                                                // a PCM file with a gap is no result; the run ends as a stop
                                                                dealAudio.isProcessing = false;
                                                            }
                                                        }

                                                        // released only after copying, because the array
                                                        // entry is the codec's own memory
                                                        dealAudio.decoder.releaseOutputBuffer(outIdxDecoder, false);

                                                        // in the PCM path the decoder's end of stream is the
                                                        // end of the whole run
                                                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                            assetDone = true;
                                                        }
                                                    }
                                                } else {
                                                    dealAudio.decoder.releaseOutputBuffer(outIdxDecoder, false);
                                                }
                                            }
                                        }

                                        if (dealAudio.isAacOutput && outIdx != -1) {
                                            int encodeInIdx = dealAudio.encoder.dequeueInputBuffer(10000);
                                            if (encodeInIdx != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                                ByteBuffer buffer = codecEncoderInputBuffers[encodeInIdx];
                                                // info was last filled for the held buffer, as the
                                                // decoder is not dequeued while outIdx is set
                                                int outChunkSize = info.size;
                                                long outKeyTime = info.presentationTimeUs;
                                                if (outChunkSize >= 0) {
                                                    // a duplicate, so moving position and limit does not
                                                    // touch the decoder's view of its own buffer
                                                    ByteBuffer outBuf = codecOutputBuffers[outIdx].duplicate();
                                                    outBuf.position(info.offset);
                                                    outBuf.limit(info.offset + outChunkSize);
                                                    buffer.position(0);
                                                    buffer.put(outBuf);

                                                    // info.flags is passed on, so the decoder's
                                                    // end-of-stream mark reaches the encoder, which then
                                                    // marks its own last output
                                                    dealAudio.encoder.queueInputBuffer(encodeInIdx, 0, outChunkSize, outKeyTime, info.flags);
                                                }

                                                // the decoder buffer goes back only once its bytes
                                                // are copied into the encoder's input
                                                dealAudio.decoder.releaseOutputBuffer(outIdx, false);

                                                outIdx = -1;
                                                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                    decoderOutputDone = true;
                                                }
                                            }
                                        }

                                        // drained on every pass, even with no new input, so
                                        // encoded frames keep leaving the codec
                                        if (dealAudio.isAacOutput && !assetDone) {
                                            int encodeOutIdx = dealAudio.encoder.dequeueOutputBuffer(bufferInfoEncoder, 10000);
                                            if (encodeOutIdx != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                                if (encodeOutIdx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                                    codecEncoderOutputBuffers = dealAudio.encoder.getOutputBuffers();
                                                } else if (encodeOutIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                                    // stored on the processor, which may read it when
                                                    // writing frames
                                                    dealAudio.encoderFormat = dealAudio.encoder.getOutputFormat();
                                                } else {
                                                    ByteBuffer encodedData = codecEncoderOutputBuffers[encodeOutIdx];
                                                    if ((bufferInfoEncoder.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                                                        if (bufferInfoEncoder.size != 0) {
                                                            // a frame whose time is not later than the last one
                                                            // written is dropped, so duplicates and backward
                                                            // steps never reach the file
                                                            if (encoderLastPts < bufferInfoEncoder.presentationTimeUs) {
                                                                // each raw AAC frame gets a 7-byte ADTS header, the
                                                                // standard framing that lets a plain .aac stream be
                                                                // played; e.g. a 371-byte frame becomes 378 bytes,
                                                                // with the payload copied from index 7 on
                                                                int aacLength = bufferInfoEncoder.size + 7;
                                                                encodedData.position(bufferInfoEncoder.offset);
                                                                encodedData.limit(bufferInfoEncoder.offset + bufferInfoEncoder.size);
                                                                byte[] outData = new byte[aacLength];
                                                                // given the full frame length, header included, and
                                                                // fills the bytes before index 7
                                                                dealAudio.writeAdtsHeader("m_oPacket01", true, outData, aacLength);
                                                                encodedData.get(outData, 7, bufferInfoEncoder.size);
                                                                encodedData.position(bufferInfoEncoder.offset);

                                                                try {
                                                                    bos.write(outData, 0, outData.length);
                                                                } catch (IOException e) {
                                                                    e.printStackTrace();
                                                                    // a truncated file is no result; the run ends as a stop
                                                                    dealAudio.isProcessing = false;
                                                                }

                                                                if (dealAudio.listener != null) {
                                                                    // unlike the PCM path, this uses the encoder's time
                                                                    // without subtracting sampleTimeUsStart and without
                                                                    // a progressLimit, so the AAC path fills the whole
                                                                    // range
                                                                    dealAudio.listener.onAudioDealProcess(((bufferInfoEncoder.presentationTimeUs / 1000) - dealAudio.startTime) * 1.0f / durationMs);
                                                                }
                                                                encoderLastPts = bufferInfoEncoder.presentationTimeUs;
                                                            }
                                                        }

                                                        // the encoder marks its last output with end of
                                                        // stream once the flag passed in from the decoder
                                                        // has gone through it
                                                        if ((bufferInfoEncoder.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                            assetDone = true;
                                                        }
                                                    }

                                                    dealAudio.encoder.releaseOutputBuffer(encodeOutIdx, false);
                                                }
                                            }
                                        }
                                    }

                                    // the PCM file is complete only once the buffered stream is
                                    // flushed and closed, so this happens before it is converted
                                    try {
                                        bos.flush();
                                        bos.close();
                                        fos.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // for AAC the output file is already complete; a stopped run
                                    // skips conversion, and the final block below turns it into a
                                    // stop
                                    if (!dealAudio.isProcessing || dealAudio.isAacOutput) {
                                        isSuccess = true;
                                    } else {
                                        boolean isPcmFileExists;
                                        try {
                                            // if checking throws, the file is assumed present and
                                            // conversion is attempted
                                            isPcmFileExists = new File(tmpOutFilePath).exists();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            isPcmFileExists = true;
                                        }

                                        // without an audioHelper there is no conversion step, so
                                        // only the cleanup below runs and the run counts as failed
                                        if (dealAudio.audioHelper == null) {
                                            isPcmFileExists = false;
                                        }

                                        if (isPcmFileExists) {
                                            // defaults of 44100 Hz, two channels and 16-bit PCM
                                            // apply for any key the decoder's output format lacks
                                            // or fails to read
                                            int sampleRateInHz = 44100;
                                            try {
                                                if (dealAudio.audioFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                                                    sampleRateInHz = dealAudio.audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            int channelInt = 2;
                                            try {
                                                if (dealAudio.audioFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                                                    channelInt = dealAudio.audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                                            try {
                                                // "pcm-encoding" is MediaFormat's key for the PCM
                                                // sample encoding, given as an AudioFormat encoding
                                                // constant
                                                if (dealAudio.audioFormat.containsKey("pcm-encoding")) {
                                                    audioFormat = dealAudio.audioFormat.getInteger("pcm-encoding");
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // minimum AudioRecord buffer for this rate and
                                            // encoding, used as the chunk size for conversion; any
                                            // channel count other than 1 is described as stereo
                                            // here
                                            int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelInt == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO, audioFormat);
                                            // conversion progress goes through ProgressHolder,
                                            // which gets the processor and progressLimit
                                            dealAudio.audioHelper.setListener(1304.0, true, new ProgressHolder(dealAudio, progressLimit));
                                            String tmpWavFilePath = outputDir + "/tmp.wav";
                                            // WAV output is the converted PCM itself; any other
                                            // format goes PCM to tmp.wav, then the native encoder
                                            // writes outputPath, with isProcessing checked before
                                            // each step so a stop skips the rest
                                            if (dealAudio.isWavOutput) {
                                                isSuccess = dealAudio.audioHelper.convertPcmToWav(true, "m_convertW0", tmpOutFilePath, dealAudio.outputPath, sampleRateInHz, bufferSize, channelInt);
                                            } else {
                                                isSuccess = false;
                                                if (dealAudio.isProcessing) {
                                                    isSuccess = dealAudio.audioHelper.convertPcmToWav(true, "m_convertW0", tmpOutFilePath, tmpWavFilePath, sampleRateInHz, bufferSize, channelInt);
                                                    File tmpWavFile = new File(tmpWavFilePath);
                                                    if (tmpWavFile.exists()) {
                                                        if (dealAudio.isProcessing) {
                                                            // size taken from getAvailableBytes on tmp.wav,
                                                            // divided by 1000, and handed with the listener to
                                                            // the native encoder
                                                            long suportDurations = dealAudio.getAvailableBytes("m_1234", "m_ze03", 'o', 536.0, 572.0, tmpWavFile) / 1000;
                                                            dealAudio.nativeUtils = new AudioNativeUtils();
                                                            dealAudio.nativeUtils.initConfig(dealAudio.context);
                                                            dealAudio.nativeUtils.stopSave(85);
                                                            dealAudio.nativeUtils.setAudioNativeUtilsListener(new ProgressForwarder(dealAudio, progressLimit), suportDurations);
                                                            // a negative result marks the run failed; the
                                                            // converter is then dropped from the processor so
                                                            // onDestroy does not stop it again
                                                            int result = dealAudio.nativeUtils.saveAudio(tmpWavFilePath, dealAudio.outputPath, sampleRateInHz, channelInt);
                                                            if (result < 0) {
                                                                isSuccess = false;
                                                            }

                                                            dealAudio.nativeUtils = null;
                                                        }

                                                        // tmp.wav is deleted whether encoding ran or not
                                                        try {
                                                            if (tmpWavFile.exists()) {
                                                                tmpWavFile.delete();
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // tmp.data is deleted on every non-AAC outcome that
                                        // reaches here, converted or not
                                        try {
                                            File pcmFile = new File(tmpOutFilePath);
                                            if (pcmFile.exists()) {
                                                pcmFile.delete();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        if (bos != null) {
                                            bos.flush();
                                            bos.close();
                                        }

                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    isSuccess = false;
                                } catch (Throwable t) {
                                    try {
                                        if (bos != null) {
                                            bos.flush();
                                            bos.close();
                                        }

                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    throw t;
                                }

                                // final result: a cleared isProcessing always reports a stop;
                                // otherwise success reports finish and failure a stop
                                if (!dealAudio.isProcessing) {
                                    if (dealAudio.listener != null) {
                                        dealAudio.listener.onAudioDealStop();
                                    }

                                    isSuccess = false;
                                } else {
                                    if (dealAudio.listener != null) {
                                        if (isSuccess) {
                                            dealAudio.listener.onAudioDealFinsh();
                                        } else {
                                            dealAudio.listener.onAudioDealStop();
                                        }
                                    }
                                }

                                // marks the run over, so a later onDestroy finds no live run
                                dealAudio.isProcessing = false;
                            }
                        }

                        // also reached when prepare succeeded but isPrepared was false, so a run
                        // that never started still ends with a stop broadcast, unless the listener
                        // already sent its end
                        if (!isSuccess) {
                            procStop();
                        }
                    }
                }
            }).start();
        } else {
            notSupportAudioFormat();
        }
    }

    /**
     * clearing isProcessing ends the worker's loop and skips its later steps; the processor's
     * recorder and native converter are stopped before release
     */
    @Override
    public void onDestroy() {
        stopForeground(true);
        scaleType = 0;

        if (dealAudio != null) {
            try {
                dealAudio.isProcessing = false;

                if (dealAudio.audioHelper != null) {
                    try {
                        if (dealAudio.audioHelper.isRecording) {
                            dealAudio.audioHelper.audioRecord.stop();
                        }
                        dealAudio.audioHelper.isRecording = false;
                        dealAudio.audioHelper.isConverting = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dealAudio.audioHelper = null;
                }

                if (dealAudio.nativeUtils != null) {
                    dealAudio.nativeUtils.stopSave(0);
                    dealAudio.nativeUtils = null;
                }
                dealAudio.release();
                dealAudio = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // with no end state sent yet, state 7 tells the receiver the service ended on its own
        if (bcIntent == null) {
            bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
        }
        if(!isStopService) {
            if (bcIntent == null) {
                bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
            }
            bcIntent.putExtra("state", INTENT_RECEIVER_STATE_SERVER_FINISH);
            sendBroadcast(bcIntent);
        }
        stopForeground(true);
        super.onDestroy();
        // ends the whole process, including any worker thread still running, so nothing survives
        // the service
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onLowMemory() {
        Log.e(TAG, "onLowMemory !!!!!!");
        super.onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }
    public static final boolean isShowDebug = false;
    public static final String TAG = "SlideShow";

    /**
     * a null intent means the system restarted the service without a request; the first three such
     * starts return START_REDELIVER_INTENT, and the fourth (reStartCnt reaching 4) broadcasts
     * state 2 and stops
     */
    @Override
    public int onStartCommand(Intent intents, int flags, int startId) {
        if (intents == null) {
            reStartCnt++;
            Log.e("Service", "onStartCommand intent is null !!!!!!!!!!!!!!");
            if (reStartCnt < 4) {
                return START_REDELIVER_INTENT;
            } else {
                Intent intent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
                intent.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
                sendBroadcast(intent);
                isStopService = true;
                stopSelf();
                return START_STICKY;
            }
        } else {
            // a real request clears the end flag and makes a fresh bcIntent, so progress and end
            // extras from an earlier run do not carry over
            isStopService = false;
            bcIntent = new Intent(ConvertService.ACTION_INTENT_RECEIVER);
            param = intents.getParcelableExtra("param");

            // without a "param" extra there is nothing to convert, so state 2 is sent at once
            if (param == null) {
                bcIntent.putExtra("state", INTENT_RECEIVER_STATE_STOPED);
                sendBroadcast(bcIntent);
                isStopService = true;
                stopSelf();
            } else {
                scaleType = 0;
                // the canvas size and its aspect ratio are stored; the conversion itself uses only
                // the processor's paths and cut settings
                mOutputWidth = param.canvasWidth;
                mOutputHeight = param.canvasHeight;
                videoWidthHeightRate = (float)mOutputWidth / (float)mOutputHeight;

                startDeal();
            }

            // START_NOT_STICKY: if the system kills the process, this request is not restarted
            return START_NOT_STICKY;
        }
    }
}
