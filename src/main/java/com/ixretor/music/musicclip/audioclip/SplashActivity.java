/*
 * Shows the splash layout and wires a link view to OpenDocClickListener. It then schedules
 * OpenActivityTask on a handler after 1500 ms; onDestroy removes that pending task.
 */
package com.ixretor.music.musicclip.audioclip;

import android.os.Bundle;
import android.os.Handler;

import app.music.clip.OpenActivityTask;
import app.music.clip.OpenDocClickListener;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.BaseLoadingActivity;

/**
 * The launcher: shows the app's splash for a moment, then opens the home screen.
 */
public class SplashActivity extends BaseLoadingActivity {
	/**
	 * Created while the activity is constructed, so it uses the main looper and the posted task
	 * runs on the UI thread.
	 */
	public final Handler handler = new Handler();
	public OpenActivityTask openTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		findViewById(R.id.splash_doc_link).setOnClickListener(new OpenDocClickListener(this));
		// Kept in a field so onDestroy can remove this exact instance.
		openTask = new OpenActivityTask(this);
		handler.postDelayed(openTask, 1500);
	}//event

	@Override
	public void onDestroy() {
		// Leaving the splash before the delay ends must not open the home screen.
		handler.removeCallbacks(openTask);
		super.onDestroy();
	}//event
}//class
