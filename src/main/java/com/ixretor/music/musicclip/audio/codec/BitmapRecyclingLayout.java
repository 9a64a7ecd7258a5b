package com.ixretor.music.musicclip.audio.codec;

import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.ixretor.music.musicclip.clip.RangeSeekBar;

public class BitmapRecyclingLayout extends RelativeLayout {
	public RangeSeekBar rangeSeekBar;
	public Bitmap bitmap;
	public Bitmap cachedBitmap;
	
	/**
	 * Can be called more than once: both bitmap fields are nulled after recycling, so a later call
	 * skips them. rangeSeekBar is never cleared.
	 */
	public void release() {
		if(rangeSeekBar != null){
			rangeSeekBar.recycleBitmaps();
		}
		if(bitmap != null){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
			bitmap=null;
		}
		if(cachedBitmap!=null){
			if(!cachedBitmap.isRecycled()){
				cachedBitmap.recycle();
			}
			cachedBitmap=null;
		}
	}//event

	protected BitmapRecyclingLayout() {
		super(null);
	}
	
}//class
