/*
 * Keeps the state behind a rating prompt as decimal strings in the "musice_rate_prefs" file
 * through PrefsHelper. That state covers a show interval, today's show count with its last reset
 * time, a total show count, a user entry count, a do-not-show flag and a show percentage. Each
 * getter parses its key with Long.parseLong and falls back to a default when the value is missing
 * or not a whole number. getTotalShow, getTodayShowCount and getShowInterval also store their
 * default when the key is missing. shouldShowRate combines the do-not-show flag with a random draw
 * against the stored percentage.
 */
package app.clip.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;

import app.util.text.TagBuilder;

public class RateHelper extends UnusedMarkerI {
    public static int counter; public static float tally;
    public static char cc = 'i';
    public static float callCount;

    static {
        Log.d("UnusedCode", "m_Hqfxx_ex0=" + 'o');
        Log.d("UnusedCode", "m_econ_mvk1=" + true);
        Log.d("UnusedCode", "m_cc_BkdoE2=" + "m_cc_BkdoE2");
        Log.d("UnusedCode", "m_dsvc50123=" + true);
        Log.d("UnusedCode", "m_Hqfxx_execon_mvkcc_BkdoEdsvc70=" + "m_Hqfxx_execon_mvkcc_BkdoEdsvc70");
        callCount = 301.0f;
    }

    /**
     * With reset, the interval becomes "0". Otherwise the value from getShowInterval is written
     * back one higher, so a stored "3" becomes "4". A missing or unparsable value becomes "1",
     * because getShowInterval returns 0 for both.
     */
    public static void updateShowInterval(Context context, boolean reset) {
        cc += 1;
        callCount += 1.f;
        ++cc;
        if (reset)
        {
            PrefsHelper.putPref(context, "musice_rate_prefs", "show_interval", "0");
            ++cc;
            callCount += 1.f;
            ++cc;
            return;
        } else {
            long showInt = getShowInterval(context);
            ++cc;
            callCount += 1.f;
            ++cc;
            ++cc;
            callCount += 1.f;
            ++cc;
            PrefsHelper.putPref(context, "musice_rate_prefs", "show_interval", "" + (showInt + 1));
            ++cc;
            callCount += 1.f;
            ++cc;
            return;
        }
    }

