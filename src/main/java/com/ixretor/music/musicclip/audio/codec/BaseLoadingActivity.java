/*
 * Shows a centered, animated GIF loading indicator over the whole window and takes it down again;
 * subclasses call showLoading and hideLoading around their work. Creation makes the window full
 * screen with no title bar. showLoading builds the GIF view and a full-size overlay frame if
 * needed, decodes the GIF and attaches the overlay to the decor view. hideLoading detaches the
 * overlay and nulls all three fields, so the next show builds them afresh.
 */
package com.ixretor.music.musicclip.audio.codec;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pl.droidsonroids.gif.GifDrawable;

import app.media.data.DisplayUtils;
import app.clip.gallery.EmptyClickListener;

import com.ixretor.music.musicclip.R;

import pl.droidsonroids.gif.GifImageView;

public class BaseLoadingActivity extends FragmentActivity {
	public GifImageView loadingView;
	public GifDrawable loadingDrawable;
	public FrameLayout overlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}//event

	@Override
	public void onPause() {
		super.onPause();
		// Pausing always tears the indicator down, so a paused screen holds no overlay or decoded
		// GIF; a later showLoading rebuilds it.
		hideLoading(894,"m_Process1",1016);
	}//event

	public void showLoading(float a,int b) {
		try {
			// Both views are created lazily because hideLoading nulls them.
			if (loadingView == null) {
				loadingView = new GifImageView(this);
				loadingView.setVisibility(View.GONE);
				loadingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}//if
			if (overlay == null) {
				overlay = new FrameLayout(this);
			}//if
			// Setting a click listener makes the full-screen overlay clickable, so taps land on it
			// instead of on the views beneath.
			overlay.setOnClickListener(new EmptyClickListener(this));
			// An indicator that is already showing is left alone, so repeated calls never attach a
			// second overlay.
			if (loadingView.getVisibility() == View.VISIBLE) {
				return;
			}//if
			try {
				// If decoding throws, the field keeps its earlier value, normally null after
				// hideLoading, and nothing is shown.
				loadingDrawable = new GifDrawable(getResources(),R.drawable.source_em_qtfinsl_lnk_nhts);
			} catch (Exception e) {
				e.printStackTrace();
			}//catch
			if (loadingDrawable != null) {
				loadingView.setVisibility(View.VISIBLE);
				loadingView.setBackgroundResource(R.drawable.source_em_i_qtfnsl_gfxj_gl);
				loadingView.setImageDrawable(loadingDrawable);
				loadingDrawable.start();
				View decorView = getWindow().getDecorView();
				if (decorView instanceof ViewGroup) {
					overlay.removeAllViews();
					// The GIF sits in a 70 dp square centered in an overlay that fills the window.
					FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this, 70.0F), DisplayUtils.dpToPx(this, 70.0F));
					frameParams.gravity = Gravity.CENTER;
					overlay.addView(loadingView, frameParams);
					((ViewGroup) decorView).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}//if
			}//if
		} catch (Exception e1) {
			e1.printStackTrace();
		}//catch
	}//event

	public void hideLoading(int a,String b,double c) {
		try {
			if (loadingView != null) {
				// The image is cleared before the drawable is recycled below, so the view never
				// draws a recycled GIF.
				loadingView.setImageDrawable(null);
				loadingView.setVisibility(View.GONE);
				loadingView = null;
			}//if
			if (loadingDrawable != null) {
				loadingDrawable.recycle();
			}//if
			loadingDrawable = null;
			if (overlay != null) {
				// The overlay may exist without a parent when showLoading did not get as far as
				// attaching it.
				if (overlay.getParent() != null) {
					((ViewGroup) overlay.getParent()).removeView(overlay);
				}//if
				overlay = null;
			}//if
		} catch (Exception e) {
			e.printStackTrace();
		}//catch
	}//event

	public void onLoadingUpdate(float a,int b) {}//event
}//class
