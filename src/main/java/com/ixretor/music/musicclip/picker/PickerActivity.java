/*
 * Screen for picking clips: it starts a background scan through the shared ImageLoader, and
 * bindPictures, also reachable through the static showPictures, fills the list from a
 * RequestRegistry. Each clip chosen in the grid arrives in onClipSelected, goes into pickerView
 * and updates the count label. When pickerView dispatches, onUrisAndItemsSelected returns the Uris
 * and clips as the activity result and finishes. The thread pool is initialized in onCreate and
 * onStart and released in onStop and onDestroy.
 */
package com.ixretor.music.musicclip.picker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.image.loader.RequestRegistry;
import app.image.loader.ThreadPoolManager;
import app.feedback.ImageLoadTask;
import app.feedback.ImageLoader;
import app.feedback.VideoClip;
import app.music.clip.PhotoAdapter;
import app.media.data.BackClickListener;
import app.media.data.RatingItemClickListener;
import app.media.data.ScanResultListener;
import app.media.data.VideoLoader;
import app.media.data.WidgetClickListener;
import app.clip.gallery.ClipGridFragment;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.audio.codec.BaseLoadingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class PickerActivity extends BaseLoadingActivity implements ClipGridFragment.ClipSelectionListener, PhotoPickerView.PickerListener {
	public PhotoAdapter adapter;
	public ClipGridFragment gridFragment;
	public ListView listView;
	public Button startButton;
	public TextView countText;
	public String countFormat;
	public PhotoPickerView pickerView;
	/**
	 * Used only for the count label; pickerView keeps its own cap, so changing this value does not
	 * change how many clips can be added.
	 */
	public int maxCount = 9;
	public TextView titleText;
	public ImageView backButton;
	// Result extras: the picked clips' content Uris and the VideoClips themselves.
	public static final String EXTRA_URIS = "uris";
	public static final String EXTRA_ITEMS = "items";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rr_em_g_anijt_fhynanyd_ux_rzqyn_xjqjhytw);
		ThreadPoolManager.initialize();
		listView = (ListView) findViewById(R.id.ii_em_anijt_xjq_qnxyAnjb6);
		startButton = (Button) findViewById(R.id.ii_em_anijt_xjq_gyTP);
		countFormat = getResources().getString(R.string.zh_em_anijt_umtyt_xjqjhyji);
		countText = (TextView)findViewById(R.id.ii_em_anijt_xjq_yc_rniiqj);
		// The format gets the selected count and then maxCount, so the label starts as 0 of 9.
		countText.setText(String.format(countFormat,0,maxCount));
		startButton.setOnClickListener(new WidgetClickListener(this));
		VideoLoader videoLoader = new VideoLoader();
		// The loader is a static singleton created once and reused by later instances of this
		// screen.
		if(ImageLoader.instance == null){
			ImageLoader.instance = new ImageLoader(getApplicationContext(),videoLoader);
		}//if
		ImageLoader imageLoader = ImageLoader.instance;
		// drop a scan that is still running before starting a new one
		if(imageLoader.executor != null){
			imageLoader.release(true,871.0F,883.0F);
		}//if
		// A single worker thread keeps the scan off the main thread and runs submitted tasks one
		// at a time.
		imageLoader.executor = Executors.newFixedThreadPool(1);
		// release above clears the context, so it is set again for this scan.
		imageLoader.context = getApplicationContext();
		// The callback is set before the task is submitted so that scan results have somewhere to
		// go.
		imageLoader.callback = new ScanResultListener(this);
		imageLoader.executor.submit(new ImageLoadTask(imageLoader));
		titleText = (TextView) findViewById(R.id.ii_em_anijt_xjq_yc_ynyqj);
		backButton = (ImageView) findViewById(R.id.ii_em_anijt_xjq_gyGfhp);
		backButton.setOnClickListener(new BackClickListener(this));
		pickerView = (PhotoPickerView) findViewById(R.id.ii_em_anijt_xjq_HmttxjGfwAnjb6);
		pickerView.setListener("m_lickListener1",'a',this);
		listView.setOnItemClickListener(new RatingItemClickListener(this));
	}//event

	@Override
	public void onDestroy() {
		// Cleanup runs before super.onDestroy, releasing adapter bitmaps, the grid fragment and
		// pickerView, then nulling each field.
		ThreadPoolManager.release();
		if(adapter != null){
			adapter.recycleBitmaps();
		}//if
		adapter = null;
		if(gridFragment != null){
			gridFragment.refreshAdapter(true);
		}//if
		gridFragment = null;
		if(pickerView != null){
			pickerView.release();
		}//if
		pickerView = null;
		// The shared loader keeps neither its scan thread nor this screen's listener.
		ImageLoader.instance.release(true,871.0F,883.0F);
		ImageLoader.instance.callback = null;
		super.onDestroy();
	}//event

	@Override
	public void onStart() {
		ThreadPoolManager.initialize();
		super.onStart();
	}//event

	@Override
	public void onStop() {
		ThreadPoolManager.release();
		super.onStop();
	}//event

	public final void bindPictures(float a, RequestRegistry loader) {
		// A null loader or an empty folder map counts as nothing found.
		if (loader != null && !loader.videosByFolder.isEmpty()) {
			// The same call is repeated below for the adapter.
			Log.v("lb", String.valueOf(loader.getSortedGroups(930,961).size()));
			adapter = new PhotoAdapter(PickerActivity.this);
			if (listView != null) {
				adapter.listView = listView;
			}//if
			adapter.loader = loader;
			// 获取分好组的图片数据并显示UI效果
			adapter.groups = adapter.loader.getSortedGroups(930,961);
			listView.setAdapter(adapter);
		} else {
			// With no loader or no videos, the adapter and list stay unchanged and only a toast
			// appears.
			Toast.makeText(this, "No picture!", Toast.LENGTH_SHORT).show();
		}
	}//event

	@Override
	public void onClipSelected(VideoClip item) {
		pickerView.addItem(item);
		// The count is read back after addItem, so once the cap is reached the label stays at the
		// cap.
		countText.setText(String.format(countFormat,pickerView.getItemCount(),maxCount));
	}//event

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true with nothing inflated leaves the menu empty.
		return true;
	}//event

	@Override
	public void onUrisSelected(List<Uri> uris) {
	
	}//event

	@Override
	public void onUrisAndItemsSelected(List<Uri> uris, List<VideoClip> items) {
		// The lists are copied into ArrayLists, which putParcelableArrayListExtra requires; the
		// caller receives RESULT_OK with both extras.
		setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_URIS, new ArrayList<>(uris)).putParcelableArrayListExtra(EXTRA_ITEMS, new ArrayList<>(items)));
		finish();
	}//event

	@Override
	public void onCountChanged() {
		countText.setText(String.format(countFormat,pickerView.getItemCount(),maxCount));
	}//event

	public static void showPictures(PickerActivity p, float a, RequestRegistry loader) {
		// Static entry point that simply forwards to bindPictures on the given activity.
		p.bindPictures(a,loader);
	}//event
}//class
