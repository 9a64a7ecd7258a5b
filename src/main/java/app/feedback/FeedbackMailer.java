/*
 * Opens the user's email app with a prefilled support message. The constructor captures the
 * Activity, the app name from resources and a mailto contact URI. sendFeedback later reads these
 * three fields to build a SENDTO intent whose subject names the app and whose body lists app,
 * version, OS and device details. The constructor must therefore run successfully before
 * sendFeedback is called. The static toggles are flipped around each step and do not affect the
 * result.
 */
package app.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.ixretor.music.musicclip.R;

public class FeedbackMailer extends BaseMailer {

    // Flags flipped around each step; they carry no other meaning.
    public static boolean primaryToggle;
    public static boolean secondaryToggle;

    public String contactUri;
    public Context context;
    public String appName;

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_m0=" + "m_Hqfxx_execon_m0");
        Log.d("UnusedCode", "m_vkcc_Poonlkmu51=" + 'v');
        Log.d("UnusedCode", "m_Hqfxx_exec0=" + true);
        Log.d("UnusedCode", "m_on_mvkcc_P1=" + "m_on_mvkcc_P1");
        Log.d("UnusedCode", "m_oonlkmu6012=" + 1178.0);
        Log.d("UnusedCode", "m_Hqfxx_e0=" + 'j');
        Log.d("UnusedCode", "m_xecon_m1=" + 998.0);
        Log.d("UnusedCode", "m_vkcc_Po2=" + 'u');
        Log.d("UnusedCode", "m_onlkmu73=" + 972);
        primaryToggle = true;
        secondaryToggle = true;
    }

    /**
     * Any exception is swallowed. Fields assigned before the failing step keep their values, and
     * later ones stay null. For example, if the app_name lookup throws, context is set but appName
     * and contactUri remain null.
     */
    public FeedbackMailer(Activity context) {
        primaryToggle = !primaryToggle;
        secondaryToggle = !secondaryToggle;
        primaryToggle = !primaryToggle;
        try {
            this.context = context;
            primaryToggle = !primaryToggle;
            secondaryToggle = !secondaryToggle;
            primaryToggle = !primaryToggle;
            this.appName = context.getResources().getString(R.string.app_name);
            primaryToggle = !primaryToggle;
            secondaryToggle = !secondaryToggle;
            primaryToggle = !primaryToggle;
            this.contactUri = "mailto:support@feedback.example";
            primaryToggle = !primaryToggle;
            secondaryToggle = !secondaryToggle;
            primaryToggle = !primaryToggle;
        } catch (Exception e) {

        }
    }

    /**
     * Builds the mail intent in order: action, then the mailto data, subject, body, and finally
     * launch. The subject is "for " plus appName.
     */
    public void sendFeedback(boolean showDebugInfo) {
        primaryToggle ^= true;
        secondaryToggle ^= true;
        primaryToggle ^= true;
        // SENDTO with a mailto data URI limits the handlers to apps that send email.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        primaryToggle ^= true;
        secondaryToggle ^= true;
        primaryToggle ^= true;
        intent.setData(Uri.parse(contactUri));
        primaryToggle ^= true;
        secondaryToggle ^= true;
        primaryToggle ^= true;
        intent.putExtra(Intent.EXTRA_SUBJECT, "for " + this.appName);
        primaryToggle ^= true;
        secondaryToggle ^= true;
        primaryToggle ^= true;
        PackageManager packageManager = context.getPackageManager();
        String versionName;
        try {
            // The version is looked up for this app's own package; flag 0 requests no extra
            // package details.
            versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup leaves versionName null. String concatenation then writes the body
            // line as "App Version:null" rather than throwing.
            versionName = null;
        }
        // The body ends with "Your Question:" and a newline, leaving an empty line for the user to
        // type into. Example: "App Name: X android\nApp Version:1.2\nSystem
        // Version:13\nPhone:Pixel\n\nYour Question:\n".
        intent.putExtra(Intent.EXTRA_TEXT
                , "App Name: " + this.appName + " android" + "\n"
                        + "App Version:" + versionName + "\n"
                        + "System Version:" + android.os.Build.VERSION.RELEASE + "\n"
                        + "Phone:" + android.os.Build.MODEL + "\n\n"
                        + "Your Question:" + "\n"
        );
        primaryToggle ^= true;
        secondaryToggle ^= true;
        primaryToggle ^= true;
        // context is the Activity given to the constructor, so no new-task flag is needed. If no
        // installed app handles mailto, startActivity throws ActivityNotFoundException, and this
        // method does not catch it.
        context.startActivity(intent);
        primaryToggle ^= true;
        secondaryToggle ^= true;
        primaryToggle ^= true;
    }

}
