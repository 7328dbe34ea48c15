/*
 * A Runnable that asks the input method manager to show the soft keyboard for the fragment's
 * search box. showSearchBar posts it 50 ms after focusing the box, with the SHOW_IMPLICIT request
 * flag.
 */
package com.briritor.dialsphere.ui.contacts;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final ContactsFragment contactsFragment;

    ShowKeyboardTask(ContactsFragment contactsFragment) {
        this.contactsFragment = contactsFragment;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) contactsFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contactsFragment.searchTextBox, InputMethodManager.SHOW_IMPLICIT);
    }
}
