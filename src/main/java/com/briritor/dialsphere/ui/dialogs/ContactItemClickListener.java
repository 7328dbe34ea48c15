/*
 * Sends the tapped contact, the checkbox state and the dialog's carried subject, text and silent
 * flag to the selection listener, then closes the dialog.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.briritor.dialsphere.database.ContactParam;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final AmbiguousContactDialog dialog;
	final CheckBox checkBox;
	ContactItemClickListener(AmbiguousContactDialog dialog, CheckBox checkBox) {
		this.dialog = dialog;
		this.checkBox = checkBox;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener the tap is ignored and the dialog is not dismissed.
		if( dialog.listener != null ) {
			// The cast assumes the adapter holds ContactParam items.
			ContactParam contact = (ContactParam)parent.getItemAtPosition(position);
			dialog.listener.onContactSelected(contact, checkBox.isChecked(), 
					dialog.subject, dialog.text, dialog.silent);
			dialog.dismiss();
		}
	}
}
