/*
 * Tests drive the sphere screen through the inherited harness: each test starts it, focuses a
 * contact by name or uses the hot contact, presses a button, menu or dialog control, then checks
 * what came out. Results are read off Robolectric shadows: the next started intent, the latest
 * dialog or toast, or the default shared preferences. Started intents queue up, so a test drains
 * each one with started() before asserting that nothing more was launched.
 */
package com.briritor.dialsphere;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.briritor.dialsphere.host.ContactsStandIn;
import com.briritor.dialsphere.host.SphereScreen;
import com.briritor.dialsphere.model.AppState;
import com.briritor.dialsphere.model.LicenseState;
import com.briritor.dialsphere.theme.SkyBlueTheme;
import com.briritor.dialsphere.theme.ThemeManager;
import com.briritor.dialsphere.ui.SettingsActivity;
import com.briritor.dialsphere.ui.dialogs.AboutDialog;
import com.briritor.dialsphere.ui.dialogs.AmbiguousContactDialog;
import com.briritor.dialsphere.ui.dialogs.RatingDialog;
import com.briritor.dialsphere.ui.dialogs.StyleSelectDialog;
import com.briritor.dialsphere.ui.dialogs.TellAFriendDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The actions and menus that the sphere screen hands on, each from the start. */
public class ActionJobsTest extends SphereHarness {
    /**
     * Each call removes the next intent from the shadow's queue, so a repeated call returns the
     * following launch or null; assertNull(started()) therefore proves no further activity was
     * started.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the text from the latest toast's custom view under R.id.toast_content; it expects a
     * toast with that view to have been shown.
     */
    private String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /**
     * A missing key reads as false, so an unwritten flag and a stored false give the same result
     * here.
     */
    private boolean prefBoolean(String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(key, false);
    }

