/*
 * Offers to share the app by SMS or mail. A checkbox can tie the share to one named contact, given
 * through setRecipient before the dialog is shown. With an empty name the checkbox is hidden and
 * unchecked, so both share handlers report -1. Otherwise it starts checked with the name in its
 * label, and the handlers report contactId while it stays checked. Cancel and a touch outside
 * close without calling the listener.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.contact.StringUtils;
import com.briritor.dialsphere.contact.SystemUtils;

public class TellAFriendDialog extends Dialog {

	private Context context;
	private String recipientName;
	/**
	 * Read by the SMS and mail handlers at click time; while null, a tap only closes the dialog.
	 */
	ShareListener listener;
	/**
	 * Reported as the recipient only while the checkbox is checked.
	 */
	int contactId;

	public TellAFriendDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setListener(ShareListener listener) { this.listener = listener; }
	/**
	 * Set before show(); an empty name hides the send-to checkbox.
	 */
	public void setRecipient(String recipientName, int contactId) {
		this.recipientName = recipientName;
		this.contactId = contactId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_tell_a_friend);
		// In landscape the dialog takes two thirds of the screen width
		if( SystemUtils.isLandscape(context) ) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			final LayoutParams layout = new LayoutParams();
			layout.copyFrom(getWindow().getAttributes());
			layout.width = (int)(displayMetrics.widthPixels * 0.66);
			layout.height = LayoutParams.WRAP_CONTENT;
			getWindow().setAttributes(layout);
		}

		setCanceledOnTouchOutside(true);

		ImageButton cancel = (ImageButton)findViewById(R.id.tell_a_friend_cancel);
		Button sms = (Button)findViewById(R.id.tell_a_friend_sms);
		Button mail = (Button)findViewById(R.id.tell_a_friend_mail);

		final CheckBox linkToContact = (CheckBox)findViewById(R.id.tell_a_friend_send_to_chk);

		final TextView content = (TextView)findViewById(R.id.tell_a_friend_message);
		// Makes links in the message text tappable, as in the about dialog.
		Linkify.addLinks(content, Linkify.ALL);
		content.setMovementMethod(LinkMovementMethod.getInstance());
		
		if( StringUtils.isEmpty(recipientName) ) {
			linkToContact.setVisibility(View.GONE);
			// Unchecking matters even though the box is hidden: the handlers read isChecked, and
			// unchecked gives recipient -1.
			linkToContact.setChecked(false);
		}
		else {
			linkToContact.setChecked(true);
			// The recipient name fills the resource's format string for the checkbox label.
			linkToContact.setText(String.format(this.context.getString(R.string.dialog_tell_a_friend_send_to), this.recipientName));
		}

		cancel.setOnClickListener(new TellCancelListener(this));
		sms.setOnClickListener(new TellSmsListener(this, linkToContact));
		mail.setOnClickListener(new TellMailListener(this, linkToContact));
	}

}
