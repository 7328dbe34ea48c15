/*
 * Lets the user pick one of several contacts from a list, with a checkbox that asks to store the
 * choice as the default. The subject, text and silent flag given to the constructor are only
 * carried through: ContactItemClickListener passes them, along with the picked contact and the
 * checkbox state, to the ContactSelectListener. The checkbox starts checked, and
 * ContactHintCheckListener shows or hides its hint text as it changes.
 */
package com.briritor.dialsphere.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.adapter.ContactParamAdapter;
import com.briritor.dialsphere.contact.SystemUtils;
import com.briritor.dialsphere.database.ContactParam;

import java.util.ArrayList;

public class AmbiguousContactDialog extends Dialog {
	private final Context context;
	/**
	 * Handed to the adapter in onCreate, so it must be set before show; a later call does not
	 * update the list.
	 */
	private ArrayList<ContactParam> contacts;
	final String subject;
	final String text;
	final boolean silent;
	/**
	 * Read on each tap; while null, a tap does nothing and the dialog stays open.
	 */
	ContactSelectListener listener;

	public AmbiguousContactDialog(Context context, String subject, String text, boolean silent) {
		super(context);
		this.context = context;
		this.subject = subject;
		this.text = text;
		this.silent = silent;
	}

	public void setListener(ContactSelectListener listener) { this.listener = listener; }
	public void setContacts(ArrayList<ContactParam> contacts) { this.contacts = contacts; }

	@Override
	public void onCreate(Bundle savedInstanceState) { 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_ambiguous_contact);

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

		final TextView chkDescription = (TextView)findViewById(R.id.store_contact_selection_hint);
		final CheckBox chkSetDefault = (CheckBox)findViewById(R.id.store_contact_selection);
		// Checked before the listener is attached, so this call does not fire it and the hint
		// keeps its layout visibility.
		chkSetDefault.setChecked(true);
		chkSetDefault.setOnCheckedChangeListener(new ContactHintCheckListener(chkDescription));

		final ListView list = (ListView)findViewById(R.id.ambiguous_contact_list);
		ContactParamAdapter adapter = new ContactParamAdapter(this.context, this.contacts);
		list.setAdapter(adapter);
		// The handler reads the checkbox on every tap, so the state at tap time decides
		// storeAsDefault.
		list.setOnItemClickListener(new ContactItemClickListener(this, chkSetDefault));
	}

}
