/*
 * Compound view that inflates a selection strip and limits how many clips it holds, eight more
 * after the first by default. Changes in the strip reach onSelectionChanged, which tells the
 * listener to refresh its count. dispatchSelection gathers the selected Uris and clips and hands
 * them to the listener.
 */
package com.ixretor.music.musicclip.picker;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.feedback.VideoClip;

import com.ixretor.music.musicclip.PhotoSelectScrollView;
import com.ixretor.music.musicclip.R;

import java.util.List;

public class PhotoPickerView extends FrameLayout implements PhotoSelectScrollView.SelectionCallback{
	public PhotoSelectScrollView scrollView;
	/**
	 * Cap checked by addItem; lowering it never removes items already added.
	 */
	public int max = 9;
	public PickerListener listener;
	public String label;
	public static char actionCount = 'm';

	public PhotoPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater mLayoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(R.layout.rr_em_g_anijt_xjqjhytw_gfw_anjb, this, true);
		scrollView = (PhotoSelectScrollView)findViewById(R.id.ii_em_anijt_xjq_HmttxjXhwtqqAnjb6);
		scrollView.setCallback(this);
	}

	public int getItemCount() {
		return scrollView.getCount();
	}
	
	public int getMax(){
		return max;
	}//event
	
	public void setMax(int max){
		this.max = max;
	}//event
	
	/**
	 * After this scrollView is null, so getItemCount, addItem and dispatchSelection would throw
	 * NullPointerException.
	 */
	public void release() {
		if(scrollView != null){
			scrollView.clearAll();
		}//if
		scrollView = null;
	}//event
	
	public void addItem(VideoClip item){
		// Items beyond the cap are dropped silently: with max 9 and 9 items held, a tenth is
		// ignored.
		if(scrollView.getCount() < max){
			scrollView.addItem(item);
		}//if
	}//event
	
	public void setListener(String a, char b, PickerListener pl) {
		actionCount++;
		this.listener = pl;
		actionCount++;
	}//event

	public interface PickerListener{
		void onUrisSelected(List<Uri> uris);
		void onUrisAndItemsSelected(List<Uri> uris, List<VideoClip> items);
		void onCountChanged();
	}//interface

	@Override
	public void onSelectionChanged(Object obj) {
		if(listener != null){
			listener.onCountChanged();
		}//if
	}//event

	public void dispatchSelection(boolean a,int b) {
		actionCount++;
		if(listener != null){
			List<Uri> uris = scrollView.getImageUris("m_sedUris1",true);
			actionCount++;
			List<VideoClip> items = scrollView.getItems('g',"m_sedMeid1",true);
			actionCount++;
			// Nothing is sent when no Uris were gathered, even if clips were.
			if(uris.size() > 0){
				listener.onUrisSelected(uris);
				actionCount++;
				// Called after onUrisSelected with the same Uri list.
				listener.onUrisAndItemsSelected(uris, items);
				actionCount++;
			}//if
		}//if
	}//event
}//class
