/*
 * Starts the sphere screen: onCreate reads the stored theme, sets the global license state from
 * the store, hands this activity to the contact singletons and puts a new ContactsFragment into
 * the content view. The activity is then the listener for that fragment and for each dialog it
 * opens. Choosing a style stores the theme and rebuilds the fragment, and a purchase re-reads the
 * license.
 */
package com.briritor.dialsphere;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.briritor.dialsphere.contact.AppRater;
import com.briritor.dialsphere.contact.ContactActionHelper;
import com.briritor.dialsphere.contact.ContactLoader;
import com.briritor.dialsphere.contact.ContactUtils;
import com.briritor.dialsphere.contact.billing.AppStore;
import com.briritor.dialsphere.listener.ActionListener;
import com.briritor.dialsphere.listener.SelectListener;
import com.briritor.dialsphere.model.AppState;
import com.briritor.dialsphere.model.ContactAction;
import com.briritor.dialsphere.model.LicenseState;
import com.briritor.dialsphere.model.ThemeType;
import com.briritor.dialsphere.theme.ThemeManager;
import com.briritor.dialsphere.ui.SettingsActivity;
import com.briritor.dialsphere.ui.contacts.ContactsActionListener;
import com.briritor.dialsphere.ui.contacts.ContactsFragment;
import com.briritor.dialsphere.ui.controlls.CommunicationBar;
import com.briritor.dialsphere.ui.dialogs.AboutDialog;
import com.briritor.dialsphere.ui.dialogs.ShareListener;
import com.briritor.dialsphere.ui.dialogs.StyleSelectDialog;
import com.briritor.dialsphere.ui.dialogs.TellAFriendDialog;

/**
 * Hosts the sphere screen and answers its buttons: dialogs, settings, themes and sharing. The
 * theme is stored under pref_key_theme as its ThemeType value.
 */
public class MainActivity extends FragmentActivity implements ContactsActionListener, SelectListener,
        ShareListener, ActionListener, DialogInterface.OnClickListener {

    /**
     * Shared by applyLicense, the about dialog's price and execute, so the paid answer and the
     * purchase come from the same store.
     */
    final AppStore store = new AppStore();
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set first: getThemeType, onSelect and the rater all read it.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is set before showContacts, which takes the window background from it.
        ThemeManager.getInstance().setTheme(getThemeType());
        applyLicense();

        ContactLoader.getInstance().setContext(this);
        ContactLoader.getInstance().setActivity(this);
        ContactActionHelper.getInstance().init(this);
        showContacts();

        AppRater.rateIfNeeded(this, prefs);
    }

    private ThemeType getThemeType() {
        // The stored number indexes values() directly, so each type's getValue must equal its
        // position. With no stored value, Default's is used, and a number past the last type
        // throws ArrayIndexOutOfBoundsException.
        return ThemeType.values()[prefs.getInt("pref_key_theme", ThemeType.Default.getValue())];
    }

    /** the store decides between Free and Pro */
    private void applyLicense() {
        AppState.state = store.isPaid() ? LicenseState.Pro : LicenseState.Free;
    }

    /** (re)creates the sphere screen in the current theme */
    private void showContacts() {
        getWindow().setBackgroundDrawableResource(ThemeManager.getInstance().getTheme().getBackgroundColor());
        ContactsFragment fragment = new ContactsFragment();
        fragment.setListener(this);
        // replace drops the fragment already shown, so each theme change leaves one sphere
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onContactSelected(int contactId) {
        ContactUtils.editContact(this, contactId);
    }

    @Override
    public void onSettingsClicked() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onOverflowClicked() {
        new AlertDialog.Builder(this).setItems(R.array.overflow_items, this).show();
    }

    @Override
    public void onStyleClicked() {
        StyleSelectDialog dialog = new StyleSelectDialog(this, getThemeType());
        dialog.setStyleChangeListener(this);
        dialog.show();
    }

    @Override
    public void onAddClicked() {
        ContactUtils.insertContact(this, null, null);
    }

    @Override
    public void onSelect(ThemeType type) {
        ThemeManager.getInstance().setTheme(type);
        // commit writes the preference synchronously, so the new theme is stored before the screen
        // is rebuilt.
        prefs.edit().putInt("pref_key_theme", type.getValue()).commit();
        showContacts();
    }

    /** an overflow item: 0 about, 1 tell a friend */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row of R.array.overflow_items; any row other than 0 opens tell a
        // friend.
        if (which == 0) {
            AboutDialog about = new AboutDialog(this);
            about.setPriceProvider(store);
            about.setRemoveAdsListener(this);
            about.show();
        } else {
            CommunicationBar bar = (CommunicationBar) findViewById(R.id.communication_bar);
            TellAFriendDialog tell = new TellAFriendDialog(this);
            tell.setRecipient(bar.getHotContactName(), bar.getHotContactId());
            tell.setListener(this);
            tell.show();
        }
    }

    /** remove ads: buy the pro version */
    @Override
    public void execute() {
        store.purchase();
        // The state only turns Pro here if isPaid already answers paid when purchase returns.
        applyLicense();
    }

    @Override
    public void onShareChosen(boolean sms, int recipient) {
        // sms picks a text message, otherwise an email, to the chosen recipient id, with the
        // subject and message from string resources.
        ContactActionHelper.getInstance().dialWithFallback(sms ? ContactAction.SMS : ContactAction.EMail,
                recipient, false, true, getString(R.string.dialog_tell_a_friend_subject),
                getString(R.string.dialog_tell_a_friend_message));
    }
}
