/*
 * Closes the style dialog without notifying anyone, so the theme picked inside it is dropped.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;

class StyleAbortListener implements View.OnClickListener {
	final StyleSelectDialog dialog;
	StyleAbortListener(StyleSelectDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();	
	}
}
