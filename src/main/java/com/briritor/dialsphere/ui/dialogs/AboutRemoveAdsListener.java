/*
 * Runs the dialog's remove-ads action if one is set, then closes the dialog in either case.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;

class AboutRemoveAdsListener implements View.OnClickListener {
	final AboutDialog dialog;
	AboutRemoveAdsListener(AboutDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if( dialog.removeAdsListener != null ) {
			dialog.removeAdsListener.execute();
		}
		dialog.dismiss();
	}
}
