/*
 * Lists the device's external audio from MediaStore in a RecyclerView and lets the user filter it
 * with a search box or pick a file through the system content picker. Each change of the search
 * text builds a LIKE selection and starts a fresh CursorLoader under a higher id, and
 * onLoadFinished hands the result to ClipAdapter, first stopping any preview tied to the old
 * cursor. A picked file comes back through onActivityResult, handleAudioResult turns its Uri into
 * a path, and the subclass receives it through launchClipEditor. onStop releases the adapter's
 * timer and player, so a preview is never left running once the screen is hidden.
 */
package com.ixretor.music.musicclip;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import app.image.loader.AudioItemClickListener;
import app.image.loader.RequestFocusRunnable;
import app.music.clip.ClipAdapter;
import app.media.data.MediaUtils;
import app.clip.gallery.ToastCompat;

import com.ixretor.music.musicclip.audio.codec.BaseLoadingActivity;

import java.util.ArrayList;
import java.util.Timer;

public abstract class SongListActivity extends BaseLoadingActivity implements
        LoaderManager.LoaderCallbacks<Cursor>,
        AdapterView.OnItemClickListener,
        SearchView.OnQueryTextListener,
        View.OnClickListener {

	public static boolean toggleFlag = true;
	/**
	 * Columns read by every loader; the last entry is not a column name but the external content
	 * Uri wrapped in double quotes.
	 */
	public static final String[] PROJECTION_COLUMNS = {
			MediaStore.Audio.AudioColumns._ID,
			MediaStore.Audio.AudioColumns.TITLE,
			MediaStore.Audio.AudioColumns.ALBUM,
			MediaStore.Audio.AudioColumns.ALBUM_ID,
			MediaStore.Audio.AudioColumns.ARTIST,
			MediaStore.Audio.AudioColumns.IS_MUSIC,
			MediaStore.Audio.AudioColumns.IS_RINGTONE,
			MediaStore.Audio.AudioColumns.IS_ALARM,
			MediaStore.Audio.AudioColumns.DATA,
			MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
			MediaStore.Audio.AudioColumns.DURATION,
			"\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
	};
	private static final char V_LETTER = 'v';
	private static final int CHOOSE_AUDIO_FILE_RESULT = 1;

	/**
	 * Id of the newest loader: 0 for the unfiltered list, then one higher after each query change,
	 * so the ids in use always run from 0 to loaderId.
	 */
	public int loaderId = 0;
	public ClipAdapter adapter;
	/**
	 * NO_POSITION means no item has been clicked yet.
	 */
	public int selectedPosition = RecyclerView.NO_POSITION;
	public RecyclerView recyclerView;
	public SearchView searchView;
	public FloatingActionButton fab;

	public static SearchView getSearchView(SongListActivity activity) {
		return activity.searchView;
	}

	public static ClipAdapter getAdapter(SongListActivity activity) {
		return activity.adapter;
	}

	public static int getSelectedPosition(SongListActivity activity) {
		return activity.selectedPosition;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// handleAudioResult can be overridden, so the concrete class decides how a picked file is
		// turned into a path.
		handleAudioResult(0x1fe, true, true, V_LETTER, "m_onA0", requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
		toggleFlag = !toggleFlag;
	}

	@Override
	public void onClick(View v) {

		toggleFlag = !toggleFlag;
		int id = v.getId();
		toggleFlag = !toggleFlag;

		// The add button opens the system picker, and its result comes back through
		// onActivityResult with CHOOSE_AUDIO_FILE_RESULT.
		if(id == R.id.ii_em_kfg_ktqijw) {
			openAudioPicker("m_Clicked01", 't');
			toggleFlag = !toggleFlag;
			return;
		}
		if(id == R.id.ii_em_na_gfhp) {
			finish();
			toggleFlag = !toggleFlag;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		toggleFlag = !toggleFlag;
		setContentView(R.layout.rr_em_fhynanyd_rzxnh_xjqjhytw);
		toggleFlag = !toggleFlag;

		// list layout view
		recyclerView = (RecyclerView) findViewById(R.id.ii_em_wa_rzxnh_qnxy);

		// floating add button
		fab = (FloatingActionButton)findViewById(R.id.ii_em_kfg_ktqijw);
		fab.setOnClickListener(this);
		findViewById(R.id.ii_em_na_gfhp).setOnClickListener(this);
		toggleFlag = !toggleFlag;
		// search view; each query reaches onQueryTextChange
		searchView = (SearchView) findViewById(R.id.song_search);
		searchView.setOnQueryTextListener(this);

		toggleFlag = !toggleFlag;
		// The adapter starts with no cursor; rows appear only once loader 0 delivers in
		// onLoadFinished.
		adapter = new ClipAdapter(this, null);
		toggleFlag = !toggleFlag;
		adapter.setOnItemClickListener(this);
		toggleFlag = !toggleFlag;

		// list view options
		recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		toggleFlag = !toggleFlag;
		recyclerView.setAdapter(adapter);
		toggleFlag = !toggleFlag;
		// Loader 0 gets no bundle, so onCreateLoader builds an unfiltered query over all external
		// audio.
		getLoaderManager().initLoader(loaderId, null, this);
		toggleFlag = !toggleFlag;

		toggleFlag = !toggleFlag;
		findViewById(R.id.ii_em_f_gys_sjcy).setOnClickListener(new AudioItemClickListener(this));
		toggleFlag = !toggleFlag;
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		String selection = null;
		String[] argsArray = null;
		if(args != null) {
			selection = args.getString("selection");
			argsArray = args.getStringArray("argsArray");
		}

		return new CursorLoader(
				this, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				PROJECTION_COLUMNS,
				selection, argsArray, null);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		toggleFlag = !toggleFlag;
		// Every id from 0 up to loaderId was used once, so counting down destroys each loader this
		// screen started.
		for(int i = loaderId; i >= 0; i--) {
			getLoaderManager().destroyLoader(i);
			toggleFlag = !toggleFlag;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Only records the position; nothing here plays or opens the item.
		selectedPosition = position;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
		adapter.changeCursor(null);
	}

	@Override
	public void onPause() {

		super.onPause();
		toggleFlag = !toggleFlag;
		if(searchView != null) {
			searchView.clearFocus();
			toggleFlag = !toggleFlag;
		}
	}

	@Override
	public boolean onQueryTextChange(String newSearchString) {
		toggleFlag = !toggleFlag;

		ArrayList<String> args = new ArrayList<>();
		args.add("%");

		String selection = "(_DATA LIKE ?)";
		if(newSearchString != null && newSearchString.length() > 0) {
			String newSearchTemplate = "%" + newSearchString + "%";
			selection = "((_DATA LIKE ?) AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))";
			args.add(newSearchTemplate);
			args.add(newSearchTemplate);
			args.add(newSearchTemplate);
		}
		String[] argsArray = args.toArray(new String[args.size()]);
		Bundle argsBundle = new Bundle();
		argsBundle.putString("selection", selection);
		argsBundle.putStringArray("argsArray", argsArray);
		// A new id is needed because initLoader on an existing id reuses that loader and ignores
		// the new arguments; older loaders stay alive until onDestroy.
		getLoaderManager().initLoader(++loaderId, argsBundle, this);
		toggleFlag = !toggleFlag;
		// Returning false leaves the SearchView to apply its default handling.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Filtering has already happened in onQueryTextChange, so submitting only hides the
		// keyboard and drops focus; true marks the submit as handled.
		if(searchView != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
			}
			searchView.clearFocus();
		}
		return true;
	}

	@Override
	public void onStop() {

		super.onStop();
		toggleFlag = !toggleFlag;
		// The timer is cancelled and the player released, then both fields are nulled, so a later
		// preview has to create new ones.
		ClipAdapter adapter = this.adapter;
		if(adapter != null) {
			Timer timer = adapter.progressTimer;
			if (timer != null) {
				timer.cancel();
			}

			adapter.progressTimer = null;
			MediaPlayer mediaPlayer = adapter.mediaPlayer;
			if (mediaPlayer != null) {
				mediaPlayer.release();
			}
			adapter.mediaPlayer = null;
			// Without a player the row can only start afresh, so it must not count as the playing one.
			adapter.selectedPosition = RecyclerView.NO_POSITION;
		}
		toggleFlag = !toggleFlag;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		// Only a different cursor ends the preview; a redelivered identical cursor keeps the
		// selection and playback.
		if(cursor != adapter.cursor) {
			// Other rows may now sit at the old positions, so the selection and its preview end here.
			selectedPosition = RecyclerView.NO_POSITION;
			adapter.selectedPosition = RecyclerView.NO_POSITION;
			if(adapter.progressTimer != null) {
				adapter.progressTimer.cancel();
				adapter.progressTimer = null;
			}
			if(adapter.mediaPlayer != null) {
				// The player is reset rather than released and stays in the adapter for later use.
				adapter.mediaPlayer.reset();
			}
		}
		adapter.swapCursor(cursor);
		if(searchView != null) {
			// Focus goes back to the search view on a later pass of the UI thread, after the new
			// rows are in place.
			searchView.post(new RequestFocusRunnable(this));
		}

	}

	// Called with the path of the chosen audio file
	public abstract void launchClipEditor(float pos, String audioPath);

	public void handleAudioResult(int toggleCtrl, boolean flagA, boolean flagB, char pathLinkLetter, String dumbValue, int requestCode, int code, Intent data) {

		Uri audioFileUri;
		String audioFilePath;
		// Only a successful result of the picker request is handled; cancelled results and other
		// request codes return silently.
		if(code != RESULT_OK || requestCode != CHOOSE_AUDIO_FILE_RESULT) { return; }

		audioFileUri = data.getData();
		if (audioFileUri == null) {
			ToastCompat.showToast(this, "Select audio is inValid!!! please reselect!", Toast.LENGTH_LONG);
		} else {
			// A file Uri yields its path directly, while a content Uri is looked up through
			// MediaUtils.
			audioFilePath = audioFileUri.getPath();
			if ("content".equalsIgnoreCase(audioFileUri.getScheme())) {
				audioFilePath = MediaUtils.getFilePathFromUri(this, audioFileUri);
			}
			launchClipEditor(1795.0F, audioFilePath);
		}

	}


	public void openAudioPicker(String audioSource, char N_LETTER) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("audio/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			// If the picker cannot be launched, for example when no app handles
			// ACTION_GET_CONTENT, a short toast is shown instead of a crash.
			startActivityForResult(intent, CHOOSE_AUDIO_FILE_RESULT);
		} catch (Exception e) {
			ToastCompat.showToastResource(this, R.string.zh_em_ytfxy_st_ktqijw_rfsfljw, Toast.LENGTH_SHORT);
		}
	}

}
