/*
 * Closes the rating dialog without setting the don't-show-again flag.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;

class RatingLaterListener implements View.OnClickListener {
	final RatingDialog dialog;
	RatingLaterListener(final RatingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
