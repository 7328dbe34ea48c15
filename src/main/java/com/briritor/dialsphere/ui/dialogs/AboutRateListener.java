/*
 * On a tap, stores the don't-show-again flag for the rating prompt in the default shared
 * preferences, tries to open the app's store page, then closes the dialog.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

class AboutRateListener implements View.OnClickListener {
	final AboutDialog dialog;
	AboutRateListener(AboutDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		Editor editor = PreferenceManager.getDefaultSharedPreferences(dialog.activity).edit();
		editor.putBoolean("pref_key_apprater_dont_show_again", true);
		// commit writes synchronously, so the flag is saved before the store is opened.
		editor.commit();
		try {
			dialog.activity.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + dialog.activity.getPackageName())) );
		} catch( ActivityNotFoundException e ) {
			// no app opens the store link: the dialog just closes
		}
		// Runs whether or not the store page opened.
		dialog.dismiss();
	}
}
