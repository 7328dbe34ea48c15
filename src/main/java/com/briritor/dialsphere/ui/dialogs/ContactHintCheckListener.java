/*
 * Shows the hint text while the checkbox is checked and removes it from the layout with GONE while
 * it is unchecked.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

class ContactHintCheckListener implements CompoundButton.OnCheckedChangeListener {
	final TextView hintView;
	ContactHintCheckListener(final TextView hintView) {
		this.hintView = hintView;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.hintView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
