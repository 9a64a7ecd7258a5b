/*
 * Runnable that, when run, calls hideLoading on the given RingtoneShareActivity and then bumps
 * that activity class's static layout seed counters.
 */
package app.clip.gallery;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

public class ProcessStartRunnable implements Runnable {
    public final RingtoneShareActivity player;

    public ProcessStartRunnable(RingtoneShareActivity player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.hideLoading(894, "m_Process1", 0x3f8);
        ++RingtoneShareActivity.layoutWidthSeed;
        ++RingtoneShareActivity.layoutHeightSeed;
        ++RingtoneShareActivity.layoutWidthSeed;
    }
}
