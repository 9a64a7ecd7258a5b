/*
 * Runnable that starts conversion on the given RingtoneShareActivity through its static
 * startConvert, then logs a save/start event with EventTracker. A failure in tracking is only
 * printed and does not undo the conversion already started.
 */
package app.clip.gallery;

import app.feedback.EventTracker;

import com.ixretor.music.musicclip.audio.codec.RingtoneShareActivity;

public class SaveRunnable implements Runnable {
    public final RingtoneShareActivity player;

    public SaveRunnable(RingtoneShareActivity player) {
        this.player = player;
    }

    @Override
    public void run() {
        RingtoneShareActivity.startConvert(player, 'j', 990);
        try {
            EventTracker.trackEvent(player, "save", "save", "start");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
