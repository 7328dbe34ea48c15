/*
 * Sets the don't-show-again flag through the dialog's editor when one was given and commits it,
 * then closes the dialog either way.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;

class RatingNoListener implements View.OnClickListener {
	final RatingDialog dialog;
	RatingNoListener(final RatingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if( dialog.editor != null ) {
			dialog.editor.putBoolean("pref_key_apprater_dont_show_again", true);
			dialog.editor.commit();
		}
		dialog.dismiss();
	}
}
