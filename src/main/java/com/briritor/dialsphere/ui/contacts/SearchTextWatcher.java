/*
 * Starts a contact search through the loader after each edit of the watched text, checking the
 * fragment's flag each time.
 */
package com.briritor.dialsphere.ui.contacts;

import android.text.Editable;
import android.text.TextWatcher;

import com.briritor.dialsphere.contact.ContactLoader;

/**
 * Hands typed text to the loader's search, except while the search bar is closing.
 */
class SearchTextWatcher implements TextWatcher {
    final ContactsFragment contactsFragment;

    SearchTextWatcher(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag is read at every edit, so edits made while it is set start no search at all.
        if (!contactsFragment.searchClosing) {
            ContactLoader.getInstance().search(s.toString());
        }
    }
}
