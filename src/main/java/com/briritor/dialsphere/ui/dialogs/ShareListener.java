/*
 * Callback for a share choice: sms false means mail; recipient is a contact id, or -1 when none
 * was chosen.
 */
package com.briritor.dialsphere.ui.dialogs;

public interface ShareListener {
	void onShareChosen(boolean sms, int recipient);
}