    /** holds the view down past the long-press timeout, then lets go */
    private void holdDown(int id) {
        View view = activity.findViewById(id);
        touch(view, MotionEvent.ACTION_DOWN, 1, 1);
        // Idling past the long-press timeout, with 100 ms of margin, lets the pending long-press
        // callback fire while the view is still down; a shorter wait would leave only a plain tap.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        touch(view, MotionEvent.ACTION_UP, 1, 1);
        // Running the main looper after the release executes any posted work, so intents it starts
        // are queued before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks an overflow entry by position and returns the dialog that entry opened; in these tests
     * position 0 yields AboutDialog and 1 TellAFriendDialog.
     */
    private Dialog overflow(int item) {
        click(R.id.button_overflow);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void callSmsAndMailActOnTheHotContact() {
        start();
        focus("Anna Berg");
        click(R.id.invoke_call);
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+49 30 5550101", call.getDataString());
        // The whole down, hold, up sequence must start exactly one call intent to the same number;
        // the assertNull after it rules out a second launch from the release.
        holdDown(R.id.invoke_call);
        assertEquals("tel:+49 30 5550101", started().getDataString());
        assertNull(started());

        click(R.id.send_sms);
        // getSchemeSpecificPart drops the URI scheme, so only the number itself is compared.
        assertEquals("+49 30 5550101", started().getData().getSchemeSpecificPart());

        // The click waits until mailEnabled() reports true, so it does not land while the mail
        // button is not yet active.
        SphereScreen.runUntil(() -> screen.mailEnabled());
        click(R.id.send_mail);
        // Mail goes out through a chooser, so the actual mail intent sits in EXTRA_INTENT and the
        // address is the first EXTRA_EMAIL entry.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("anna.berg@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void severalNumbersAskOnceAndALongPressAsksAgain() {
        start();
        focus("Ben Okafor");
        click(R.id.invoke_call);
        AmbiguousContactDialog picker = (AmbiguousContactDialog) ShadowDialog.getLatestDialog();
        // The remember box starts checked, so the pick below is stored for later calls.
        assertTrue(((CheckBox) picker.findViewById(R.id.store_contact_selection)).isChecked());
        ListView list = (ListView) picker.findViewById(R.id.ambiguous_contact_list);
        // populateItems builds the list's rows so performItemClick has an item at position 1 to
        // hit.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        assertEquals("tel:+44 7700 900102", started().getDataString());
        assertFalse(picker.isShowing());

        // With the choice stored, a plain click dials position 1's number directly, and the latest
        // dialog is still the closed picker.
        click(R.id.invoke_call);
        assertEquals("tel:+44 7700 900102", started().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A long click shows a fresh picker, a different object from the first, and starts no
        // call.
        activity.findViewById(R.id.invoke_call).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(picker, ShadowDialog.getLatestDialog());
        assertNull(started());
    }

    @Test
    public void aRememberedNumberThatIsGoneAsksAgain() {
        start();
        focus("Ben Okafor");
        click(R.id.invoke_call);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ambiguous_contact_list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        // Drains the intent from the first pick so the assertNull below sees only what the second
        // click starts.
        started();

        // After renumbered.json is registered, the call click shows the picker again and starts
        // nothing instead of reusing the stored choice.
        ContactsStandIn.register(new File("src/test/resources/renumbered.json"));
        click(R.id.invoke_call);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started());
    }

    @Test
    public void missingDataWarns() {
        start();
        focus("David Kim");
        click(R.id.invoke_call);
        // A contact without call data gives the unknown-data toast and launches nothing.
        assertEquals(activity.getString(R.string.toast_unknown_contact_data), toast());
        assertNull(started());

        focus("Greta Lind");
        // Lets the screen run 200 ms after the focus change before the mail click.
        SphereScreen.runFor(200);
        click(R.id.send_mail);
        assertEquals(activity.getString(R.string.toast_no_mail_data), toast());
        assertNull(started());
    }

    @Test
    public void editOpensTheHotContactAndAddANewForm() {
        start();
        // The hot contact is read before any focus call, so this is the one the screen picks on
        // its own.
        String hot = screen.hotContact();
        click(R.id.menu_button_edit);
        Intent edit = started();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertTrue(edit.getDataString().startsWith(ContactsContract.Contacts.CONTENT_LOOKUP_URI.toString()));
        assertEquals("Greta Lind", hot);
        // The edit URI is the contacts lookup URI followed by lookup key and id.
        assertTrue(edit.getDataString().endsWith("/lookup-7/7"));

        click(R.id.menu_button_add);
        Intent add = started();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        // Adding checks only the insert action and the raw contact MIME type; no data URI is set.
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, add.getType());
    }

    @Test
    public void styleOkAppliesAndStoresTheThemeAndAbortKeepsIt() {
        start();
        View sphere = screen.sphere();
        View bar = activity.findViewById(R.id.communication_bar);
        click(R.id.menu_button_style);
        StyleSelectDialog dialog = (StyleSelectDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.style_presenter_skyblue).performClick();
        dialog.findViewById(R.id.style_select_abort).performClick();
        // Choosing a preview and then aborting leaves the current theme in place.
        assertFalse(ThemeManager.getInstance().getTheme() instanceof SkyBlueTheme);

        click(R.id.menu_button_style);
        dialog = (StyleSelectDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.style_presenter_skyblue).performClick();
        dialog.findViewById(R.id.style_select_ok).performClick();
        // Waits until a new sphere view has replaced the old one and a hot contact is set again,
        // which the OK press causes.
        SphereScreen.runUntil(() -> screen.sphere() != sphere && screen.hotContact() != null);
        assertTrue(ThemeManager.getInstance().getTheme() instanceof SkyBlueTheme);
        // The default 0 makes a missing key fail this check, so the value must really have been
        // written.
        assertEquals(4, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_key_theme", 0));
        // The communication bar captured before the change must have its executor shut down, read
        // by reflection, once the screen is rebuilt.
        assertTrue(ReflectionHelpers.<ExecutorService>getField(bar, "executor").isShutdown());
    }

    @Test
    public void settingsHoldTheReadPreferencesAndTheSphereUsesThemOnReturn() {
        start();
        click(R.id.button_setting);
        Intent intent = started();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        // The settings screen is built from the very intent the button started.
        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        PreferenceScreen prefs = settings.getPreferenceScreen();
        Map<String, Class<?>> kinds = new HashMap<String, Class<?>>();
        for (int i = 0; i < prefs.getPreferenceCount(); i++) {
            Preference pref = prefs.getPreference(i);
            kinds.put(pref.getKey(), pref.getClass());
        }
        // Exactly eight distinct keys: four text fields, one list and three checkboxes, checked by
        // class below.
        assertEquals(8, kinds.size());
        for (String key : new String[] {"contact_limit", "history_limit", "rotation_speed", "font_size"}) {
            assertEquals(EditTextPreference.class, kinds.get("pref_key_" + key));
        }
        assertEquals(ListPreference.class, kinds.get("pref_key_rotation_mode"));
        for (String key : new String[] {"contact_images", "alphabet_range", "search_all"}) {
            assertEquals(CheckBoxPreference.class, kinds.get("pref_key_" + key));
        }

        // The screen is paused and stopped before the preferences change, and the later restart,
        // start and resume make it read them again.
        controller.pause().stop();
        ((EditTextPreference) prefs.findPreference("pref_key_contact_limit")).setText("3");
        ((ListPreference) prefs.findPreference("pref_key_rotation_mode")).setValue("1");
        controller.restart().start().resume();
        // A contact limit of "3" shows as three labels.
        SphereScreen.runUntil(() -> screen.labels().size() == 3);
        Object sphere = ReflectionHelpers.getField(screen.sphere(), "renderer");
        // Rotation mode "1" must set the renderer's private rotationMode flag to true.
        assertTrue(ReflectionHelpers.<Boolean>getField(sphere, "rotationMode"));
    }

    @Test
    public void aboutShowsFreeAndRemoveAdsBuysThroughTheStore() {
        start();
        AboutDialog about = (AboutDialog) overflow(0);
        assertEquals("Free", ((TextView) about.findViewById(R.id.about_app_version_extension)).getText().toString());
        View removeAds = about.findViewById(R.id.about_remove_ads);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        removeAds.performClick();
        // Remove ads closes the dialog while AppState.state stays Free.
        assertEquals(LicenseState.Free, AppState.state);
        assertFalse(about.isShowing());

        about = (AboutDialog) overflow(0);
        about.findViewById(R.id.about_rate).performClick();
        assertEquals("market://details?id=com.briritor.dialsphere", started().getDataString());
        // Rating from the about dialog opens the store page and also stops the rating prompt.
        assertTrue(prefBoolean("pref_key_apprater_dont_show_again"));

        about = (AboutDialog) overflow(0);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // nothing resolves; the dialog still closes, so the click copes without a store.
        shadowOf(activity.getApplication()).checkActivities(true);
        about.findViewById(R.id.about_rate).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void aPaidStoreMakesItProWithoutRemoveAds() {
        // The controller is built by hand so the store answers can be set before setup runs; the
        // contacts file path comes from the "contacts" system property.
        controller = Robolectric.buildActivity(MainActivity.class);
        controller.get().store.setAnswers(true, "");
        ContactsStandIn.register(new File(System.getProperty("contacts")));
        controller.setup();
        activity = controller.get();
        assertEquals(LicenseState.Pro, AppState.state);
        AboutDialog about = (AboutDialog) overflow(0);
        assertEquals("Pro", ((TextView) about.findViewById(R.id.about_app_version_extension)).getText().toString());
        // In the Pro state the version label reads "Pro" and remove ads is GONE, not just hidden.
        assertEquals(View.GONE, about.findViewById(R.id.about_remove_ads).getVisibility());
    }

    @Test
    public void tellAFriendSendsTheMessageToTheHotContact() {
        start();
        TellAFriendDialog tell = (TellAFriendDialog) overflow(1);
        // The checkbox label names the hot contact, Greta Lind, when the dialog opens.
        assertEquals("Send to Greta Lind", ((CheckBox) tell.findViewById(R.id.tell_a_friend_send_to_chk)).getText().toString());
        tell.findViewById(R.id.tell_a_friend_sms).performClick();
        Intent sms = started();
        assertEquals("+46 8 555 0107", sms.getData().getSchemeSpecificPart());
        assertEquals(activity.getString(R.string.dialog_tell_a_friend_message), sms.getStringExtra("sms_body"));

        tell = (TellAFriendDialog) overflow(1);
        ((CheckBox) tell.findViewById(R.id.tell_a_friend_send_to_chk)).setChecked(false);
        tell.findViewById(R.id.tell_a_friend_mail).performClick();
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.dialog_tell_a_friend_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Seeds the count of days already used and a last start one day ago, so this start falls on a
     * new day; with 4 prior days the prompt shows and with 3 it does not. Returns the rating
     * dialog only if it is the latest dialog and showing, else null.
     */
    private RatingDialog startOnFifthDay(int daysBefore) {
        setPref("pref_key_apprater_unique_days", daysBefore);
        setPref("pref_key_apprater_recent_starttime", System.currentTimeMillis() - 24L * 3600 * 1000);
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof RatingDialog && dialog.isShowing() ? (RatingDialog) dialog : null;
    }

    @Test
    public void theRatingPromptComesOnTheFifthDayAndYesOpensTheStore() {
        RatingDialog rating = startOnFifthDay(4);
        rating.findViewById(R.id.app_rating_yes).performClick();
        assertEquals("market://details?id=com.briritor.dialsphere", started().getDataString());
        assertTrue(prefBoolean("pref_key_apprater_dont_show_again"));
        assertFalse(rating.isShowing());
    }

    @Test
    public void noStopsTheRatingPromptAndLaterOnlyClosesIt() {
        RatingDialog rating = startOnFifthDay(4);
        rating.findViewById(R.id.app_rating_later).performClick();
        assertFalse(rating.isShowing());
        // Later only closes the prompt; dont_show_again stays unset.
        assertFalse(prefBoolean("pref_key_apprater_dont_show_again"));
        // Stops the screen so the next call can start it fresh with reseeded preferences.
        stop();

        rating = startOnFifthDay(4);
        rating.findViewById(R.id.app_rating_no).performClick();
        assertTrue(prefBoolean("pref_key_apprater_dont_show_again"));
        // No sets dont_show_again and opens nothing.
        assertNull(started());
    }

    @Test
    public void yesWithoutAStoreStillStopsTheRatingPrompt() {
        RatingDialog rating = startOnFifthDay(4);
        // Nothing resolves the store intent now, yet yes still sets the flag and closes the
        // prompt.
        shadowOf(activity.getApplication()).checkActivities(true);
        rating.findViewById(R.id.app_rating_yes).performClick();
        assertTrue(prefBoolean("pref_key_apprater_dont_show_again"));
        assertFalse(rating.isShowing());
    }

    @Test
    public void noRatingPromptBeforeTheFifthDay() {
        // Three prior days leave this start short of the fifth, so no rating dialog is showing.
        assertNull(startOnFifthDay(3));
    }
}
