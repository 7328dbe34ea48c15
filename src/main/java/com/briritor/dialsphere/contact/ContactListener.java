/*
 * Receives one page of contacts with flags for earlier and later pages, the match count while
 * searching, and label updates for single items.
 */
package com.briritor.dialsphere.contact;

import com.briritor.dialsphere.indicator.CallRecord;
import com.briritor.dialsphere.model.ContactFilter;

import java.util.ArrayList;

public interface ContactListener {
    void onContactsLoaded(ArrayList<CallRecord> contacts, boolean hasPrevious, boolean hasMore, ContactFilter filter);
    void onCountChanged(int count, boolean searchOn);
    void onContactUpdated(int id, String label);
}
