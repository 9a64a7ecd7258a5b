/*
 * Passes a tapped grid cell's clip to the owning fragment's selection listener, looking the clip
 * up by position in the fragment's current adapter. Nothing happens when no listener is set.
 */
package app.clip.gallery;

import android.view.View;
import android.widget.AdapterView;

import app.feedback.VideoClip;

public class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final ClipGridFragment owner;

    public GridItemClickListener(ClipGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(ClipGridFragment.getSelectionListener(this.owner)!=null) {
            // The adapter is read at click time, so a list swapped by populate is the one used.
            VideoClip item = (VideoClip) ClipGridFragment.getAdapter(this.owner).getItem(position);
            ClipGridFragment.getSelectionListener(this.owner).onClipSelected(item);
        }
    }
}
