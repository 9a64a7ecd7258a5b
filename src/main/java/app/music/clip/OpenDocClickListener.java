/*
 * On click, asks the system to view a fixed web document address with an ACTION_VIEW intent
 * started from the splash activity.
 */
package app.music.clip;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixretor.music.musicclip.audioclip.SplashActivity;

public class OpenDocClickListener implements View.OnClickListener {
    public final SplashActivity activity;

    public OpenDocClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Any failure, such as no installed app able to open the link, is swallowed, so the click
        // does nothing instead of crashing.
        try {
            Uri uri = Uri.parse("https://docs.google.com/document/d/DOCUMENT_ID/edit?usp=sharing");
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
        } catch (Throwable e) {
        }
    }
}
