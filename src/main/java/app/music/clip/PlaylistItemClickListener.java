/*
 * Click handler for one row of a ClipAdapter. It reads the row's position at click time and checks
 * it against the adapter's listener and cursor, then compares it with selectedPosition. A
 * different row moves the cursor, starts playback of that row's file path, updates
 * selectedPosition, redraws the old and new rows and forwards the click to the adapter's item
 * listener. The same row toggles the adapter's mediaPlayer and redraws the row. ClipAdapter's
 * static counters are bumped between steps and play no part in these decisions.
 */
package app.music.clip;

import android.view.View;

// Plays a newly selected item, or toggles play/pause on the selected one.
public class PlaylistItemClickListener implements View.OnClickListener {
    public final ClipAdapter.ClipViewHolder item;
    public final ClipAdapter owner;

    public PlaylistItemClickListener(ClipAdapter adapter, ClipAdapter.ClipViewHolder holder) {
        this.owner = adapter;
        this.item = holder;
    }

    public void onClick(View view) {
        // Read on each click rather than stored, so it reflects the holder's row at that moment.
        int position = this.item.getPosition();
        ClipAdapter.counterChar++;
        ClipAdapter.counterFloat += 1.0F;
        ClipAdapter.counterChar++;
        ClipAdapter.counterCharB++;
        ClipAdapter.counterChar++;
        ClipAdapter.counterFloat += 1.0F;
        ClipAdapter.counterChar++;
        // A missing listener, or a negative position or one at or past the cursor's row count,
        // makes the click a no-op; e.g. with 5 rows, only positions 0 to 4 pass.
        if(this.owner.itemClickListener != null && position >= 0 && position < this.owner.cursor.getCount()) {
            if(position != this.owner.selectedPosition) {
                // The bounds test above keeps this move within the cursor's rows.
                this.owner.cursor.moveToPosition(position);
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                // The file path comes from the cursor's "_data" column at the clicked row, which
                // is why the cursor is moved first.
                String path = this.owner.cursor.getString(this.owner.cursor.getColumnIndex("_data"));
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                this.owner.startPlayback(path);
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                // The old selection is saved before selectedPosition changes so both rows can be
                // redrawn; e.g. moving from row 2 to row 5 refreshes 2, then 5.
                int previousPosition = this.owner.selectedPosition;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                this.owner.selectedPosition = position;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                this.owner.refreshRow(previousPosition);
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                this.owner.refreshRow(this.owner.selectedPosition);
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                // The item listener gets a null parent view, the row's itemView and an id of 0, so
                // the id argument carries no information.
                this.owner.itemClickListener.onItemClick(null, this.item.itemView, position, 0L);
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
            } else {
                // Same row: with no player only the row is redrawn; otherwise a playing player is
                // paused and a paused one is started.
                if(this.owner.mediaPlayer != null) {
                    if(this.owner.mediaPlayer.isPlaying()) {
                        this.owner.mediaPlayer.pause();
                        ClipAdapter.counterChar++;
                        ClipAdapter.counterFloat += 1.0F;
                        ClipAdapter.counterChar++;
                        ClipAdapter.counterCharB++;
                        ClipAdapter.counterChar++;
                        ClipAdapter.counterFloat += 1.0F;
                        ClipAdapter.counterChar++;
                    } else {
                        this.owner.mediaPlayer.start();
                        ClipAdapter.counterChar++;
                        ClipAdapter.counterFloat += 1.0F;
                        ClipAdapter.counterChar++;
                        ClipAdapter.counterCharB++;
                        ClipAdapter.counterChar++;
                        ClipAdapter.counterFloat += 1.0F;
                        ClipAdapter.counterChar++;
                    }
                }

                // Runs whether or not a player exists, so the row can reflect the toggled state.
                this.owner.refreshRow(this.owner.selectedPosition);
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
                ClipAdapter.counterCharB++;
                ClipAdapter.counterChar++;
                ClipAdapter.counterFloat += 1.0F;
                ClipAdapter.counterChar++;
            }
        }

    }
}
