/*
 * Sends the rating prompt's yes answer to the store page, then reuses the parent's closing step so
 * that yes and no end the same way.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page for this package, then stores the flag that stops the rating prompt and
 * closes, as {@link RatingNoListener} does.
 */
class RatingYesListener extends RatingNoListener {
	RatingYesListener(final RatingDialog dialog) {
		super(dialog);
	}
	@Override
	public void onClick(View v) {
		try {
			// The link is built from the running package name, not from a fixed id.
			dialog.context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.context.getPackageName())) );
		} catch( ActivityNotFoundException e ) {
			// no app opens the store link: the flag is still stored and the dialog closes
		}
		super.onClick(v);
	}
}
