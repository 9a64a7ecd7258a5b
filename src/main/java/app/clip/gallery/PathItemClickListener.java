/*
 * Works through the holder's outer adapter: its items list, selectedPosition field, refreshItem
 * method and callback, which is cast to ActivityCallbackBinder to reach the select activity.
 */
package app.clip.gallery;

import android.net.Uri;
import android.view.View;

import app.feedback.ActivityCallbackBinder;
import com.ixretor.music.musicclip.clip.ClipSelectActivity;

import java.io.File;

// Selects the clicked clip, refreshes the old and new rows and hands the clip's uri to the select activity.
public class PathItemClickListener implements View.OnClickListener {
	public final ClipListAdapter.ClipViewHolder holder;

	public PathItemClickListener(ClipListAdapter.ClipViewHolder holder, ClipListAdapter adapter) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int position = holder.getPosition();
		// A position below 0 or at or past items.size() ends the click with nothing changed.
		if (position < 0 || position >= holder.outer.items.size())
			return;
		if (holder.outer.callback == null)
			return;
		// The old index is kept so both rows redraw; clicking the already selected row runs
		// refreshItem on it twice.
		int oldSelection = holder.outer.selectedPosition;
		holder.outer.selectedPosition = position;
		holder.outer.refreshItem(oldSelection);
		holder.outer.refreshItem(holder.outer.selectedPosition);
		Uri uri = Uri.fromFile(new File(holder.outer.items.get(position).source));
		ClipSelectActivity.setVideoUri(((ActivityCallbackBinder) holder.outer.callback).activity, uri);
		ClipSelectActivity.passThrough(null);
	}
}
