/*
 * Lists audio entries from a cursor in a RecyclerView and plays audio through one shared
 * MediaPlayer. Each bind moves the cursor to the row and fills in the title and the formatted
 * duration. The row at selectedPosition also gets a playing or paused icon that depends on the
 * player. startPlayback reuses the player and prepares it asynchronously. PreparedListener then
 * starts it, redraws the selected row and starts a Timer whose ProgressTimerTask writes the
 * position into progressBar. Cursor ownership passes through changeCursor and swapCursor.
 */
package app.music.clip;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixretor.music.musicclip.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

import pl.droidsonroids.gif.GifImageView;

public class ClipAdapter extends RecyclerView.Adapter {
    /**
     * Used only by onCreateViewHolder to get a LayoutInflater.
     */
    public Context context;
    /**
     * May be null, and then the list is empty. Adapter positions map one to one onto cursor rows.
     */
    public Cursor cursor;

    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Starts at NO_POSITION (-1), so no row is drawn as selected until this is set. Each bind
     * compares it with the row's position.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Created lazily by the first startPlayback and reused after that. Binds read isPlaying from
     * it to pick the selected row's icon.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Created by PreparedListener and cancelled and cleared by startPlayback, so the previous
     * clip's timer stops before the next clip is prepared.
     */
    public Timer progressTimer;
    /**
     * The progress bar of the selected row, taken from its latest bind. ProgressTimerTask writes
     * to it from the Timer's background thread, not the main thread.
     */
    public ProgressBar progressBar;


    public static char counterChar = 'i';
    public static float counterFloat = 301;
    public static char counterCharB = 'm';


    public ClipAdapter(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public int getItemCount() {
        // A null cursor, for example before any data is loaded, yields zero rows.
        if(cursor != null) {
            return cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ClipViewHolder instances.
        ClipViewHolder clipHolder = (ClipViewHolder) viewHolder;

        counterChar++;
        counterFloat += 1;
        counterChar++;
        counterCharB++;
        counterChar++;
        counterFloat += 1;
        counterChar++;
        // With no cursor there are no rows to bind, so the view is left untouched.
        if(cursor != null) {
            if (position == selectedPosition) {
                clipHolder.rowView.setSelected(true);
                counterChar++;
                counterFloat += 1;
                counterChar++;
                counterCharB++;
                counterChar++;
                counterFloat += 1;
                counterChar++;
                // Until startPlayback has created the player, the selected row's icon and its
                // progress and duration visibility are left as they are.
                if (mediaPlayer != null) {
                    // While the player plays, the row shows the progress bar in place of the
                    // duration. When the player is paused or finished, the duration comes back.
                    if (mediaPlayer.isPlaying()) {
                        clipHolder.gifView.setImageResource(R.drawable.source_em_nhts_rzxnh_uqfd_lnk);
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        counterCharB++;
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        clipHolder.playbackProgress.setVisibility(View.VISIBLE);
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        counterCharB++;
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        clipHolder.durationText.setVisibility(View.GONE);
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        counterCharB++;
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                    }
                    else {
                        clipHolder.gifView.setImageResource(R.drawable.source_em_nhts_fznit_n_x);
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        counterCharB++;
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        clipHolder.playbackProgress.setVisibility(View.GONE);
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        counterCharB++;
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        clipHolder.durationText.setVisibility(View.VISIBLE);
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                        counterCharB++;
                        counterChar++;
                        counterFloat += 1;
                        counterChar++;
                    }
                }
                // Publishing this row's bar here is what lets ProgressTimerTask update the row
                // that is currently selected.
                progressBar = clipHolder.playbackProgress;
                counterChar++;
                counterFloat += 1;
                counterChar++;
                counterCharB++;
                counterChar++;
                counterFloat += 1;
                counterChar++;
            }
            else {
                // Holders are recycled, so a row that is not selected is always reset to the idle
                // icon with its duration shown. It may still carry the state of an earlier
                // selected row.
                clipHolder.rowView.setSelected(false);
                counterChar++;
                counterFloat += 1;
                counterChar++;
                counterCharB++;
                counterChar++;
                counterFloat += 1;
                counterChar++;
                clipHolder.gifView.setImageResource(R.drawable.source_em_nhts_fznit_n_x);
                counterChar++;
                counterFloat += 1;
                counterChar++;
                counterCharB++;
                counterChar++;
                counterFloat += 1;
                counterChar++;
                clipHolder.playbackProgress.setVisibility(View.GONE);
                counterChar++;
                counterFloat += 1;
                counterChar++;
                counterCharB++;
                counterChar++;
                counterFloat += 1;
                counterChar++;
                clipHolder.durationText.setVisibility(View.VISIBLE);
                counterChar++;
                counterFloat += 1;
                counterChar++;
                counterCharB++;
                counterChar++;
                counterFloat += 1;
                counterChar++;
            }
            // The cursor is shared by all binds, so it must be moved to this row before every
            // read.
            cursor.moveToPosition(position);
            counterChar++;
            counterFloat += 1;
            counterChar++;
            counterCharB++;
            counterChar++;
            counterFloat += 1;
            counterChar++;
            // The cursor must have the TITLE and DURATION columns. Otherwise getColumnIndex
            // returns -1 and the read fails.
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
            counterChar++;
            counterFloat += 1;
            counterChar++;
            counterCharB++;
            counterChar++;
            counterFloat += 1;
            counterChar++;
            clipHolder.titleText.setText(title);
            counterChar++;
            counterFloat += 1;
            counterChar++;
            counterCharB++;
            counterChar++;
            counterFloat += 1;
            counterChar++;
            // Duration is in milliseconds. Hours show only from one hour on, so 3723000 ms (1 h 2
            // min 3 s) shows as 1:02:03 and 123000 ms as 02:03.
            long durationMs = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            // H is the hour of the day, so lengths of 24 hours or more wrap around. For example,
            // 90000000 ms (25 h) shows as 1:00:00.
            SimpleDateFormat durationFormat = new SimpleDateFormat(durationMs >= DateUtils.HOUR_IN_MILLIS ? "H:mm:ss" : "mm:ss");
            // The duration is a length of time, so it must not be shifted by the local time zone
            durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String duration = durationFormat.format(new Date(durationMs));
            counterChar++;
            counterFloat += 1;
            counterChar++;
            counterCharB++;
            counterChar++;
            counterFloat += 1;
            counterChar++;
            clipHolder.durationText.setText(duration);
            counterChar++;
            counterFloat += 1;
            counterChar++;
            counterCharB++;
            counterChar++;
            counterFloat += 1;
            counterChar++;
            // The click listener is replaced on every bind and receives this adapter and the
            // holder that is being bound.
            clipHolder.itemView.setOnClickListener(new PlaylistItemClickListener(this, clipHolder));
            counterChar++;
            counterFloat += 1;
            counterChar++;
            counterCharB++;
            counterChar++;
            counterFloat += 1;
            counterChar++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so that RecyclerView's layout params apply, and attachToRoot is
        // false because RecyclerView adds the row itself.
        return new ClipViewHolder(LayoutInflater.from(context).inflate(R.layout.rr_em_fifuyjw_rzxnh, viewGroup, false));
    }


    /**
     * Looks each child view up once when the holder is created, so later binds only set values on
     * them.
     */
    class ClipViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView durationText;
        public View rowView;
        public GifImageView gifView;
        public ProgressBar playbackProgress;

        public ClipViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.ii_em_ya_ynyqj);
            durationText = (TextView) itemView.findViewById(R.id.ii_em_ya_nskt);
            rowView = itemView.findViewById(R.id.ii_em_f_nyjr_x_n);
            gifView = (GifImageView) itemView.findViewById(R.id.ii_em_f_nyjr_ufs);
            playbackProgress = (ProgressBar) itemView.findViewById(R.id.ii_em_f_fzint_uwtlwjxx);
        }
    }

