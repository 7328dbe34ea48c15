package com.briritor.dialsphere.ui.dialogs;

import android.view.View;
import android.widget.CheckBox;

/**
 * Reports a mail share, with the contact id or -1, then always closes.
 */
class TellMailListener implements View.OnClickListener {
	final TellAFriendDialog dialog;
	final CheckBox checkBox;
	TellMailListener(final TellAFriendDialog dialog, final CheckBox checkBox) {
		this.dialog = dialog;
		this.checkBox = checkBox;
	}
	@Override
	public void onClick(View v) {
		if( dialog.listener != null ) {
			// false marks mail; -1 means no recipient was chosen.
			dialog.listener.onShareChosen(false, checkBox.isChecked() ? dialog.contactId : -1);
		}
		dialog.dismiss();
	}
}
