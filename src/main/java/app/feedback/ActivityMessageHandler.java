/*
 * Handles messages for a ClipEditActivity by code. Code 290 prepares a hidden tmp folder under
 * external storage named after the app_name string. Codes 291 and 292 each call
 * ClipEditActivity.exportAudio with the same arguments. The base handleMessage runs after every
 * case, whether or not the code matched.
 */
package app.feedback;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixretor.music.musicclip.R;
import com.ixretor.music.musicclip.clip.ClipEditActivity;

import java.io.File;

public class ActivityMessageHandler
        extends Handler {

    public final ClipEditActivity activity;
public ActivityMessageHandler(ClipEditActivity activity) {
        this.activity = activity;
}

@Override
public void handleMessage(Message msg)
{
        switch (msg.what)
        {
        case 290:

        {
        // With storage at /storage/emulated/0 and app_name Demo, this yields
        // /storage/emulated/0/.Demo/tmp.
        String destFolderPath = String.format("%s/.%s/tmp",
        Environment.getExternalStorageDirectory().toString(),
        activity.getResources().getString(R.string.app_name));
        File destDir = new File(destFolderPath);
        try
        {
        // A missing folder is only created, while an existing one has its direct entries deleted
        // and is then deleted and made again.
        if (!destDir.exists())
        {
        destDir.mkdirs();
        }
        else if (null != destDir)
        {
        Log.i("Test", "confirm path:" + destFolderPath);

        // A folder is deleted only once empty, so the files of an earlier export go first.
        File[] staleFiles = destDir.listFiles();
        if (staleFiles != null)
        {
        for (File staleFile : staleFiles)
        {
        staleFile.delete();
        }
        }
        // If any entry remains, such as a non-empty subfolder, this delete keeps the folder and
        // the mkdirs below has nothing to do.
        destDir.delete();
        destDir.mkdirs();
        }
        }
        catch (Exception e)
        {
        e.printStackTrace();
        // Whatever threw, the folder is still created if it is missing.
        if (!destDir.exists())
        {
        destDir.mkdirs();
        }

        }

        }
        break;
        case 291:
        ClipEditActivity.exportAudio(activity, true, 738,
        769);
        break;
        case 292:
        ClipEditActivity.exportAudio(activity, true, 738,
        769);
        break;
        }
        super.handleMessage(msg);
        }
}
