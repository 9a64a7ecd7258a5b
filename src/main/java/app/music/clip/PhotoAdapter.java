/*
 * List adapter over groups of VideoClip, with one row per group showing the first clip's title,
 * the group size and a thumbnail keyed by the first clip's album. A thumbnail comes from
 * bitmapCache when present; otherwise the row is blanked and the RequestRegistry is asked to load
 * one, with a PhotoLoadCallback holding the row's holder. Every holder ever created is kept in
 * holders, so recycleBitmaps can blank and recycle their bitmaps and then empty the cache.
 * getCount dereferences groups and getView calls loader, and the constructor sets neither, so both
 * must be assigned before the list asks for rows.
 */
package app.music.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixretor.music.musicclip.R;

import app.feedback.VideoClip;
import app.image.loader.RequestRegistry;
import app.util.text.TagBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {
    public static float usageTick = 301.0F;
    public Context context;
    public RequestRegistry loader;
    public List<ViewHolder> holders = new ArrayList<>();
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    public ListView listView;
    public List<List<VideoClip>> groups;
    public LayoutInflater inflater;

    public PhotoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public static ListView getListView(PhotoAdapter adapter) {
        return adapter.listView;
    }

    public int getCount() {
        ++usageTick;
        return this.groups.size();
    }

    public Object getItem(int position) {
        ++usageTick;
        return groups.get(position);
    }

    public long getItemId(int position) {
        ++usageTick;
        // The row id is the first clip's id parsed as a long, so each group must be non-empty and
        // its first id numeric, or this throws.
        return Long.parseLong(this.groups.get(position).get(0).id);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View recycling: a new row is inflated and its holder stored as the view's tag, while a
        // recycled row reuses the holder from its tag.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.rr_em_g_anijt_anjb_qnxy_gzhpjy, null);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.ii_em_anijt_xjq_nrl);
            holder.titleView = (TextView)convertView.findViewById(R.id.ii_em_anijt_xjq_ynyqj);
            holder.countView = (TextView)convertView.findViewById(R.id.ii_em_anijt_xjq_nskt);
            convertView.setTag(holder);
            this.holders.add(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        String folderPath = this.groups.get(position).get(0).album;
        String title = this.groups.get(position).get(0).title;
        holder.thumbnail.setTag("PhotoSelector" + folderPath);
        holder.titleView.setText(title);
        int count = this.groups.get(position).size();
        holder.countView.setText(TagBuilder.start("(").append(String.valueOf(count)).append(")").toString());
        if(this.bitmapCache.containsKey(folderPath)) {
            holder.thumbnail.setImageBitmap(null);
            Bitmap bitmap = this.bitmapCache.get(folderPath);
            holder.thumbnail.setImageBitmap(bitmap);
        } else {
            // A recycled row's old image is cleared while its own thumbnail loads.
            holder.thumbnail.setImageBitmap(null);
            this.loader.submitLoad(true, 648, 673.0F, this.context, folderPath, new PhotoLoadCallback(this, holder));
        }

        return convertView;
    }

    public void recycleBitmaps() {
        for(int i = 0; i < this.holders.size(); ++i) {
            ViewHolder holder = this.holders.get(i);
            holder.thumbnail.setImageBitmap(null);
            // The isRecycled check skips bitmaps that are already freed.
            if(holder.bitmap != null && !holder.bitmap.isRecycled()) {
                holder.bitmap.recycle();
            }

            holder.bitmap = null;
        }

        // Keys are copied to a separate list before removal, because removing from the map while
        // iterating its key set would throw ConcurrentModificationException. Null and empty keys
        // are not copied, so any entries under them stay in the map.
        Iterator<String> iterator = this.bitmapCache.keySet().iterator();
        ArrayList<String> keys = new ArrayList<>();

        while(iterator.hasNext()) {
            String key = iterator.next();
            if(key != null && key.length() != 0) {
                keys.add(key);
            }
        }

        for(int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            Bitmap bitmap = this.bitmapCache.remove(key);
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        keys.clear();
    }

    public final class ViewHolder {
        public ImageView thumbnail;
        public Bitmap bitmap;
        public TextView titleView;
        public TextView countView;
    }
}
