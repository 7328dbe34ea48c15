/*
 * Callbacks the contacts screen uses to hand selection, settings, overflow, style and add clicks
 * to its host.
 */
package com.briritor.dialsphere.ui.contacts;

public interface ContactsActionListener {
    void onContactSelected(int contactId);

    void onSettingsClicked();

    void onOverflowClicked();

    void onStyleClicked();

    void onAddClicked();
}
