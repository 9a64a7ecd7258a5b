/*
 * Decides whether to show the rating dialog by combining RateHelper gates with limits stored as
 * strings in the rate preferences. showRateDialog checks the global gate, then a rate-position
 * rule, a daily cap, a show interval and a per-user total cap, in that order. Missing or
 * unparsable stored values fall back to 1 for the rate user and to -1, meaning unlimited, for the
 * daily cap.
 */
package app.media.data;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.feedback.RateDialog;
import app.clip.gallery.PrefsHelper;
import app.clip.gallery.RateHelper;

public class RatingDialogHelper extends BaseModel {

    static {
        Log.d("UnusedCode", "m_Hqfxx_execon_mv0=" + 1838.0);
        Log.d("UnusedCode", "m_kcc_BkdoKqoxd501=" + 1657.0F);
        Log.d("UnusedCode", "m_Hqfxx_exec0=" + true);
        Log.d("UnusedCode", "m_on_mvkcc_B1=" + 1262.0);
        Log.d("UnusedCode", "m_kdoKqoxd602=" + true);
        Log.d("UnusedCode", "m_Hqfxx_ex0=" + 'o');
        Log.d("UnusedCode", "m_econ_mvk1=" + true);
        Log.d("UnusedCode", "m_cc_BkdoK2=" + "m_cc_BkdoK2");
        Log.d("UnusedCode", "m_qoxd70123=" + 901.0F);
    }

    public RatingDialogHelper(boolean show){
        this.forceShow = show;
    }
    /**
     * When true, showRateDialog applies the position-2 rule instead of the position-1 rule.
     */
    public boolean forceShow = false;

    /**
     * Opens this package's store listing through a market URI and shows a toast instead when no
     * activity can handle it.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No Play Store installed on device", Toast.LENGTH_SHORT).show();
        }
    }

    public void showRateDialog(float f, double d, char c, Context context){
        if (RateHelper.shouldShowRate(context)) {
            boolean show;
            if (forceShow) {
                RateHelper.counter++;
                RateHelper.tally += 1.0F;
                RateHelper.counter++;
                // Forced mode shows only when the stored rate position is 2 and the user has
                // entered.
                show = RateHelper.getRatePosition(context) == 2L && RateHelper.hasUserEntered(context);
            } else {
                if (RateHelper.getRatePosition(context) != 1L) {
                    show = false;
                } else {
                    RateHelper.counter++;
                    RateHelper.tally += 1.0F;
                    RateHelper.counter++;
                    // Position 1 shows unless the stored rate user is 2 and the user has not
                    // entered; a missing or non-numeric value counts as 1, which lets it show.
                    String rateUserValue = PrefsHelper.getPref(context, "musice_rate_prefs", "rate_user");
                    long rate_user;
                    if (!TextUtils.isEmpty(rateUserValue)) {
                        try {
                            rate_user = Long.parseLong(rateUserValue);
                        } catch (Exception ignore) {
                            rate_user = 1L;
                        }
                    } else {
                        rate_user = 1L;
                    }

                    RateHelper.counter++;
                    RateHelper.tally += 1.0F;
                    RateHelper.counter++;
                    show = rate_user != 2L || RateHelper.hasUserEntered(context);
                }
            }

            if (show) {
                RateHelper.counter++;
                RateHelper.tally += 1.0F;
                RateHelper.counter++;
                String maxTimesValue = PrefsHelper.getPref(context, "musice_rate_prefs", "rate_max_times_per_day");
                RateHelper.counter++;
                RateHelper.tally += 1.0F;
                RateHelper.counter++;
                long maxTimesPerDay;
                if (!TextUtils.isEmpty(maxTimesValue)) {
                    try {
                        maxTimesPerDay = Long.parseLong(maxTimesValue);
                    } catch (Exception ignore) {
                        maxTimesPerDay = -1L;
                    }
                } else {
                    maxTimesPerDay = -1L;
                }

                boolean allowed;
                // A cap of -1 disables the daily limit; with a cap of 3, the show is blocked once
                // today's count reaches 3.
                if (maxTimesPerDay == -1L || RateHelper.getTodayShowCount(context) < maxTimesPerDay) {
                    allowed = true;
                } else {
                    // When the daily cap blocks, show_interval is written as rate-again times plus
                    // one.
                    PrefsHelper.putPref(context, "musice_rate_prefs", "show_interval", RateHelper.getRateAgainTimes(context) + 1 + "");
                    allowed = false;
                }

                // The interval gate applies only after at least one earlier show and when
                // rate-again times is positive. Below that threshold the interval is updated with
                // false and the show is blocked; otherwise it is updated with true and the show
                // proceeds.
                if (allowed && RateHelper.getTotalShow(context) > 0) {
                    long rateAgainTimes = RateHelper.getRateAgainTimes(context);
                    if (rateAgainTimes > 0) {
                        if (RateHelper.getShowInterval(context) < rateAgainTimes) {
                            RateHelper.updateShowInterval(context, false);
                            allowed = false;
                        } else {
                            RateHelper.updateShowInterval(context, true);
                        }
                    }
                }

                if (allowed) {
                    RateHelper.incrementTodayShow(context);
                    long maxTimesPerUser = RateHelper.getRateMaxTimesPerUser(context);
                    // A value of -1 or lower disables the per-user cap.
                    if (maxTimesPerUser > -1L) {
                        long totalShow = RateHelper.getTotalShow(context);
                        if (totalShow < maxTimesPerUser) {
                            PrefsHelper.putPref(context, "musice_rate_prefs", "total_show", RateHelper.getTotalShow(context) + 1 + "");
                        }

                        // Uses the total read before the increment. With a cap of 3, the show at
                        // total 2 stores 3 and disables later dialogs, and this dialog still
                        // appears.
                        if (totalShow >= maxTimesPerUser - 1) {
                            RateHelper.disableRateDialog(context);
                        }
                    }
                    new RateDialog(context).show();
                }
            }

        }
    }
}
