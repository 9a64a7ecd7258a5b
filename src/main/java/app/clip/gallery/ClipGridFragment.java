/*
 * Hosts a GridView of clips and keeps it fed by a ClipGridAdapter, choosing the layout and the
 * cell size by the landscape flag. onCreateView inflates the grid, routes clicks to a
 * GridItemClickListener and reuses any adapter already built by populate, or creates an empty one.
 * populate replaces the adapter with one holding a new list, clearing the old adapter's thumbnails
 * first. Selection is reported through selectionListener, which the click listener reads back
 * through the static accessors.
 */
package app.clip.gallery;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ixretor.music.musicclip.R;

import java.util.List;

import app.feedback.VideoClip;
import app.media.data.DisplayUtils;

public class ClipGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Receives the clip under the tapped grid cell.
     */
    public interface ClipSelectionListener {
        void onClipSelected(VideoClip item);
    }
    /**
     * Read by populate and by the size formulas; onCreateView fills it from getContext() only when
     * it is still null.
     */
    public Context context;

    public ClipSelectionListener selectionListener;
    public ClipGridAdapter adapter;

    /**
     * Must be set before onCreateView or populate, as both pick the layout and the cell formulas
     * from it.
     */
    public boolean landscape = false;
    public static float tickCount = 301.0F;

    public GridView gridView;

    /**
     * Static accessors used by GridItemClickListener to reach the current adapter and listener.
     */
    public static ClipGridAdapter getAdapter(ClipGridFragment owner) {
        return owner.adapter;
    }

    public static ClipSelectionListener getSelectionListener(ClipGridFragment owner) {
        return owner.selectionListener;
    }

    /**
     * Clears the thumbnails of every cell the current adapter has handed out; with no adapter yet
     * it does nothing.
     */
    public void refreshAdapter(boolean disposing) {
        if(this.adapter != null)
        {
            this.adapter.clearThumbnails();
        }

    }

    @Override
    public void onDestroyView() {
        // Runs before the view hierarchy is torn down, so the cells are still reachable through
        // the adapter.
        refreshAdapter(true);
        super.onDestroyView();
    }

    public void setSelectionListener(float listener, ClipSelectionListener selectionListener) {
        tickCount++;
        this.selectionListener = selectionListener;
        tickCount++;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        tickCount++;
        setHasOptionsMenu(false);

        tickCount++;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        tickCount++;
    }

    /**
     * If the grid does not exist yet, the new adapter is stored with its items but no size;
     * onCreateView later finds it non-null, reuses it and sets its size then.
     */
    public void populate(char destRef, int index, List<VideoClip> items, boolean cross) {
        refreshAdapter(true);
        adapter = new ClipGridAdapter(context);
        adapter.gridView = gridView;
        adapter.registerDataSetObserver(new GridDataObserver());
        adapter.setItems(926.0D, true, items);
        if(gridView != null) {
            gridView.setAdapter(adapter);

            int cellWidth;
            int cellHeight;
            if(landscape) {
                // With a 1080 by 1920 screen, cellWidth is (1080 - 30) / 3 = 350, and cellHeight
                // is (1920 / 350 + 2) * 3 + 3 = (5 + 2) * 3 + 3 = 24, using integer division.
                cellWidth = (DisplayUtils.getScreenWidth(context) - 15 * 2) / 3;
                cellHeight = (DisplayUtils.getScreenHeight(context) / cellWidth + 2) * 3 + 3;
                this.adapter.itemWidth = cellWidth;
                this.adapter.itemHeight = cellHeight;
            } else {
                // With a 1080 by 1920 screen, cellHeight is (1080 / 80 + 1) * (1920 / 80 + 1) = 14
                // * 25 = 350, while cellWidth stays fixed at 90.
                cellHeight = (DisplayUtils.getScreenWidth(context) / 80 + 1) * (DisplayUtils.getScreenHeight(context) / 80 + 1);
                cellWidth = 90;
                this.adapter.itemWidth = cellWidth;
                this.adapter.itemHeight = cellHeight;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // context is taken from getContext() only if nothing has set it earlier.
        if(context == null) {
            context = this.getContext();
        }

        if(landscape) {
            view = inflater.inflate(R.layout.rr_em_g_anijt_xnslqj_nrflj_lwni_kwflrjsy, container, false);
        } else {
            view = inflater.inflate(R.layout.rr_em_g_anijt_rzqy_nrflj_lwni_kwflrjsy, container, false);
        }
        gridView = (GridView)view.findViewById(R.id.ii_em_anijt_xjq_lwniAnjb);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        // An adapter built here has no items, so the grid stays empty until populate is called.
        if(this.adapter == null) {
            adapter = new ClipGridAdapter(this.getContext());
            adapter.registerDataSetObserver(new GridDataObserver());
        }
        adapter.gridView = gridView;

        int cellWidth;
        int cellHeight;
        if(landscape) {
            // Same landscape formula as populate, with 15 * 2 written as 30, so both paths give
            // equal sizes.
            int size = DisplayUtils.getScreenWidth(context) - 30;
            cellWidth = size / 3;
            int gridHeight = DisplayUtils.getScreenHeight(context) / cellWidth + 2;
            cellHeight = gridHeight * 3 + 3;
        } else {
            cellWidth = 90;
            cellHeight = DisplayUtils.getScreenWidth(context) / 80;
            int gridHeight = DisplayUtils.getScreenHeight(context) / 80 + 1;
            cellHeight = (cellHeight + 1) * gridHeight;
        }
        this.adapter.itemWidth = cellWidth;
        this.adapter.itemHeight = cellHeight;
        gridView.setAdapter(adapter);

        return view;
    }

    /**
     * Grid clicks go to the GridItemClickListener set in onCreateView, not to this method.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    /**
     * Registered on every adapter this fragment builds; both callbacks do nothing.
     */
    class GridDataObserver extends DataSetObserver {
        public void onChanged() {
        }

        public void onInvalidated() {
        }
    }
}
