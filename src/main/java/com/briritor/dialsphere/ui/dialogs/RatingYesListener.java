package com.briritor.dialsphere.ui.dialogs;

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
		// The market: scheme opens the store app at the page for this package.
		dialog.context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.context.getPackageName())) );
		// After the store page starts, the parent stores the flag and closes the dialog.
		super.onClick(v);
	}
}
