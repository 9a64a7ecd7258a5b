/*
 * Serves a GridView with one ThumbnailItemView cell per VideoClip in items, reusing recycled cells
 * and loading each thumbnail at the itemWidth by itemHeight size set by the owner. Every cell
 * getView hands out is recorded in attachedViews, and that record is what clearThumbnails walks,
 * so thumbnails are cleared even for cells that have scrolled off screen. Most methods also bump
 * the shared static counters tickCount and tickWeight.
 */
package app.clip.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audioclip.ThumbnailItemView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.feedback.VideoClip;
import app.util.text.TagBuilder;

/**
 * Grid adapter whose cells are ThumbnailItemView instances. Every cell it hands out is remembered
 * in attachedViews so that clearThumbnails can clear them all.
 */
public class ClipGridAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Held by reference and read by getCount, getItem and getView; it stays null until setItems is
     * called.
     */
    public List<VideoClip> items;
    /**
     * When non-null, getView tags each cell with the clip id and passes the grid to the cell; when
     * null, cells only load their thumbnail.
     */
    public GridView gridView = null;
    /**
     * Pixel sizes passed to loadThumbnail; both are 0 until the owning fragment sets them.
     */
    public int itemWidth = 0;
    public int itemHeight = 0;
    public HashMap<ThumbnailItemView, ThumbnailItemView> attachedViews = new HashMap<ThumbnailItemView, ThumbnailItemView>();
    public static float tickWeight = 301.0F;
    public static int tickCount = 324 + 96;

    /**
     * Keeps the context, which getView needs to build new cells when there is no recycled view.
     */
    public ClipGridAdapter(Context context) {
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        AbsListView.LayoutParams mGvItemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    }
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Every position reports type 0, so all cells share one recycling pool.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Clears the thumbnail of every remembered cell, but calls clearCaches(true) only on the first
     * one reached, since cachesCleared flips after that call. An empty map does nothing. Cells
     * stay in the map afterwards, so a later call reaches them again.
     */
    public void clearThumbnails() {
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        Iterator<ThumbnailItemView> selIterator = attachedViews.keySet().iterator();
        boolean cachesCleared = false;
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        while(selIterator.hasNext()) {
            ThumbnailItemView tiv = selIterator.next();
            ++tickCount;
            ++tickWeight;
            ++tickCount;
            tiv.clearThumbnail();
            ++tickCount;
            ++tickWeight;
            ++tickCount;
            if (!cachesCleared) {
                ++tickCount;
                ++tickWeight;
                ++tickCount;
                tiv.clearCaches(true);
                ++tickCount;
                ++tickWeight;
                ++tickCount;
                cachesCleared = true;
            }
        }

    }

    /**
     * A null list counts as empty, so the grid can be shown before setItems without indexing into
     * null.
     */
    public int getCount() {
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        return this.items == null ? 0 : items.size();
    }

    /**
     * Relies on the grid asking only for positions below getCount; any other position makes
     * List.get throw.
     */
    public Object getItem(int position) {
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        return items.get(position);
    }

    public long getItemId(int position) {
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        return position;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Reuses convertView when given, which assumes every recycled view came from this method and
     * is a ThumbnailItemView. Otherwise it builds a new cell. Each cell is then registered, has a
     * child hidden, is tagged when a grid is known, and starts loading its clip's thumbnail.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        VideoClip item = items.get(position);
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        ThumbnailItemView thumbnailView;
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        if(convertView == null) {
            convertView = new ThumbnailItemView(context);
            ++tickCount;
            ++tickWeight;
            ++tickCount;
        } else {
            ++tickCount;
            ++tickWeight;
            ++tickCount;
        }

        thumbnailView = (ThumbnailItemView) convertView;
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        // HashMap works as an identity set here because View does not override equals, so a
        // recycled cell is stored once no matter how often it is rebound.
        if(attachedViews.get(thumbnailView) == null) {
            attachedViews.put(thumbnailView, thumbnailView);
            ++tickCount;
            ++tickWeight;
            ++tickCount;
        }

        // The view stays hidden but still takes up its
        // space.
        thumbnailView.findViewById(R.id.ii_em_anijt_xjq_anijt_nrl).setVisibility(View.INVISIBLE);

        ++tickCount;
        ++tickWeight;
        ++tickCount;
        if(gridView != null) {
            // Both tags are built from a fixed prefix plus item.id, so a cell's views carry the id
            // of the clip bound most recently.
            thumbnailView.findViewById(R.id.ii_em_anijt_xjq_nrlAnjb).setTag(TagBuilder.startWith("GridViewImageView").append(item.id).toString());
            ++tickCount;
            ++tickWeight;
            ++tickCount;
            thumbnailView.findViewById(R.id.ii_em_anijt_xjq_anijt_nrl).setTag(TagBuilder.startWith("GridViewImageViewVideo").append(item.id).toString());
            ++tickCount;
            ++tickWeight;
            ++tickCount;
            thumbnailView.setGridView(true, gridView);
            ++tickCount;
            ++tickWeight;
            ++tickCount;
        }

        thumbnailView.loadThumbnail(true, item, itemWidth, itemHeight);
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        return convertView;
    }
    /**
     * Only swaps the list reference and does not notify observers, so a grid already showing this
     * adapter picks up the new list on its next refresh.
     */
    public void setItems(double value, boolean flag, List<VideoClip> items) {
        ++tickCount;
        ++tickWeight;
        ++tickCount;
        this.items = items;
        ++tickCount;
        ++tickWeight;
        ++tickCount;
    }
}