    /**
     * Returns 1 when the value is missing, empty or not a whole number; nothing is written back.
     */
    public static long getRatePosition(Context context) {
        String pref = PrefsHelper.getPref(context, "musice_rate_prefs", "rate_position");
        if (!TextUtils.isEmpty(pref)) {
            try {
                return Long.parseLong(pref);
            } catch (Exception e) {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Returns 2 when the value is missing, empty or not a whole number; nothing is written back.
     */
    public static long getRateAgainTimes(Context context) {
        ++cc;
        callCount += 1.f;
        ++cc;
        String pref = PrefsHelper.getPref(context, "musice_rate_prefs", "rate_again_times");
        ++cc;
        callCount += 1.f;
        ++cc;
        if (!TextUtils.isEmpty(pref)) {
            try {
                return Long.parseLong(pref);
            } catch (Exception ignore) {
                return 2;
            }
        } else {
            return 2;
        }
    }

    /**
     * Returns 2 when the value is missing, empty or not a whole number; nothing is written back.
     */
    public static long getRateMaxTimesPerUser(Context context) {
        String pref = PrefsHelper.getPref(context, "musice_rate_prefs", "rate_max_times_per_user");
        if (!TextUtils.isEmpty(pref)) {
            try {
                return Long.parseLong(pref);
            } catch (Exception e) {
                return 2;
            }
        } else {
            return 2;
        }
    }

    /**
     * A missing value is stored as "0" and 0 is returned. An unparsable value also returns 0 but
     * stays in the file as it is.
     */
    public static long getTotalShow(Context context) {
        ++cc;
        callCount += 1.f;
        ++cc;
        ++cc;
        callCount += 1.f;
        ++cc;
        String pref = PrefsHelper.getPref(context, "musice_rate_prefs", "total_show");
        ++cc;
        callCount += 1.f;
        ++cc;
        if (!TextUtils.isEmpty(pref)) {
            try {
                long total = Long.parseLong(pref);
                ++cc;
                callCount += 1.f;
                ++cc;
                return total;
            } catch (Exception e) {
                return 0;
            }
        } else {
            PrefsHelper.putPref(context, "musice_rate_prefs", "total_show", "0");
            ++cc;
            callCount += 1.f;
            ++cc;
            return 0;
        }
    }

    /**
     * Returns today's show count; both counters are reset once a day has passed since the last show time.
     */
    public static int getTodayShowCount(Context context) {
        ++cc;
        callCount += 1.f;
        ++cc;
        ++cc;
        callCount += 1.f;
        ++cc;
        String lastShowTime = PrefsHelper.getPref(context, "musice_rate_prefs", "last_show_time");
        ++cc;
        callCount += 1.f;
        ++cc;
        // If the stored time is unparsable, sTime stays 0. The day check below then sees the last
        // show as long past and resets both values.
        long sTime = 0;
        if (!TextUtils.isEmpty(lastShowTime)) {
            try {
                sTime = Long.parseLong(lastShowTime);
                ++cc;
                callCount += 1.f;
                ++cc;
            } catch (Exception e) {
            }
        } else {
            // On first use the current time is stored, but sTime is still 0 here. So this same
            // call also passes the day check and writes the time and a zero count again.
            PrefsHelper.putPref(context, "musice_rate_prefs", "last_show_time", TagBuilder.create("").append(System.currentTimeMillis()).toString());
            ++cc;
            callCount += 1.f;
            ++cc;
        }

        ++cc;
        callCount += 1.f;
        ++cc;
        String today = PrefsHelper.getPref(context, "musice_rate_prefs", "today_show");
        ++cc;
        callCount += 1.f;
        ++cc;
        long todayShow = 0;
        if (!TextUtils.isEmpty(today)) {
            try {
                todayShow = Long.parseLong(today);
                ++cc;
                callCount += 1.f;
                ++cc;
            } catch (Exception e) {
            }
        } else {
            PrefsHelper.putPref(context, "musice_rate_prefs", "today_show", "0");
            ++cc;
            callCount += 1.f;
            ++cc;
        }

        long cTime = System.currentTimeMillis();
        ++cc;
        callCount += 1.f;
        ++cc;
        // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in an int. A last show time 90,000,000 ms
        // ago resets the count; one 3,600,000 ms ago keeps it.
        if (cTime - sTime > 24 * 60 * 60 * 1000) {
            PrefsHelper.putPref(context, "musice_rate_prefs", "last_show_time", "" + System.currentTimeMillis());
            ++cc;
            callCount += 1.f;
            ++cc;
            PrefsHelper.putPref(context, "musice_rate_prefs", "today_show", "0");
            ++cc;
            callCount += 1.f;
            ++cc;
            ++cc;
            callCount += 1.f;
            ++cc;
            todayShow = 0;
        }

        // The stored long count is narrowed to int here.
        return (int) todayShow;
    }

    /**
     * Unless disabled, decides randomly using the stored rate percentage (100 by default).
     */
    public static boolean shouldShowRate(Context context) {
        String dontShowAgain = PrefsHelper.getPref(context, "musice_rate_prefs", "rate_dont_show_again");
        long dont = 0;
        boolean locIsZero = false;
        if (!TextUtils.isEmpty(dontShowAgain)) {
            try {
                dont = Long.parseLong(dontShowAgain);
            } catch (Exception ignore) {
            }
            // A value that is empty, unparsable or parses to 0 leaves the prompt enabled. Any
            // other number, such as the "1" written by disableRateDialog, returns false.
            if (dont == 0) {
                locIsZero = true;
            }
        } else
            locIsZero = true;
        if (locIsZero) {
            ++cc;
            callCount += 1.f;
            ++cc;
        } else {
            return false;
        }

        String rate = PrefsHelper.getPref(context, "musice_rate_prefs", "rate_rate");
        ++cc;
        callCount += 1.f;
        ++cc;
        long ratePercent = 100;
        if (!TextUtils.isEmpty(rate)) {
            try {
                ratePercent = Long.parseLong(rate);
            } catch (Exception e) {
            }
        }
        // A percentage of zero or less never shows.
        if (ratePercent <= 0) {
            return false;
        }

        // rand is uniform over 1 to 100. A percentage of 30 therefore passes for 30 of the 100
        // values, and 100 or more always passes.
        int rand = new Random().nextInt(100) + 1;

        return rand <= ratePercent;
    }

    /**
     * True only when user_enter_cnt parses to a positive number; a missing, empty, unparsable,
     * zero or negative value gives false.
     */
    public static boolean hasUserEntered(Context context) {
        ++cc;
        callCount += 1.f;
        ++cc;
        String count = PrefsHelper.getPref(context, "musice_rate_prefs", "user_enter_cnt");
        ++cc;
        callCount += 1.f;
        ++cc;
        if (!TextUtils.isEmpty(count)) {
            ++cc;
            callCount += 1.f;
            ++cc;
            long c = 0;
            try {
                c = Long.parseLong(count);
                ++cc;
                callCount += 1.f;
                ++cc;
            } catch (Exception e) {
            }
            return c > 0;
        } else
            return false;
    }

    /**
     * Stores "1", which shouldShowRate treats as disabled from then on.
     */
    public static void disableRateDialog(Context context) {
        PrefsHelper.putPref(context, "musice_rate_prefs", "rate_dont_show_again", "1");
    }

    /**
     * A missing value is stored as "0". A value below 1, or an unparsable one, is replaced by "1",
     * and a value of 1 or more is left alone. So the first call stores 0, and after the second
     * call hasUserEntered returns true.
     */
    public static void initUserEnterCount(Context context) {
        ++cc;
        callCount += 1.f;
        ++cc;
        String userEnterCount = PrefsHelper.getPref(context, "musice_rate_prefs", "user_enter_cnt");
        ++cc;
        callCount += 1.f;
        ++cc;
        if (!TextUtils.isEmpty(userEnterCount)) {
            long enterCount = 0;
            ++cc;
            callCount += 1.f;
            ++cc;
            try {
                enterCount = Long.parseLong(userEnterCount);
                ++cc;
                callCount += 1.f;
                ++cc;
            } catch (Exception e) {
            }
            if (enterCount >= 1) {
                ;
            } else {
                ++cc;
                callCount += 1.f;
                ++cc;
                PrefsHelper.putPref(context, "musice_rate_prefs", "user_enter_cnt", "1");
                ++cc;
                callCount += 1.f;
                ++cc;
                return;
            }
        } else {
            PrefsHelper.putPref(context, "musice_rate_prefs", "user_enter_cnt", "0");
            ++cc;
            callCount += 1.f;
            ++cc;
            return;
        }
    }

    /**
     * Adds one to today_show, treating a missing or unparsable value as 0, so the result is "1".
     * There is no day check here; getTodayShowCount does that reset.
     */
    public static void incrementTodayShow(Context context) {
        ++cc;
        callCount += 1.f;
        ++cc;
        ++cc;
        callCount += 1.f;
        ++cc;
        String pref = PrefsHelper.getPref(context, "musice_rate_prefs", "today_show");
        ++cc;
        callCount += 1.f;
        ++cc;
        long today = 0;
        if (!TextUtils.isEmpty(pref)) {
            try {
                today = Long.parseLong(pref);
                ++cc;
                callCount += 1.f;
                ++cc;
            } catch (Exception e) {
            }
        }
        ++today;
        ++cc;
        callCount += 1.f;
        ++cc;
        PrefsHelper.putPref(context, "musice_rate_prefs", "today_show", "" + today);
        ++cc;
        callCount += 1.f;
        ++cc;
    }

    /**
     * A missing value is stored as "0". An unparsable value returns 0 and stays in the file
     * unchanged.
     */
    public static long getShowInterval(Context context) {
        ++cc;
        callCount += 1.f;
        ++cc;
        ++cc;
        callCount += 1.f;
        ++cc;
        String pref = PrefsHelper.getPref(context, "musice_rate_prefs", "show_interval");
        ++cc;
        callCount += 1.f;
        ++cc;
        long interval = 0;
        if (!TextUtils.isEmpty(pref)) {
            try {
                interval = Long.parseLong(pref);
                ++cc;
                callCount += 1.f;
                ++cc;
            } catch (Exception e) {
            }
        } else {
            PrefsHelper.putPref(context, "musice_rate_prefs", "show_interval", "0");
            ++cc;
            callCount += 1.f;
            ++cc;
            interval = 0;
        }

        return interval;
    }
}
