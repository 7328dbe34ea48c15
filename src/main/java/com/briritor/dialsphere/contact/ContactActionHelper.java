/*
 * Turns a contact id and an action (call, SMS or e-mail) into an Android intent, choosing which of
 * the contact's numbers or addresses to use. The dial methods load the contact's entries from
 * ContactLoader. With one entry the action runs at once. With several, a stored choice from the
 * store is used if it still exists; otherwise an AmbiguousContactDialog opens, and its pick
 * returns through onContactSelected. One shared instance is used, and init must supply the context
 * before any dial call.
 */
package com.briritor.dialsphere.contact;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.database.ContactParam;
import com.briritor.dialsphere.database.ContactParamDbHelper;
import com.briritor.dialsphere.model.ContactAction;
import com.briritor.dialsphere.ui.dialogs.AmbiguousContactDialog;
import com.briritor.dialsphere.ui.dialogs.ContactSelectListener;

import java.util.ArrayList;

public class ContactActionHelper implements ContactSelectListener
{
	/** main context */
	private Context context;
	/**
	 * Optional; while null, no notification is sent.
	 */
	private ActionCallback callback;
	/**
	 * Last dialog opened, kept so a second picker is not stacked over one still showing.
	 */
	private AmbiguousContactDialog pickerDialog = null;
	private ContactParamDbHelper store;
	
	private static ContactActionHelper instance = null;
	
	public static ContactActionHelper getInstance()
	{
		// Created lazily on first use; the same instance serves every later caller.
		if(instance == null)
			instance = new ContactActionHelper();
		
		return instance;
	}
	
	/**
     * set main context
     * @param context
     */
    public void init(Context context)
    {
    	this.context = context;
		// The store is built from the same context and holds the remembered choices per contact
		// and action.
		store = new ContactParamDbHelper(this.context);
    }
    
    @Override
	public void onContactSelected(ContactParam data, boolean remember, String subject, String text, boolean isSilent)
	{
		// A null selection is ignored: nothing is saved and no action runs.
		if(data != null)
		{
			// The choice is saved before the action, so it is kept even if starting the intent
			// fails.
			if(remember)
				store.save(data);
			
			performAction(data, subject, text, isSilent);
		}
	}
	
	public void dialContact(ContactAction type,
		int contactID,
		boolean rememberChoice)
	{
		// Shorthand with silent off and empty subject and text.
		dialWithFallback(type, contactID, rememberChoice, false, "", "");
	}
	
	public void dialWithFallback(ContactAction type,
			int contactID,
			boolean rememberChoice,
			boolean silent,
			String subject,
			String text)
		{
			// An id of -1 means no contact. SMS and e-mail open with no recipient, while a call
			// does nothing because sendDirect handles only those two types.
			if(contactID == -1)
				sendDirect(type, subject, text);
			else
			{
				ArrayList<ContactParam> data = ContactLoader.getInstance().getContactData(contactID, type);
				int count = data.size();
				
				if(count == 0)
				{
					// Silent callers fall back to an unaddressed message instead of seeing a
					// warning toast.
					if(silent == true)
						sendDirect(type, subject, text);
					else
						ToastUtils.showWarning(context, context.getString(R.string.toast_unknown_contact_data));
				}
				else if(count == 1)
					performAction(data.get(0), subject, text, silent);
				else
				{
					// forget a previously stored choice for this contact and action
					if(rememberChoice)
						forgetChoice(contactID, type);
					
					// use the stored choice if it is still among the contact's data
					ContactParam remembered = getRememberedChoice(contactID, type);
					// The stored entry counts only if a current entry has the same type and the
					// same content, compared ignoring case. A number since removed from the
					// contact therefore no longer bypasses the picker.
					if(remembered != null && containsMatching(remembered, data))
						performAction(remembered, subject, text, silent);
					else
						showPicker(data, subject, text, silent);
				}
					
			}
		}

