/*
 * Sends the dialog's current theme to its listener, then closes the dialog.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;

class StyleOkListener implements View.OnClickListener {
	final StyleSelectDialog dialog;
	StyleOkListener(StyleSelectDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Must run before dismiss; it reads the pending style that the presenters set.
		dialog.notifyListener();
		dialog.dismiss();
	}
}
