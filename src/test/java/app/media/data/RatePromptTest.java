/*
 * Drives RatingDialogHelper under Robolectric against a bare Activity, and counts shown dialogs
 * through ShadowDialog to tell whether a trigger showed one. The tests cover how often the prompt
 * appears, the two rating outcomes and the intents they start, and dismissal. The high and low
 * cases also check that finishing a choice stops later triggers from showing anything.
 */
package app.media.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixretor.music.musicclip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rate prompt as the app triggers it after a save: gates, the dialog's choices and what they start. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
    private Activity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** One trigger as SaveProgressHandler makes it; returns the dialog it showed, or null. */
    private Dialog trigger() {
        // Comparing counts, rather than only looking at the latest dialog, keeps an older dialog
        // from being taken for a new one.
        int before = ShadowDialog.getShownDialogs().size();
        new RatingDialogHelper(false).showRateDialog(721.0f, 740.0, 'b', activity);
        return ShadowDialog.getShownDialogs().size() > before ? ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void withDefaultsShowsOnFirstAndFourthTriggerOnly() {
        List<Integer> shown = new ArrayList<>();
        // Across six triggers, each shown dialog is closed through ii_em_na_wfyj_hqtxj. Dialogs
        // must appear on triggers 1 and 4 only, so two triggers pass silently between them.
        for (int i = 1; i <= 6; i++) {
            Dialog dialog = trigger();
            if (dialog != null) {
                shown.add(i);
                assertTrue(dialog.isShowing());
                // Closing without a rating leaves later triggers able to show the dialog again.
                dialog.findViewById(R.id.ii_em_na_wfyj_hqtxj).performClick();
            }
        }
        assertEquals(Arrays.asList(1, 4), shown);
    }

    @Test
    public void highRatingOpensStorePageAndStopsPrompting() {
        Dialog dialog = trigger();
        assertNotNull(dialog);
        // Let the opening slide and pulses run, as the user sees them before choosing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // ii_em_na_xyfw_0 is the choice that reveals label ii_em_wfyj_gys with the zh_em_wfyj_zx
        // text.
        dialog.findViewById(R.id.ii_em_na_xyfw_0).performClick();
        TextView label = dialog.findViewById(R.id.ii_em_wfyj_gys);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(activity.getString(R.string.zh_em_wfyj_zx), label.getText().toString());
        label.performClick();

        // The click must start a VIEW intent for the store page of the app's own package and close
        // the dialog.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.ixretor.music.musicclip"), started.getData());
        assertFalse(dialog.isShowing());
        // Once the store path is taken, the next trigger shows nothing.
        assertNull(trigger());
    }

    @Test
    public void lowRatingSendsFeedbackMail() {
        Dialog dialog = trigger();
        // ii_em_na_xyfw_7 takes the other path: the same label now reads zh_em_kjji_zx and starts
        // a mail.
        dialog.findViewById(R.id.ii_em_na_xyfw_7).performClick();
        TextView label = dialog.findViewById(R.id.ii_em_wfyj_gys);
        assertEquals(activity.getString(R.string.zh_em_kjji_zx), label.getText().toString());
        label.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto", started.getData().getScheme());
        // The subject is the app name with a for prefix. The body carries a version line and ends
        // with an empty question section.
        assertEquals("for " + activity.getString(R.string.app_name), started.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).contains("App Version:1.0\n"));
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).endsWith("Your Question:\n"));
        assertFalse(dialog.isShowing());
        // As on the store path, finishing the mail path stops later prompts.
        assertNull(trigger());
    }

    @Test
    public void closeDismissesWithoutStartingAnything() {
        Dialog dialog = trigger();
        // Not cancelable, so the back key cannot dismiss it; only its own views can.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.ii_em_na_xyfw_8).performClick();
        // Choosing ii_em_na_xyfw_8 first and then closing must still start no activity.
        dialog.findViewById(R.id.ii_em_na_wfyj_hqtxj).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
