package app.image.loader;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixretor.music.musicclip.SongListActivity;

/**
 * Opens the clip editor for the selected row's file path. Does nothing when there is no cursor or
 * the selected position is NO_POSITION.
 */
public class AudioItemClickListener
        implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        Cursor cursor = SongListActivity.getAdapter(owner).getCursor();
        SongListActivity.toggleFlag ^= true;
        if (cursor != null && SongListActivity.getSelectedPosition(owner) != RecyclerView.NO_POSITION) {
            cursor.moveToPosition(SongListActivity.getSelectedPosition(owner));
            SongListActivity.toggleFlag ^= true;
            // getColumnIndex returns -1 when "_data" is absent, and getString then throws.
            final String path = cursor.getString(cursor.getColumnIndex("_data"));
            SongListActivity.toggleFlag ^= true;
            owner.launchClipEditor(1795F, path);
            SongListActivity.toggleFlag ^= true;
        }
    }

    public final SongListActivity owner;

    public AudioItemClickListener(SongListActivity activity) {
        owner = activity;
    }
}
