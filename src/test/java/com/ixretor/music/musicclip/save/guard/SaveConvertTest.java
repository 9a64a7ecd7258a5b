/*
 * Robolectric tests that run the save flow from RingtoneShareActivity through ConvertService on a
 * 5 s, 160000-byte random stereo source, then check the saved file, the screen and the result.
 * setUp registers an "audio/raw" decoder that copies each input buffer unchanged and counts
 * buffers, so a test can set stallAt to park the codec thread on the stalled/resume latches and
 * read progress midway. startSave opens the screen, lets it start the service, marks the service
 * as running and builds it from the intent the screen started. waitFor idles the main looper until
 * the worker thread's posted results arrive. tearDown opens every latch, so a failed test leaves
 * no thread blocked.
 */
package com.ixretor.music.musicclip.save.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.clip.gallery.ClipParams;
import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;
import com.ixretor.music.musicclip.core.audio.codec.AudioProcessor;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Save job: RingtoneShareActivity opened as AudioCutActivity opens it, ConvertService driven with
 * the intent the screen started, on a 5 s stereo 8 kHz 16-bit source whose decoder passes PCM
 * through in 100 ms samples.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SaveConvertTest.TimedExtractor.class, SaveConvertTest.CopyingBroadcasts.class})
public class SaveConvertTest {
    static final String SOURCE = "/sdcard/song.m4a";
    // 8000 frames a second, 2 channels, 2 bytes a sample: 32000 bytes per second, and 4 bytes per
    // stereo frame.
    static final int BYTES_PER_SECOND = 8000 * 2 * 2;

    /** ShadowMediaExtractor keeps no sample times; this gives them from the read position. */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor extends ShadowMediaExtractor {
        /**
         * Static because Robolectric creates the shadow instances; setUp sets it to the source's
         * byte count.
         */
        static int length;

        /**
         * Reads the read offsets that ShadowMediaExtractor keeps privately, one per track; these
         * tests only use track 0.
         */
        private int[] positions() {
            return ReflectionHelpers.getField(this, "trackSampleReadPositions");
        }

        @Implementation
        protected long getSampleTime() {
            int p = positions()[0];
            // Converts the byte offset to microseconds: offset 32000 gives 1000000 µs, and -1 once
            // the whole track has been read.
            return p >= length ? -1 : p * 1000000L / BYTES_PER_SECOND;
        }

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // Converts microseconds to a byte offset and clears the low two bits to land on a
            // 4-byte frame: 1234 µs gives 39 bytes, rounded down to 36.
            positions()[0] = (int) (timeUs * BYTES_PER_SECOND / 1000000L) & ~3;
        }