	private ContactParam getRememberedChoice(int contactID, ContactAction type)
	{
		return store.query(contactID, type);
	}
	
	private void forgetChoice(int contactID, ContactAction type)
	{
		store.remove(contactID, type);
	}

	private boolean containsMatching(ContactParam selected, ArrayList<ContactParam> data)
	{
		for(ContactParam d : data)
		{
			if(StringUtils.equalsNullSafe(d.content, selected.content)
				&& d.type == selected.type)
				return true;
		}
		
		return false;
	}
	
	/** send an SMS or e-mail without a known recipient */
	private void sendDirect(ContactAction type, String subject, String text)
	{
		// Any other type, including Call, is ignored here.
		if(type == ContactAction.SMS)
			sendSms("", context, text);
		else if(type == ContactAction.EMail)
			sendEmail("", context, subject, text);
	}
	
	/** perform the action for the given contact data */
	private void performAction(ContactParam data, String subject, String text, boolean isSilent)
	{
		// Stays false for a type outside the three handled ones, so no callback follows.
		boolean didIt = false;
		if(data.type == ContactAction.Call)
			didIt = startCall(data.content, context);
		else if(data.type == ContactAction.SMS)
			didIt = sendSms(data.content, context, text);
		else if(data.type == ContactAction.EMail)
			didIt = sendEmail(data.content, context, subject, text);

		// notify interested parties
		if(isSilent == false
			&& didIt == true
			&& callback != null)
			callback.onActionDone();
	}
	
	private boolean startCall(String number, Context context)
	{
		// trim only strips outer whitespace, e.g. " 0123 " becomes "tel:0123".
		String uri = "tel:" + number.trim();
		Intent intent = new Intent(Intent.ACTION_CALL);
		// Needed to start an activity from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(uri));
		
		try
		{
			context.startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException activityException)
		{
			ToastUtils.showAlert(context, context.getString(R.string.toast_call_failed));
			return false;
		}
	}
	
	private boolean sendSms(String number, Context context, String text)
	{
		// fromParts encodes the number; an empty number opens a composer with no recipient.
		Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null));
		smsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if(!StringUtils.isEmpty(text))
			smsIntent.putExtra("sms_body", text);
		
		try
		{
			context.startActivity(smsIntent);
			return true;
		}
		catch(ActivityNotFoundException e)
		{
			ToastUtils.showAlert(context, context.getString(R.string.toast_sms_failed));
			return false;
		}
	}
	
	private boolean sendEmail(String recipient, Context context, String subject, String text)
	{
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle mail messages.
		emailIntent.setType("message/rfc822");
		
		// EXTRA_EMAIL expects an array of addresses, so the single recipient is wrapped in one.
		if(!StringUtils.isEmpty(recipient))
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {recipient});
		if(!StringUtils.isEmpty(subject))
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		if(!StringUtils.isEmpty(text))
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		
		try
		{
			// The user picks a mail app in a chooser; only a missing handler is reported as a
			// failure.
			context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.mail_intent_chooser_title)));
			return true;
		}
		catch(ActivityNotFoundException e)
		{
			ToastUtils.showAlert(context, context.getString(R.string.toast_no_mail_cients));
			return false;
		}
	}
	
	/** show a dialog to choose from */
	private void showPicker(ArrayList<ContactParam> data, String subject, String text, boolean isSilent)
	{
		// If a picker is already visible, the new request is dropped along with its data, subject
		// and text.
		if(pickerDialog == null
			|| pickerDialog.isShowing() == false)
		{
			pickerDialog = new AmbiguousContactDialog(context, subject, text, isSilent);
			pickerDialog.setContacts(data);
			// The user's pick comes back through onContactSelected, which may also store it.
			pickerDialog.setListener(this);
			pickerDialog.show();
		}
	}
	
	public void setCallback(ActionCallback callback)
	{
		this.callback = callback;
	}
}