    /**
     * May return null when no cursor has been set. The cursor stays owned by the adapter.
     */
    public Cursor getCursor() {
        counterChar++;
        counterFloat += 1;
        counterChar++;
        counterCharB++;
        counterChar++;
        counterFloat += 1;
        counterChar++;
        return cursor;
    }

    /**
     * Replaces the cursor and closes the previous one. For example, swapping A for B refreshes the
     * list and closes A. Swapping A for A again closes nothing and does not refresh, because
     * changeCursor returns null.
     */
    public void swapCursor(Cursor cursor){
        counterChar++;
        counterFloat += 1;
        counterChar++;
        counterCharB++;
        counterChar++;
        counterFloat += 1;
        counterChar++;
        Cursor oldCursor = changeCursor(cursor);
        counterChar++;
        counterFloat += 1;
        counterChar++;
        counterCharB++;
        counterChar++;
        counterFloat += 1;
        counterChar++;
        if (oldCursor != null) {
            oldCursor.close();
            counterChar++;
            counterFloat += 1;
            counterChar++;
            counterCharB++;
            counterChar++;
            counterFloat += 1;
            counterChar++;
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        counterChar++;
        counterFloat += 1;
        counterChar++;
        counterCharB++;
        counterChar++;
        counterFloat += 1;
        counterChar++;
        this.itemClickListener = itemClickListener;
        counterChar++;
        counterFloat += 1;
        counterChar++;
        counterCharB++;
        counterChar++;
        counterFloat += 1;
        counterChar++;
    }

    /**
     * Passing the current cursor returns null and skips notifyDataSetChanged. Otherwise the whole
     * list is redrawn, and the old cursor is returned open, so the caller then owns it and must
     * close it.
     */
    public Cursor changeCursor(Cursor cursor) {
        if (cursor == this.cursor) {
            return null;
        } else {
            Cursor oldCursor = this.cursor;
            this.cursor = cursor;
            notifyDataSetChanged();
            return oldCursor;
        }
    }

    /**
     * Redraws one row. The first tap passes the old position -1, which redraws nothing.
     */
    public void refreshRow(int pos) {
        if (pos >= 0) notifyItemChanged(pos);
    }

    /**
     * Plays the file at playbackPath from the beginning. The call returns before playback starts,
     * because PreparedListener starts the player once preparation finishes.
     */
    public final void startPlayback(String playbackPath) {
        try {
            // The old timer is stopped first, so progress from the previous clip no longer reaches
            // progressBar while the new one prepares.
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns the player to its idle state, so setDataSource is allowed even if a
            // clip is playing or has finished.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playbackPath);
            mediaPlayer.setOnPreparedListener(new PreparedListener(this));
            mediaPlayer.setOnCompletionListener(new CompletionListener(this));
            mediaPlayer.prepareAsync();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
