/*
 * Start screen whose layout offers two buttons, one for the video-to-audio flow and one for audio
 * editing. On creation it records an entry count and checks storage read and write permission. The
 * icon image is set on resume and cleared on stop, so the drawable is held only while the screen
 * is visible. The analytics agent is paused and resumed together with the activity.
 */
package com.ixretor.music.musicclip.audio.codec;

import android.Manifest;
import android.os.Bundle;
import android.widget.ImageView;

import app.clip.gallery.AudioEditClickListener;
import app.clip.gallery.PermissionHelper;
import app.clip.gallery.RateHelper;
import app.clip.gallery.VideoToAudioClickListener;

import com.ixretor.music.musicclip.R;
import com.umeng.analytics.MobclickAgent;

public class PermissionActivity extends BaseLoadingActivity implements PermissionHelper.RequestCallback{
	public PermissionHelper permissionHelper;
	public ImageView iconView;

	/**
	 * Static accessor that gives code holding only the activity access to its permission helper.
	 */
	public static PermissionHelper getPermissionHelper(PermissionActivity activity) {
		return activity.permissionHelper;
	}//event

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rr_em_fhynanyd_rfns);
		iconView = (ImageView) findViewById(R.id.ii_em_rfns_gl);
		RateHelper.initUserEnterCount(this);
		findViewById(R.id.ii_em_mtrj_ayf).setOnClickListener(new VideoToAudioClickListener(this));
		findViewById(R.id.ii_em_mtrj_fj).setOnClickListener(new AudioEditClickListener(this));
		permissionHelper = new PermissionHelper(this);
		permissionHelper.updateState(true,this);
		// The permission list and request code are set before the check below runs.
		permissionHelper.permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
		permissionHelper.requestCode = 17;
		// When hasPermissions returns false, the prompt dialog is shown instead of requesting.
		if (!permissionHelper.hasPermissions(1632,'w')) {
			permissionHelper.showPermissionDialog("m_sionPrompt1",true);
		}//if
	}//event

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}//event

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		iconView.setImageResource(R.drawable.source_em_nhts_rfns_fuu_gl);
	}//event

	@Override
	public void onStop() {
		super.onStop();
		iconView.setImageDrawable(null);
	}//event
}//class
