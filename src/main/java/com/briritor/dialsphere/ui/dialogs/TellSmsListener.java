package com.briritor.dialsphere.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;

/**
 * Reports an SMS share, with the contact id or -1, then always closes.
 */
class TellSmsListener implements View.OnClickListener {
	final TellAFriendDialog dialog;
	final CheckBox checkBox;
	TellSmsListener(TellAFriendDialog dialog, final CheckBox checkBox) {
		this.dialog = dialog;
		this.checkBox = checkBox;
	}
	@Override
	public void onClick(View v) {
		if( dialog.listener != null ) {
			// -1 means no recipient was chosen.
			dialog.listener.onShareChosen(true, checkBox.isChecked() ? dialog.contactId : -1);
		}
		dialog.dismiss();
	}
}
