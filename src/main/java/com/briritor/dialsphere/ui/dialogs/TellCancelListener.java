/*
 * Closes the share dialog without calling its listener, so no share is reported.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;

class TellCancelListener implements View.OnClickListener {
	final TellAFriendDialog dialog;
	TellCancelListener(TellAFriendDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();	
	}
}
