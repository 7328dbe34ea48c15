/*
 * Callback for the picked contact, with the store-as-default flag and the message values carried
 * through.
 */
package com.briritor.dialsphere.ui.dialogs;

import com.briritor.dialsphere.database.ContactParam;

public interface ContactSelectListener {
	void onContactSelected(ContactParam contactParam, boolean storeAsDefault, String subject, String text, boolean isSilent);
}
