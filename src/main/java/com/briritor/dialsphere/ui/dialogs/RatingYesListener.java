package com.briritor.dialsphere.ui.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Stores the flag that stops the rating prompt, opens the store page for this package, then
 * closes.
 */
class RatingYesListener implements View.OnClickListener {
	final RatingDialog dialog;
	RatingYesListener(final RatingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if( dialog.editor != null ) {
			dialog.editor.putBoolean("pref_key_apprater_dont_show_again", true);
			dialog.editor.commit();
		}
		dialog.context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.context.getPackageName())) );
		dialog.dismiss();
	}
}
