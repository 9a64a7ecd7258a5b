/*
 * Feeds a RecyclerView with one row per VideoClip, each showing a thumbnail, a title and a mm:ss
 * duration. The adapter keeps its own list, copied at construction, and marks the row at
 * selectedPosition as selected when binding. ClipViewHolder looks up the row's views once and
 * attaches a click listener that gets both the holder and this adapter. refreshItem rebinds one
 * row by position.
 */
package app.clip.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixretor.music.musicclip.R;

import java.util.ArrayList;
import java.util.List;

import app.feedback.Tally;
import app.feedback.VideoClip;
import app.media.data.DisplayUtils;

public class ClipListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemSelectionListener {
    }

    /**
     * The constructor copies the given list into this one, so later changes to the caller's list
     * are not seen here.
     */
    public List<VideoClip> items = new ArrayList<VideoClip>();

    public ItemSelectionListener callback;

    /**
     * -1 means no row is selected; onBindViewHolder compares it with each bound position.
     */
    public int selectedPosition = -1;


    public ClipListAdapter(List<VideoClip> items) {
        if(items!=null) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClipViewHolder clipViewHolder = (ClipViewHolder) holder;
        // Both branches set the flag, because a recycled holder may still carry the selected state
        // from an earlier row.
        if(selectedPosition == position) {
            ClipViewHolder.getContainer(clipViewHolder).setSelected(true);
        } else {
            ClipViewHolder.getContainer(clipViewHolder).setSelected(false);
        }

        VideoClip item = items.get(position);
        // A null entry leaves the row's image and texts as they were.
        if(item!=null) {
            RequestOptions baseOptions = new RequestOptions().centerCrop();
            // 53 dp is converted to pixels for this screen, and the image is center-cropped into a
            // square of that size.
            int size = DisplayUtils.dpToPx(clipViewHolder.itemView.getContext(), 53.0F);
            RequestOptions options = baseOptions.override(size, size);
            Glide.with(clipViewHolder.itemView.getContext()).load(item.source).apply(options).into(ClipViewHolder.getThumbnail(clipViewHolder));

            Tally.count += 1.0F;
            ClipViewHolder.getTitle(clipViewHolder).setText(item.title);
            // getDurationMs(true) is read as milliseconds, so 125000 shows as "02:05". Minutes do
            // not wrap at 60, so 3700000 shows as "61:40".
            ClipViewHolder.getDuration(clipViewHolder).setText(String.format("%02d:%02d", item.getDurationMs(true)/1000/60, item.getDurationMs(true)/1000%60));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rr_em_lfqqjwd_anijt_nyjr, parent, false);
        return new ClipViewHolder(view, this);
    }

    /**
     * Negative positions, including the default -1, are ignored, so no change is signalled for an
     * empty selection.
     */
    public void refreshItem(int pos) {
        if (pos >= 0) notifyItemChanged(pos);
    }


    /**
     * Holds the row's views, found once when the row is created, so binding does not search the
     * layout again.
     */
    static class ClipViewHolder extends RecyclerView.ViewHolder {
        public final ClipListAdapter outer;
        public ImageView thumbnail;
        public TextView title;
        public TextView duration;
        public View container;

        public ClipViewHolder(View itemView, ClipListAdapter outer) {
            super(itemView);
            this.outer = outer;

            thumbnail = (ImageView) itemView.findViewById(R.id.ii_em_a_nyjr_ufs);
            title = (TextView) itemView.findViewById(R.id.ii_em_a_sfrj);
            duration = (TextView) itemView.findViewById(R.id.ii_em_a_izwfynts);
            container = itemView.findViewById(R.id.ii_em_a_nyjr_x_n);
            itemView.setOnClickListener(new PathItemClickListener(this, outer));
        }

        /**
         * Static getters used by onBindViewHolder to reach the holder's views.
         */
        public static View getContainer(ClipViewHolder holder) { return holder.container; }
        public static ImageView getThumbnail(ClipViewHolder holder) { return holder.thumbnail; }
        public static TextView getTitle(ClipViewHolder holder) { return holder.title; }
        public static TextView getDuration(ClipViewHolder holder) { return holder.duration; }
    }
}
