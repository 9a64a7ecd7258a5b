/*
 * Shows one clip as a square grid cell made of a thumbnail, a checkbox and an overlay image, all
 * inflated from one layout. loadThumbnail first recycles the held bitmap through clearThumbnail.
 * It then asks the shared ImageLoader singleton for a bitmap and reveals the overlay only when one
 * comes back at once. clearCaches and destroy act on that same singleton, so they affect every
 * view using it, not just this one.
 */
package com.ixretor.music.musicclip.audioclip;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.feedback.VideoClip;
import app.music.clip.NoopCheckListener;
import app.music.clip.ClipHolder;

import com.ixretor.music.musicclip.R;

import java.util.ArrayList;

public class ThumbnailItemView
  extends FrameLayout
{
  public static float tickCount, stepCount;
  // Counters bumped as the view is built and updated
  public static float primaryTick = 535.0F;
  public static float secondaryTick = 301.0F;
  /**
   * Held for clearThumbnail, which recycles it and resets it to null; loadThumbnail does not set
   * it.
   */
  public Bitmap bitmap;
  /**
   * Stays null until setGridView is called.
   */
  public GridView gridView = null;
  public ImageView thumbnailView;
  public CheckBox checkBox;
  public ImageView overlayView;
  
  public ThumbnailItemView(Context context)
  {
    super(context);
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    
    // Inflating with this as root adds the layout's children to this frame, so the findViewById
    // lookups below only work after this call.
    View.inflate(getContext(), R.layout.rr_em_g_anijt_anjb_anijt_nyjr, this);
    thumbnailView = (ImageView)findViewById(R.id.ii_em_anijt_xjq_nrlAnjb);
    checkBox = ((CheckBox)findViewById(R.id.ii_em_anijt_xjq_hmjhpGtc6));
    overlayView = ((ImageView)findViewById(R.id.ii_em_anijt_xjq_anijt_nrl));
    

    checkBox.setOnCheckedChangeListener(new NoopCheckListener(this));
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
  }
  
  public static GridView getGridView(ThumbnailItemView view)
  {
    return view.gridView;
  }
  
  public static ImageView getOverlayView(ThumbnailItemView view)
  {
    return view.overlayView;
  }
  
  public static ImageView getThumbnailView(ThumbnailItemView view)
  {
    return view.thumbnailView;
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // getDefaultSize returns the spec's size for AT_MOST and EXACTLY and 0 for UNSPECIFIED. An
    // AT_MOST 300 spec gives 300, but an unbounded one gives 0.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    
    int width = getMeasuredWidth();
    int j = getMeasuredHeight();
    // Reusing the measured width for both axes makes children
    // square: a width of 240 measures them at 240x240 whatever height the parent offered.
    int squareSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
    // FrameLayout then sets this view's own measured size from these specs too, replacing the
    // first result with width by width.
    super.onMeasure(squareSpec, squareSpec);
  }
  

  public void setGridView(boolean paramBoolean, GridView gridView)
  {
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    // The boolean argument is ignored; only the reference is kept.
    this.gridView = gridView;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
  }
  
  public void clearThumbnail()
  {
    // The image is detached before the recycle below so the ImageView is not left drawing a
    // recycled bitmap.
    thumbnailView.setImageBitmap(null);
    
    if ((this.bitmap != null) && (!bitmap.isRecycled())) {
      this.bitmap.recycle();
    }
    this.bitmap = null;
  }
  
  public void loadThumbnail(boolean paramBoolean, VideoClip clip, int width, int height)
  {
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    // A null clip returns before clearing, leaving the previous thumbnail in place.
    if (clip == null) {
      return;
    }
    
    clearThumbnail();
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    
    ImageLoader localImageLoader = ImageLoader.getInstance();
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    // The ClipHolder wraps this view. The returned bitmap may be null, in which case the view
    // stays blank after the clear above.
    Bitmap localBitmap = localImageLoader.loadBitmap(getContext(), clip, width, height, new ClipHolder(this));
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    
    if (localBitmap != null) {
      thumbnailView.setImageBitmap(localBitmap);
      primaryTick += 1.0F;
      primaryTick += 1.0F;
      secondaryTick += 1.0F;
      primaryTick += 1.0F;
      primaryTick += 1.0F;
      // The overlay is only ever made visible here, never hidden, so it keeps its earlier
      // visibility when no bitmap comes back.
      overlayView.setVisibility(VISIBLE);
      primaryTick += 1.0F;
      primaryTick += 1.0F;
      secondaryTick += 1.0F;
      primaryTick += 1.0F;
      primaryTick += 1.0F;
    }
  }
  
  public void clearCaches(boolean paramBoolean)
  {
    ImageLoader localImageLoader = ImageLoader.getInstance();
    // Clears the loader's shared queues and evicts its memory cache directly. Each is
    // null-checked, and the effect reaches every view using the singleton.
    ArrayList<ImageRequest> pendingTasks = localImageLoader.pendingTasks;
    if (pendingTasks != null) { pendingTasks.clear();
    }
    ArrayList<ImageRequest> loadingTasks = localImageLoader.loadingTasks;
    if (loadingTasks != null) { loadingTasks.clear();
    }
    android.support.v4.util.LruCache<String, Bitmap> memoryCache = localImageLoader.memoryCache;
    if (memoryCache != null) { memoryCache.evictAll();
    }
  }
  
  public void destroy(float paramFloat, String paramString)
  {
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    ImageLoader localImageLoader = ImageLoader.getInstance();
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    // Both parameters of this method are ignored; the loader's destroy is called with fixed
    // arguments.
    localImageLoader.destroy(1183.0F, "m_shutdownT0");
    primaryTick += 1.0F;
    primaryTick += 1.0F;
    secondaryTick += 1.0F;
    primaryTick += 1.0F;
    primaryTick += 1.0F;
  }
  
  public static String track(String paramString) {
    // Returns its argument unchanged.
    return paramString;
  }
}
