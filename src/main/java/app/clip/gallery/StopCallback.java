/*
 * Confirm handler for a ClipDialog that stops conversion on the given RingtoneShareActivity.
 * deleteOnExit is set before stopConvert is called, so the flag is already true while the stop
 * runs. The static layout seed counters are bumped before and after the call.
 */
package app.clip.gallery;

import app.music.clip.ClipDialog;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

public class StopCallback implements ClipDialog.ConfirmCallback {
    public final RingtoneShareActivity player;

    public StopCallback(RingtoneShareActivity player) {
        this.player = player;
    }

    @Override
    public void onConfirm() {
        player.deleteOnExit = true;
        ++RingtoneShareActivity.layoutWidthSeed;
        ++RingtoneShareActivity.layoutHeightSeed;
        ++RingtoneShareActivity.layoutWidthSeed;
        RingtoneShareActivity.stopConvert(player, 't', 0x2f4, "m_stopT0");
        ++RingtoneShareActivity.layoutWidthSeed;
        ++RingtoneShareActivity.layoutHeightSeed;
        ++RingtoneShareActivity.layoutWidthSeed;
    }
}
