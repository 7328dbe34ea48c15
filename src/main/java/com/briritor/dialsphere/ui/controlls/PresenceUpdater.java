package com.briritor.dialsphere.ui.controlls;

import com.briritor.dialsphere.contact.ContactLoader;
import com.briritor.dialsphere.database.ContactParam;

import java.util.ArrayList;

/**
 * Runnable that sets the bar's hasEmail flag; a null or empty email list counts as having no
 * emails.
 */
class PresenceUpdater implements Runnable {

    final CommunicationBar bar;
    private final int contactId;

    public PresenceUpdater(CommunicationBar bar, int contactId) {
        this.bar = bar;
        this.contactId = contactId;
    }

    @Override
    public void run() {
        ArrayList<ContactParam> emails = ContactLoader.getInstance().getEmails(this.contactId);
        this.bar.hasEmail = emails != null && emails.size() > 0;
    }
}
