/*
 * Drives the app from its launcher entry to the home screen under Robolectric and checks the home
 * buttons and the storage-permission flow. Every test builds its own activities, and the grant on
 * the application shadow has to come before setup, because the home screen checks storage while it
 * is being set up. The main looper is advanced by hand with idleFor and idle, since delayed starts
 * and dialog callbacks run only when it is idled. Started activities are read from each shadow's
 * queue, and every getNextStartedActivity call consumes one entry.
 */
package com.ixretor.music.musicclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixretor.music.musicclip.audio.codec.PermissionActivity;
import com.ixretor.music.musicclip.clip.ClipSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The app's start: launcher, splash, home screen and its two buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Both storage permissions are granted together, and the rationale flag is set for the first
     * entry only.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Grants first, when asked, and then runs create, start and resume, so home(false) leaves a
     * pending permission request on the shadow and home(true) leaves none.
     */
    private PermissionActivity home(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(STORAGE);
        }
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    @Test
    public void launcherReachesHomeScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows
        // whichever activity is declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Activity splash = Robolectric.buildActivity(classOf(launch), launch).setup().get();
        // Two seconds of looper time let the splash's pending hand-off run; by then the splash
        // must have started PermissionActivity and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Storage is granted before the home screen is built from the splash's intent, so the
        // buttons are checked on the granted screen.
        shadowOf(app).grantPermissions(STORAGE);
        PermissionActivity home = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        // Running with -DprintScreen=true prints the reached view tree through describe; no
        // assertion depends on it.
        if (Boolean.getBoolean("printScreen")) {
            StringBuilder screen = new StringBuilder("Screen reached: " + home.getClass().getSimpleName() + "\n");
            describe(home.getWindow().getDecorView().findViewById(android.R.id.content), "  ", screen);
            System.out.println(screen);
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.ii_em_mtrj_ayf).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ii_em_mtrj_fj).getVisibility());
    }

    /**
     * The splash is destroyed before its two seconds pass, so after idling past them nothing may
     * have started: its pending start has to be dropped on teardown.
     */
    @Test
    public void splashLeftEarlyOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        org.robolectric.android.controller.ActivityController<? extends Activity> splash =
                Robolectric.buildActivity(classOf(launch), launch).setup();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /**
     * Each click is read off the shadow's queue in turn, so the second assertion sees only the
     * start caused by the second click.
     */
    @Test
    public void homeButtonsOpenTheirScreens() {
        PermissionActivity home = home(true);
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.ii_em_mtrj_ayf).performClick();
        assertEquals(ClipSelectActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.ii_em_mtrj_fj).performClick();
        assertEquals(SongPickerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storageIsRequestedOnlyWhenMissing() {
        PermissionActivity denied = home(false);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        // Without the grant, setup asks for storage with request code 17.
        assertEquals(17, request.requestCode);
        // A home button opens no screen that needs storage while it is denied.
        while (shadowOf(denied).getNextStartedActivity() != null) { }
        // The queue has just been drained, so a null after this click means it started nothing
        // while storage is denied.
        denied.findViewById(R.id.ii_em_mtrj_ayf).performClick();
        assertNull(shadowOf(denied).getNextStartedActivity());

        assertNull(shadowOf(home(true)).getLastRequestedPermission());
    }

    @Test
    public void reasonDialogOnlyAfterARefusal() {
        PermissionActivity home = home(false);
        // This is the request made during setup; the identity checks below tell a new request
        // apart from this one.
        ShadowActivity.PermissionsRequest first = shadowOf(home).getLastRequestedPermission();
        // Refused once: a home button explains first, and the dialog's positive button asks again.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        home.findViewById(R.id.ii_em_mtrj_fj).performClick();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.zh_em_ujwrnxxnts_wfyntsfqj), shadowOf(reason).getMessage().toString());
        // The rationale path shows the dialog without asking again, so the last request is still
        // the one from setup.
        assertSame(first, shadowOf(home).getLastRequestedPermission());
        reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(17, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNotSame(first, shadowOf(home).getLastRequestedPermission());

        // Once granted, no reason dialog is shown.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // With storage granted and the rationale flag cleared, a direct showPermissionDialog call
        // must show nothing new: the latest dialog is still the earlier one.
        home.permissionHelper.showPermissionDialog("m_sionPrompt1", true);
        assertSame(reason, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Loads the activity class named in the intent's component so Robolectric can build it; a
     * missing class becomes an AssertionError and fails the test.
     */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Appends one line per view, depth first: the class name, " #entryName" when the view has an
     * id, quoted text for a TextView and " [button]" when it is clickable. Each level adds two
     * spaces, so a direct child of the content root, which starts at two spaces, is indented by
     * four.
     */
    private static void describe(View view, String indent, StringBuilder out) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text)
                .append(view.isClickable() ? " [button]" : "").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
