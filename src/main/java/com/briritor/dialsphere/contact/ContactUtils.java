package com.briritor.dialsphere.contact;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents.Insert;

/**
 * 
 * helpers to edit and insert contacts
 */
public class ContactUtils
{
	/**
	 * open existing contact in the default contacts app
	 * @param context
	 * @param id
	 */
	public static void editContact(Context context, int id)
	{
        String lookupKey = lookupKey(context, id);
        if(StringUtils.isEmpty(lookupKey) == false)
        {
            Uri uri = Contacts.getLookupUri(id, lookupKey);
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setDataAndType(uri, Contacts.CONTENT_ITEM_TYPE);
            // Asks the contacts app to close after saving, so the user comes back here.
            intent.putExtra("finishActivityOnSaveCompleted", true);
            context.startActivity(intent);
        }
	}

    /**
     * open the contacts app to add a new contact
     * @param context
     * @param number
     * @param email
     */
	public static void insertContact(Context context, String number, String email)
	{
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        if(!StringUtils.isEmpty(number))
        {
            intent.putExtra(Insert.PHONE, number);
            intent.putExtra(Insert.PHONE_TYPE, Phone.TYPE_WORK);
        }
        if(!StringUtils.isEmpty(email))
        {
            intent.putExtra(Insert.EMAIL, email);
            intent.putExtra(Insert.EMAIL_TYPE, Email.TYPE_WORK);
        }

        // Numbers and addresses are filed under the work type; empty values are left out of the
        // form.
        context.startActivity(intent);
	}

    /**
     * get lookup key from database
     * @param context
     * @param contactID
     * @return the lookup key, or an empty string if the contact was not found
     */
    private static String lookupKey(Context context, int contactID)
    {
        // query the lookup key of the contact
        String[] projection = {Contacts.LOOKUP_KEY};

        // restrict the query to the given contact
        String selection = BaseColumns._ID + "=?";

        // The id is passed as a bound argument rather than concatenated into the selection.
        String[] selectionArgs = {Integer.toString(contactID)};

        Cursor cursor =
            context.getContentResolver().query(Contacts.CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    null);

        // if we found it, return the lookup key
        String key = "";
        // An unknown id leaves the key empty, and editContact then does nothing.
        if(cursor.moveToFirst())
            key = cursor.getString(cursor.getColumnIndex(Contacts.LOOKUP_KEY));

        cursor.close();
        return key;
    }
}