        /** As on a device, false once no sample follows the one just read. */
        @Implementation
        protected boolean advance() {
            return super.advance() && positions()[0] < length;
        }
    }

    /** A device copies a broadcast's intent when it is sent; Robolectric queues the sender's own object, which ConvertService reuses. */
    @Implements(className = "android.app.ContextImpl")
    public static class CopyingBroadcasts extends ShadowContextImpl {
        @Implementation
        protected void sendBroadcast(Intent intent) {
            // The copy means later changes the sender makes to its own Intent do not alter a
            // broadcast already queued.
            super.sendBroadcast(new Intent(intent));
        }
    }

    // 5 s of audio; filled from Random(7), so every run writes the same bytes.
    final byte[] source = new byte[5 * BYTES_PER_SECOND];
    // Number of input buffers the decoder has been given, counting from 1.
    final AtomicInteger fed = new AtomicInteger();
    // Opened when the decoder reaches input number stallAt; resume lets it go on; hold parks the
    // worker in the listener of the home test.
    final CountDownLatch stalled = new CountDownLatch(1);
    final CountDownLatch resume = new CountDownLatch(1);
    final CountDownLatch hold = new CountDownLatch(1);
    // -1 never equals the counter, so by default the decoder never stalls.
    int stallAt = -1;
    // Copied into ClipParams.cutEnabled; the whole-source test turns it off.
    boolean cut = true;
    // Worker thread caught in the home test, so the test can join it before ending.
    Thread worker;
    File dir;
    ActivityController<RingtoneShareActivity> controller;
    RingtoneShareActivity activity;
    ServiceController<ConvertService> service;

    @Before
    public void setUp() {
        new Random(7).nextBytes(source);
        TimedExtractor.length = source.length;
        // Input and output buffers of 3200 bytes each, 100 ms of this source.
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(BYTES_PER_SECOND / 10, BYTES_PER_SECOND / 10,
                (in, out) -> {
                    // The stall runs on the codec's calling thread, which is blocked until resume
                    // opens or 5 s pass.
                    if (fed.incrementAndGet() == stallAt) {
                        stalled.countDown();
                        await(resume);
                    }
                    // Passes input through unchanged, so the saved PCM can be compared byte for
                    // byte with the source.
                    out.put(in);
                }));
        dir = new File(Environment.getExternalStorageDirectory(), "MusicClip");
        dir.mkdirs();
    }

    @After
    public void tearDown() {
        // Opens both latches so that any worker still waiting ends now instead of after its 5 s
        // timeout.
        resume.countDown();
        hold.countDown();
        // Removes the decoder so that the next test's setUp registers it afresh.
        ShadowMediaCodec.clearCodecs();
    }

    static void await(CountDownLatch latch) {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static void idle() {
        // Runs every main-looper task already due, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the worker thread runs, for at most 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 10 ms sleep bound the wait at about 10 s.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // One more idle, so a result posted during the last sleep is handled before the check.
        idle();
        assertTrue(done.getAsBoolean());
    }

    void addAudioTrack() {
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 2);
        // 5 s duration, matching the 160000 bytes at 32000 bytes per second.
        format.setLong(MediaFormat.KEY_DURATION, 5000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(SOURCE), format, source);
    }

    /** Opens the share screen as AudioCutActivity.exportClip does and starts ConvertService with its intent. */
    File startSave(boolean mp3, int startMs, int endMs) {
        File out = new File(dir, "MusicClip_1" + (mp3 ? ".mp3" : ".wav"));
        ClipParams param = new ClipParams();
        // ClipParams fields are filled the way the share screen receives them from
        // AudioCutActivity.
        param.mediaType = 2;
        param.inputPath = SOURCE;
        param.savePath = out.getPath();
        param.mp3 = mp3;
        param.cutEnabled = cut;
        param.startMs = startMs;
        param.endMs = endMs;
        param.fileName = out.getName();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RingtoneShareActivity.class).putExtra("param", param).putExtra("isSaved", false);
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(RingtoneShareActivity.class, intent).setup();
        activity = controller.get();
        assertEquals("Saving audio : 0%", status());
        // Advances the paused main looper by 100 ms; by then the screen must have asked for
        // ConvertService.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf((Application) app).getNextStartedService();
        assertEquals(ConvertService.class.getName(), started.getComponent().getClassName());
        // Set before the service is built, so that any check the screen makes while saving finds
        // the service alive.
        running(true);
        // Start flags 0 and start id 1.
        service = Robolectric.buildService(ConvertService.class, started).create().startCommand(0, 1);
        return out;
    }

    /** What ActivityManager reports for the separate process while the service lives. */
    void running(boolean yes) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(activity, ConvertService.class);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Either the one service entry or none; the home test switches to none after destroying
        // the service.
        shadowOf(am).setServices(yes ? Collections.singletonList(info) : Collections.emptyList());
    }

    String status() {
        return ((TextView) activity.findViewById(R.id.ii_em_ycy_anijt_xfaj_uwtlwjxx)).getText().toString();
    }

    boolean shownDone() {
        return activity.findViewById(R.id.ii_em_uqfdGys).getVisibility() == View.VISIBLE;
    }

    /** Finished state: file name shown, saved-location toast, save reported, service stopped, temporary files gone. */
    void assertFinished(File out) {
        List<String> events = MobclickAgent.events;
        // Events take the stub's form of id followed by the attribute map; done must be the last
        // one, and start must appear at some point before it.
        assertEquals("save{save=done}", events.get(events.size() - 1));
        assertTrue(events.contains("save{save=start}"));
        assertEquals(out.getName(), status());
        assertEquals(100, RingtoneShareActivity.getProgressBar(activity).getProgress());
        // The toast ends with the folder and the file name on a new line.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("MusicClip/\n" + out.getName()));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ConvertService.class.getName(), stopped.getComponent().getClassName());
        // Temporary files the job uses in the output folder must be removed once it finishes.
        assertFalse(new File(dir, "tmp.data").exists());
        assertFalse(new File(dir, "tmp.wav").exists());
    }

    @Test
    public void wavSaveOfRangeWritesTheSourceSamplesWithProgress() throws Exception {
        addAudioTrack();
        // Stalls on the 12th decoder input, well before the end of the 2 s range, so the progress
        // shown must sit between 0 and 90%.
        stallAt = 12;
        File out = startSave(false, 1000, 3000);
        await(stalled);
        idle();
        String mid = status();
        // [1-8]?[0-9] accepts 0 to 89; the next lines require the label to match the bar and rule
        // out 0.
        assertTrue(mid, mid.matches("Saving audio : [1-8]?[0-9]%"));
        assertEquals(mid, "Saving audio : " + RingtoneShareActivity.getProgressBar(activity).getProgress() + "%");
        assertFalse(mid.endsWith(" 0%"));
        resume.countDown();
        waitFor(this::shownDone);
        assertFinished(out);

        byte[] wav = Files.readAllBytes(out.toPath());
        ByteBuffer h = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // The range 1000–3000 ms is 2 s, so 64000 bytes of PCM.
        int data = 2 * BYTES_PER_SECOND;
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        // RIFF size is the file length less 8: 36 header bytes after it plus 64000 of data.
        assertEquals(36 + data, h.getInt(4));
        // Format 1 is PCM; then channels 2, rate 8000, byte rate 32000, block align 4 and 16 bits
        // a sample.
        assertEquals(1, h.getShort(20));
        assertEquals(2, h.getShort(22));
        assertEquals(8000, h.getInt(24));
        assertEquals(BYTES_PER_SECOND, h.getInt(28));
        assertEquals(4, h.getShort(32));
        assertEquals(16, h.getShort(34));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(data, h.getInt(40));
        // A 44-byte header followed by exactly the data, nothing more.
        assertEquals(44 + data, wav.length);
        // The data must be source bytes 32000 to 96000, i.e. 1 s to 3 s.
        assertTrue(Arrays.equals(Arrays.copyOfRange(source, BYTES_PER_SECOND, 3 * BYTES_PER_SECOND),
                Arrays.copyOfRange(wav, 44, wav.length)));
    }

    @Test
    public void wavSaveOfWholeSourceKeepsItsLastSample() throws Exception {
        addAudioTrack();
        cut = false;
        File out = startSave(false, 0, 5000);
        waitFor(this::shownDone);
        assertFinished(out);
        byte[] wav = Files.readAllBytes(out.toPath());
        // All 160000 source bytes, so the final sample, read after advance() has already returned
        // false, must be kept.
        assertTrue(Arrays.equals(source, Arrays.copyOfRange(wav, 44, wav.length)));
    }

    @Test
    public void mp3SaveWritesMpegAudioFrames() throws Exception {
        addAudioTrack();
        File out = startSave(true, 500, 2500);
        waitFor(this::shownDone);
        assertFinished(out);
        byte[] mp3 = Files.readAllBytes(out.toPath());
        assertTrue(mp3.length > 1000);
        // frame sync, MPEG 2.5 (the version of 8 kHz), Layer III, sample-rate index 2 = 8000 Hz
        assertEquals(0xFF, mp3[0] & 0xFF);
        // Masking with 0xFE drops the protection bit, so 0xE2 checks sync, version and layer
        // together.
        assertEquals(0xE2, mp3[1] & 0xFE);
        assertEquals(2, (mp3[2] >> 2) & 3);
        // a second frame follows the first, and so on: count frame headers at their sync words
        int frames = 0;
        // Any byte pair matching the sync word counts, so this only checks a lower bound.
        for (int i = 0; i + 1 < mp3.length; i++) {
            if ((mp3[i] & 0xFF) == 0xFF && (mp3[i + 1] & 0xFE) == 0xE2) {
                frames++;
            }
        }
        assertTrue("frames " + frames, frames >= 10);
    }

    @Test
    public void homeWhileSavingStopsDeletesThePartialFileAndReturnsNotSaved() throws Exception {
        addAudioTrack();
        // Stalls on the very first input, so the listener can be swapped before any progress is
        // reported.
        stallAt = 1;
        File out = startSave(false, 1000, 3000);
        await(stalled);
        // hold the worker inside the WAV step, once the output file has been started
        CountDownLatch converting = new CountDownLatch(1);
        // Reads the service's AudioProcessor and its listener fields directly.
        AudioProcessor processor = service.get().dealAudio;
        AudioProcessor.OnAudioProgressListener real = processor.listener;
        processor.listener = new AudioProcessor.OnAudioProgressListener() {
            public void onAudioDealNoAudioTrack() { real.onAudioDealNoAudioTrack(); }
            public void onAudioDealFinsh() { real.onAudioDealFinsh(); }
            public void onAudioDealStop() { real.onAudioDealStop(); }
            public void onAudioDealNotSupportFormat() { real.onAudioDealNotSupportFormat(); }
            public void onAudioDealProcess(float proc) {
                real.onAudioDealProcess(proc);
                // getCount() > 0 makes only the first report at or past 90% block; later reports
                // go straight through.
                if (proc >= 0.9F && converting.getCount() > 0) {
                    worker = Thread.currentThread();
                    converting.countDown();
                    await(hold);
                }
            }
        };
        resume.countDown();
        // Fails the test if no report reached 90% within 5 s.
        assertTrue(converting.await(5, TimeUnit.SECONDS));
        assertTrue(out.exists());

        // Taps the button on the screen and then the button in the dialog it opens; the service
        // must be stopped after that.
        activity.findViewById(R.id.ii_em_xmfwj_gfhp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ii_em_i_i_djx).performClick();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(ConvertService.class.getName(), stopped.getComponent().getClassName());
        // the system destroys the service (and its process, so nothing more comes from the worker)
        service.destroy();
        // Marks the service gone only after destroying it, as the system would report it.
        running(false);
        idle();
        assertTrue(activity.isFinishing());
        // The partial file must be gone once the screen has been destroyed.
        controller.pause().stop().destroy();
        assertFalse(out.exists());
        // 2008 for this path, where the failure tests expect 2007; isSaved false in both.
        assertEquals(2008, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isSaved", true));

        // let the worker end, so that nothing it posts outlives this test
        hold.countDown();
        // Joining waits for the held worker to leave the listener, and the idle then runs whatever
        // it posted.
        worker.join(5000);
        idle();
    }

    @Test
    public void sourceWithoutAudioTrackEndsInItsFailureToast() {
        // Only a video track, so the save finds no audio to convert.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(SOURCE), MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[100]);
        startSave(false, 1000, 3000);
        idle();
        assertEquals(activity.getString(R.string.zh_em_xjqjhy_fzint_ijxywtd), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(2007, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isSaved", true));
    }

    @Test
    public void serviceGoneWhileSavingEndsWithFailureToast() {
        addAudioTrack();
        Context app = RuntimeEnvironment.getApplication();
        ClipParams param = new ClipParams();
        param.mediaType = 2;
        param.inputPath = SOURCE;
        param.savePath = new File(dir, "MusicClip_2.wav").getPath();
        Intent intent = new Intent(app, RingtoneShareActivity.class).putExtra("param", param).putExtra("isSaved", false);
        // The activity is built but ConvertService is never created, so nothing reports progress.
        activity = Robolectric.buildActivity(RingtoneShareActivity.class, intent).setup().get();
        // the service never runs: SaveTimeoutTask finds it gone 2 s after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertEquals(activity.getString(R.string.zh_em_fzint_nx_kfnqzwj), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(2007, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("isSaved", true));
    }
}
