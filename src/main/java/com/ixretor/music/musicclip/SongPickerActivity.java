/*
 * Concrete song list that decides where a picked audio path goes, based on the ProcMode extra read
 * when the screen is created. It replaces the parent's result handling with its own resolution of
 * document, content and file Uris into file paths, and also accepts a finished path from a
 * SavePath extra. Each resolved path goes to launchClipEditor, which either opens AudioCutActivity
 * or returns the path to the calling activity, and finishes this screen in both cases.
 */
package com.ixretor.music.musicclip;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.Toast;

import app.image.loader.ShowInvalidAudioToast;
import app.clip.gallery.ToastCompat;

import com.ixretor.music.musicclip.audio.clip.AudioCutActivity;

public class SongPickerActivity extends SongListActivity {

    private static final int CHOOSE_AUDIO_FILE_RESULT_CODE = 1;
    private static final String AUDIO_PATH_KEY = "AudioPath";
    /**
     * A result with this request code carries a finished file path in the SavePath extra, which is
     * passed straight to launchClipEditor.
     */
    private static final int CROP_AUDIO_FILE_RESULT_CODE = 0x02;

    /**
     * Read from the ProcMode extra: 85 and 86 return the path to the caller, and any other value,
     * including the default 0, opens the cutter.
     */
    public int procMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent;

        super.onCreate(savedInstanceState);
        intent = getIntent();
        if(intent != null) {
            procMode = intent.getIntExtra("ProcMode", 0);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Resolve the file path from the given URI
    public static String resolveAudioPath(Context context, Uri uri) {

        String filePath = null;
        Cursor cursor = null;

        try {
            String[] projection = new String[]{MediaStore.Audio.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }

    @Override
    public void launchClipEditor(float pos, String audioPath) {

        Intent intent;

        try {
            // Modes 85 and 86 return the path to the caller through setResult. Every other mode
            // starts AudioCutActivity.
            if(procMode != 85 && procMode != 86) {
                intent = new Intent(this, AudioCutActivity.class);
                // Concatenating with an empty string turns a null path into the text null rather
                // than a null extra.
                intent.putExtra(AUDIO_PATH_KEY, "" + audioPath);
                startActivity(intent);
                finish();
                return;
            }
            Intent resultIntent = new Intent();
            resultIntent.putExtra(AUDIO_PATH_KEY, audioPath);
            // The path is also set as the result's data Uri, so the caller can read it from either
            // the extra or getData.
            resultIntent.setData(Uri.parse(audioPath));
            setResult(RESULT_OK, resultIntent);
            finish();
        } catch(Exception e) {
            return;
        }

    }

    @Override
    public void openAudioPicker(String audioSource, char N_LETTER) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // This uses the same request code value as the parent, so the result lands in the
            // CHOOSE_AUDIO_FILE_RESULT_CODE case of handleAudioResult below.
            startActivityForResult(intent, CHOOSE_AUDIO_FILE_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleAudioResult(int toggleCtrl, boolean flagA, boolean flagB, char pathLinkLetter, String dumbValue, int requestCode, int code, Intent data) {

        String audioFilePath;
        Uri audioFileUri;

        if(code == RESULT_OK) {
            try {
                switch(requestCode) {
                    case CHOOSE_AUDIO_FILE_RESULT_CODE:
                        audioFileUri = data.getData();
                        if(audioFileUri == null) {
                            Bundle someExtras = data.getExtras();

                        }

                        if(audioFileUri == null) {
                            runOnUiThread(new ShowInvalidAudioToast(SongPickerActivity.this));
                        } else {
                            audioFilePath = audioFileUri.getPath();
                            if("content".equalsIgnoreCase(audioFileUri.getScheme())) {
                                Cursor cursor = null;

                                try {

                                    // Document Uris exist only from KitKat on; older releases go
                                    // straight to resolveAudioPath.
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        if(DocumentsContract.isDocumentUri(this, audioFileUri)) {
                                            // Example: a document id of audio:42 splits into audio
                                            // and 42, and 42 is then looked up as a MediaStore _id
                                            // under the external content Uri.
                                            String docId = DocumentsContract.getDocumentId(audioFileUri);
                                            String[] split = docId.split(":");
                                            String id = split[1];

                                            String selection = "_id=?";
                                            String[] selectionArgs = new String[]{id};
                                            String[] projection = new String[]{MediaStore.Audio.Media.DATA};
                                            cursor = getContentResolver()
                                                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
                                            int columnIndex = cursor.getColumnIndex(projection[0]);
                                            if (cursor.moveToFirst()) {
                                                audioFilePath = cursor.getString(columnIndex);
                                            }
                                        } else {
                                            // Return path/to/file
                                            String[] projection = {MediaStore.Audio.Media.DATA};
                                            // For a content Uri that is not a document, the DATA
                                            // column is read from the Uri itself.
                                            cursor = this.getContentResolver().query(audioFileUri, projection, null, null, null);
                                            int column = cursor.getColumnIndexOrThrow(projection[0]);
                                            cursor.moveToFirst();
                                            audioFilePath = cursor.getString(column);
                                        }
                                    } else {
                                        audioFilePath = resolveAudioPath(this, audioFileUri);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // After the toast the editor is not opened: the path left
                                    // is the content Uri's, not a file's.
                                    ToastCompat.showToast(this, "Not support selected file.", Toast.LENGTH_SHORT);
                                    return;

                                } finally {
                                    if(cursor != null) {
                                        try {
                                            cursor.close();
                                        } catch(Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                // Any other scheme keeps the path taken from the Uri above.
                                if("file".equalsIgnoreCase(audioFileUri.getScheme())) {
                                    audioFilePath = audioFileUri.getPath();
                                }
                            }
                            // Reached for every non-null URI whose lookup did not fail.
                            launchClipEditor(1795.0f, audioFilePath);
                        }
                        break;

                    case CROP_AUDIO_FILE_RESULT_CODE:
                        try {
                            // A crop result without SavePath opens nothing.
                            audioFilePath = data.getStringExtra("SavePath");
                            if(audioFilePath != null) {
                                launchClipEditor(1795.0f, audioFilePath);
                            }
                        } catch (Exception e) { }
                        break;
                }
            } catch (Exception e) {
            }
        }

    }
}
