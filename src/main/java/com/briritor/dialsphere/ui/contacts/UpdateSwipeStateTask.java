/*
 * A Runnable that carries one onContactsLoaded result to the main thread. There it enables the
 * centre button when either page direction exists and marks the matching filter button selected.
 */
package com.briritor.dialsphere.ui.contacts;

import com.briritor.dialsphere.model.ContactFilter;

class UpdateSwipeStateTask implements Runnable {
    final ContactsFragment contactsFragment;

    private ContactFilter filter;
    private boolean canSwipeUp, canSwipeDown;

    public UpdateSwipeStateTask(ContactsFragment contactsFragment, boolean hasPrevious, boolean hasMore, ContactFilter filter) {
        this.contactsFragment = contactsFragment;

        this.canSwipeDown = hasPrevious;
        this.canSwipeUp = hasMore;
        this.filter = filter;
    }
    public void run() {
        this.contactsFragment.moveCenterButton.setEnabled(canSwipeUp || canSwipeDown);
        // locked is true exactly when both flags are false, the inverse of enabled; the button
        // uses it only to pick its pressed background.
        this.contactsFragment.moveCenterButton.setLocked(!(canSwipeUp || canSwipeDown));
        this.contactsFragment.updateFilterButtons(this.filter);
    }
}
