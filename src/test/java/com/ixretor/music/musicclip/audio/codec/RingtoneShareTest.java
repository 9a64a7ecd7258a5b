/*
 * Tests RingtoneShareActivity as the editors open it after a save: a real file in external
 * storage's MusicClip folder, a ClipParams in the param extra and isSaved set to true.
 * ShadowContentResolver records inserts into the media authority rather than storing them, and
 * lastInsert reads the newest one, so each play, share, send or ringtone action can be tied to the
 * row registered for the file. mediaType 2 is the audio case and 0 the video case. leaveBy and
 * chooseType hold the dialog steps that several tests share.
 */
package com.ixretor.music.musicclip.audio.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import app.clip.gallery.ClipParams;
import app.clip.gallery.SocialAppPackages;
import app.music.clip.ClipDialog;
import com.ixretor.music.musicclip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The share screen reopened on a saved audio cut (mediaType 2, WAV): play, share, send, ringtone, back and home. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneShareTest {
    private File file;

    /** Writes the saved file where the editors put it and opens the screen as they do after a save. */
    private RingtoneShareActivity open(int mediaType) throws Exception {
        // The folder and file name match what the chooser test expects at the end of the file
        // provider path, /MusicClip/MusicClip_1.wav.
        File dir = new File(Environment.getExternalStorageDirectory(), "MusicClip");
        dir.mkdirs();
        file = new File(dir, "MusicClip_1.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes only make the file exist and non-empty; any playback information comes
            // from ShadowMediaPlayer.
            out.write(new byte[256]);
        }
        ClipParams param = new ClipParams();
        param.savePath = file.getAbsolutePath();
        param.mediaType = mediaType;
        // endMs 3000 matches the 3 s MediaInfo that playTogglesPlayerAndIcon registers.
        param.endMs = 3000;
        param.fileName = "MusicClip_1";
        // Robolectric's FakeMediaProvider acts as for apps targeting API 30+ and refuses "_data";
        // this app targets 28, where MediaProvider takes it. Use the resolver's recording stand-in.
        ShadowContentResolver.registerProviderInternal("media", null);
        // isSaved true is what backReturnsSavedResult expects to come back in the result intent.
        Intent intent = new Intent().putExtra("param", param).putExtra("isSaved", true);
        return Robolectric.buildActivity(RingtoneShareActivity.class, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShadowContentResolver.InsertStatement lastInsert(Activity a) {
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(a.getContentResolver()).getInsertStatements();
        // The newest insert is last; with no inserts, get(-1) throws and the test fails.
        return rows.get(rows.size() - 1);
    }

    /** Opens the screen, taps view, confirms the ClipDialog with the button that runs its callback; the screen ends. */
    private RingtoneShareActivity leaveBy(int view) throws Exception {
        RingtoneShareActivity a = open(2);
        // The tapped view must open a ClipDialog; its ii_em_i_i_djx button runs the callback that
        // finishes the screen, and the idle lets posted work run first.
        a.findViewById(view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClipDialog);
        dialog.findViewById(R.id.ii_em_i_i_djx).performClick();
        idle();
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void playTogglesPlayerAndIcon() throws Exception {
        RingtoneShareActivity a = open(2);
        // The info is keyed by the file path parsed as a Uri, so the player must open the file in
        // that form; it is registered after setup but before the first tap.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, Uri.parse(file.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        ImageView icon = a.findViewById(R.id.ii_em_xmfwj_anijt_nhts);
        icon.performClick();
        idle();
        assertTrue(a.mediaPlayer.isPlaying());
        // Playback loops, and the icon swaps its drawable at each toggle: one resource while
        // playing and another once paused.
        assertTrue(a.mediaPlayer.isLooping());
        assertEquals(R.drawable.source_em_nhts_rzxnh_uqfd_lnk, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        idle();
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(R.drawable.source_em_nhts_fznit_n_x, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playOfSavedVideoViewsItsVideoRow() throws Exception {
        RingtoneShareActivity a = open(0);
        a.findViewById(R.id.ii_em_xmfwj_anijt_nhts).performClick();
        idle();
        // In the video case the file goes into the video table, and ACTION_VIEW opens a uri under
        // that table that ends in the new row's id.
        ShadowContentResolver.InsertStatement row = lastInsert(a);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getUri());
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().startsWith(row.getUri() + "/"));
    }

    @Test
    public void shareToInstalledAppSendsAudioRow() throws Exception {
        RingtoneShareActivity a = open(2);
        PackageInfo info = new PackageInfo();
        info.packageName = SocialAppPackages.whatsappPackage;
        // Installing a package with the name held in SocialAppPackages is enough for this share
        // view to treat that app as present.
        shadowOf(a.getPackageManager()).installPackage(info);
        a.findViewById(R.id.ii_em_xmfwj_bmfyxfuu).performClick();

        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10001, sent.requestCode);
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        assertEquals("com.whatsapp", sent.intent.getPackage());
        assertEquals("audio/wav", sent.intent.getType());
        ShadowContentResolver.InsertStatement row = lastInsert(a);
        assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString("_data"));
        // Registered as audio, not in the images table.
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath()), row.getUri());
        Uri stream = sent.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is the inserted audio row's uri plus its id, so the receiving app gets a
        // media uri rather than the file path.
        assertTrue(stream.toString().startsWith(row.getUri() + "/"));
    }

    @Test
    public void shareToMissingAppShowsToast() throws Exception {
        RingtoneShareActivity a = open(2);
        // No package for this view is installed, so only the toast appears and nothing is started.
        a.findViewById(R.id.ii_em_xmfwj_kfhjgttp).performClick();
        assertEquals(a.getString(R.string.zh_em_bfwsnsl_st_nsxyfqqji), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void sendAndChooserShareCarryTheFile() throws Exception {
        RingtoneShareActivity a = open(2);
        a.findViewById(R.id.ii_em_xmfwj_rtwj).performClick();
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The plain send view leaves the package unset so the system chooses the app, but it still
        // registers the file first.
        assertNull(send.getPackage());
        assertEquals(file.getAbsolutePath(), lastInsert(a).getContentValues().getAsString("_data"));

        a.findViewById(R.id.ii_em_xmfwj_jrfnq).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10001, chooser.requestCode);
        // The chooser share wraps a SEND of generic type whose stream is a file provider content
        // uri under the app's authority, not a media row.
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent share = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/octet-stream", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.ixretor.music.musicclip.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/MusicClip/MusicClip_1.wav"));
    }

    /** Taps the ringtone view, picks the list entry and returns the write-settings request. */
    private static ShadowActivity.IntentForResult chooseType(RingtoneShareActivity a, int mode, int item) {
        shadowOf(a.getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), a.getPackageName(), mode);
        a.findViewById(R.id.share_ringtone).performClick();
        // List item 0 picks ringtone and item 2 picks alarm, as the request codes checked by the
        // two callers show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        assertEquals(Uri.parse("package:" + a.getPackageName()), request.intent.getData());
        // The settings screen answers RESULT_CANCELED, so the outcome depends only on the app-op
        // mode set above.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        return request;
    }

    @Test
    public void ringtoneOfferedForAudioOnly() throws Exception {
        assertEquals(View.VISIBLE, open(2).findViewById(R.id.share_ringtone).getVisibility());
        // open runs twice here; each call rewrites the same file and builds a new screen.
        assertEquals(View.GONE, open(0).findViewById(R.id.share_ringtone).getVisibility());
    }

    @Test
    public void ringtoneWithWriteSettingsSetsDefault() throws Exception {
        RingtoneShareActivity a = open(2);
        assertEquals(RingtoneManager.TYPE_RINGTONE, chooseType(a, AppOpsManager.MODE_ALLOWED, 0).requestCode);
        ShadowContentResolver.InsertStatement row = lastInsert(a);
        assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString("_data"));
        // The ringtone row carries is_ringtone, and Settings.System.RINGTONE points at that row's
        // uri plus its id.
        assertTrue(row.getContentValues().getAsBoolean("is_ringtone"));
        String ringtone = Settings.System.getString(a.getContentResolver(), Settings.System.RINGTONE);
        assertTrue(ringtone, ringtone.startsWith(row.getUri() + "/"));
        assertEquals("Set success!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmWithoutWriteSettingsShowsToast() throws Exception {
        RingtoneShareActivity a = open(2);
        assertEquals(RingtoneManager.TYPE_ALARM, chooseType(a, AppOpsManager.MODE_ERRORED, 2).requestCode);
        // With write-settings refused, the alarm setting stays unset and the screen shows its
        // permission toast instead.
        assertNull(Settings.System.getString(a.getContentResolver(), Settings.System.ALARM_ALERT));
        assertEquals(a.getString(R.string.zh_em_ujwrnxxnts__sjajw_fxpflfns), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsSavedResult() throws Exception {
        RingtoneShareActivity a = leaveBy(R.id.ii_em_rxl_htsyfnsjw);
        // The back view ends with result 2007 and hands back the isSaved true that open() passed
        // in.
        assertEquals(2007, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isSaved", false));
    }

    @Test
    public void homeReturns2008() throws Exception {
        // The home view ends the same way but with result 2008.
        assertEquals(2008, shadowOf(leaveBy(R.id.ii_em_xmfwj_gfhp)).getResultCode());
    }

    @Test
    public void hintToastNamesAudio() throws Exception {
        RingtoneShareActivity a = open(2);
        a.findViewById(R.id.ii_em_qd_anijt_xmfwj_ytu_mtrj).performClick();
        // The hint view only shows a toast about the audio.
        assertEquals(a.getString(R.string.zh_em_fzint_nx_xfansl), ShadowToast.getTextOfLatestToast());
    }
}
