/*
 * A Runnable that ContactsFragment posts to the main looper; it applies the colour captured at
 * construction to the fragment's search text box.
 */
package com.briritor.dialsphere.ui.contacts;

class SetSearchTextColorTask implements Runnable {
    final ContactsFragment contactsFragment;

    private final int textColor;

    public SetSearchTextColorTask(ContactsFragment contactsFragment, int textColor) {
        this.contactsFragment = contactsFragment;

        this.textColor = textColor;
    }

    public void run() {
        this.contactsFragment.searchTextBox.setTextColor(this.textColor);
    }
}
