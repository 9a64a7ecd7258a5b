/*
 * Shows a horizontally scrolling strip of clip items built from VideoClip objects, all held in one
 * horizontal LinearLayout row that every constructor creates. addItem inflates an item view, tags
 * it with its clip, loads a thumbnail, records the remove and thumbnail buttons in two maps and
 * appends the view. getItems and getImageUris read those tags back in row order. clearAll recycles
 * the recorded thumbnails and empties both maps but leaves the item views in the row. Static
 * accessors return the fields of a given instance.
 */
package com.ixretor.music.musicclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.image.loader.ClipRemoveClickListener;
import app.image.loader.ClipStartTask;
import app.feedback.VideoClip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoSelectScrollView extends HorizontalScrollView {
    /**
     * Keyed by the thumbnail ImageButton of each item whose thumbnail loaded; clearAll casts every
     * key back to ImageButton, so only such buttons may be put here.
     */
    public HashMap<View, Bitmap> bitmaps = new HashMap<>();
    public SelectionCallback callback;
    public LinearLayout row;
    /**
     * Keyed by the remove button of each item; the holder keeps that item's thumbnail button.
     */
    public HashMap<View, ItemHolder> holders = new HashMap<>();

    public static interface SelectionCallback {
        void onSelectionChanged(Object item);
    }

    public PhotoSelectScrollView(Context context) {
        super(context);
        initRow();
    }

    public PhotoSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRow();
    }

    public static HashMap<View, ItemHolder> getHolders(PhotoSelectScrollView view) {
        return view.holders;
    }

    public static HashMap<View, Bitmap> getBitmaps(PhotoSelectScrollView view) {
        return view.bitmaps;
    }

    public static LinearLayout getRow(PhotoSelectScrollView view) {
        return view.row;
    }

    public static SelectionCallback getCallback(PhotoSelectScrollView view) {
        return view.callback;
    }

    public int getCount() {
        return row.getChildCount();
    }

    public void setCallback(SelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Scrolls only when there are at least two items and the last one's right edge lies past the
     * visible width. The scroll view limits the target to its own range, so aiming at the right
     * edge ends the scroll at the row's end.
     */
    public void scrollToEnd(String mode, float duration, float smoothFactor) {
        if (row.getChildCount() >= 2) {
            View last = row.getChildAt(row.getChildCount() - 1);
            if (last.getRight() > getWidth()) {
                smoothScrollTo(last.getRight(), 0);
            }
        }
    }

    /**
     * Width WRAP_CONTENT lets the row grow wider than the scroll view, which is what makes it
     * scroll. The row must exist before getCount, getItems or addItem are called, so every
     * constructor calls this.
     */
    public final void initRow() {
        row = new LinearLayout(getContext());
        row.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    /**
     * Each child's tag is cast to VideoClip, so every child in the row must have been tagged the
     * way addItem does it; an empty row gives an empty list.
     */
    public List<VideoClip> getItems(char mode, String key, boolean flag) {
        List<VideoClip> list = new ArrayList<VideoClip>();
        for (int i = 0; i < row.getChildCount(); i++) {
            list.add((VideoClip) row.getChildAt(i).getTag());
        }
        return list;
    }

    /**
     * One Uri per child, in the same left-to-right order as getItems.
     */
    public List<Uri> getImageUris(String currentMode, boolean createFlag) {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            VideoClip info = (VideoClip) row.getChildAt(i).getTag();
            uris.add(info.toContentUri(558, "m_Img1", 572.0));
        }
        return uris;
    }

    public void clearAll() {
        if (bitmaps != null) {
            for (Map.Entry<View, Bitmap> entry : bitmaps.entrySet()) {
                ImageButton button = (ImageButton) entry.getKey();
                // The image is detached from the button before the bitmap is recycled, so no view
                // keeps drawing it.
                button.setImageBitmap(null);
                Bitmap bmp = entry.getValue();
                if (bmp != null && !bmp.isRecycled())//这里不能偷懒,调用recycle函数释放图片所占用的空间,前提是没有View再引用该位图
                {
                    bmp.recycle();
                }
            }
            bitmaps.clear();
        }
        if (holders != null)//由于holders并没有保存图片变量,所以就直接把hashmap清空就行
        {
            holders.clear();
        }
    }

    public void addItem(VideoClip clip) {
        try {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.rr_em_g_anijt_xjqjhytw_nyjr_anjb, null);
            ImageButton thumbnailButton = (ImageButton) view.findViewById(R.id.ii_em_anijt_xjq_nyjr_nhts);
            ImageButton removeButton = (ImageButton) view.findViewById(R.id.ii_em_anijt_xjq_ijqjyj_nhts);
            // getItems and getImageUris rely on this tag to recover the clip.
            view.setTag(clip);

            ItemHolder holder = new ItemHolder();
            holder.button = thumbnailButton;

            holders.put(removeButton, holder);

            // The listener gets both this strip and the item view, so it can reach the maps and
            // the row through the static accessors.
            removeButton.setOnClickListener(new ClipRemoveClickListener(this, view));
            Bitmap bmp = clip.loadThumbnail("m_mbnail1", 877.0F, getContext(), 120);
            // When no thumbnail loads, the button keeps its layout image and no bitmaps entry is
            // made, so clearAll has nothing to recycle for this item.
            if (bmp != null) {
                thumbnailButton.setImageBitmap(bmp);

                bitmaps.put(thumbnailButton, bmp);
            }
            row.addView(view);
            // new Handler() binds to the calling thread's Looper, so addItem must run on a thread
            // that has one; otherwise the constructor throws after the view was already added, and
            // the catch below logs it.
            new Handler().postDelayed(new ClipStartTask(this), 150L);
        } catch (Exception e) {
            // getMessage() may be null, which logs as "nullException".
            Log.e("PhotoSelectScrollView", e.getMessage() + "Exception");
        }
    }

    public class ItemHolder {
        public ImageButton button;
    }
}
