package com.briritor.dialsphere.contact;

import android.content.Context;
import android.content.SharedPreferences;

import com.briritor.dialsphere.ui.dialogs.RatingDialog;

import java.util.Calendar;

/**
 * Counts distinct days on which the app was started and offers a rating dialog from the fifth one
 * on.
 */
public class AppRater {

    /**
     * Show a dialog asking the user if he wants to rate this app.
     * @param context the application context
     */
    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {
        RatingDialog rater = new RatingDialog(context, editor);
        rater.show();
    }

    /**
     * Check if a rating is needed and shows a dialog if so. This checks certain prefs
     * to decide if the dialog should be shown.
     * @param activity the activity
     * @param prefs the preferences
     */
    public static void rateIfNeeded(Context activity, SharedPreferences prefs) {
        // check if user don't want to get reminder
        if (prefs.getBoolean("pref_key_apprater_dont_show_again", false)) {
            // Once "don't show again" is set, the start time and day count are no longer updated.
            return;
        }

        final SharedPreferences.Editor editor = prefs.edit();

        // remember the current start time
        Calendar calendar = Calendar.getInstance();
        // On the first run no stored time exists, so the current time is used as the default and
        // no new day is counted.
        long currentDate = calendar.getTimeInMillis();
        long recentDate  = prefs.getLong(
                "pref_key_apprater_recent_starttime", currentDate);
        editor.putLong("pref_key_apprater_recent_starttime", currentDate);

        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(recentDate);
        // Only the day of the year is compared, so a start exactly one year later counts as the
        // same day.
        int recentDay  = calendar.get(Calendar.DAY_OF_YEAR);

        if (currentDay != recentDay) {
            int numberUniqueDays = prefs.getInt("pref_key_apprater_unique_days", 0) + 1;
            editor.putInt("pref_key_apprater_unique_days", numberUniqueDays);
            if (numberUniqueDays >= APPLICATION_LAUNCHES_MIN) {
                // The dialog gets the same editor, so the values it writes are committed along
                // with these.
                showRateDialog(activity, editor);
            }
        }
        // Commit runs even when no new day was counted, so the latest start time is always stored.
        editor.commit();
    }

    private static final int APPLICATION_LAUNCHES_MIN = 5;

}
